package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class ByteArrayLoadTask implements LoadJob {

    public final CountingReader reader;
    public final long uid = LoadIdSource.nextId.getAndIncrement();
    public byte[] buffer;
    public final DataRequest dataSpec;


    public ByteArrayLoadTask(DataProvider dataSource, DataRequest dataSpec) {
        this.dataSpec = dataSpec;
        this.reader = new CountingReader(dataSource);
    }

    @Override
    public final void cancelLoad() {
    }

    @Override
    public final void load() throws UnsupportedEncodingException, DataReadException, MalformedDataException {

        this.reader.bytesRead = 0;
        try {
            this.reader.open(this.dataSpec);
            int bytesRead = 0;
            while (bytesRead != -1) {
                int intValue = (int) this.reader.bytesRead;
                byte[] bArr = this.buffer;
                if (bArr == null) {
                    this.buffer = new byte[1024];
                } else if (intValue == bArr.length) {
                    this.buffer = Arrays.copyOf(bArr, bArr.length * 2);
                }
                byte[] bArr2 = this.buffer;
                bytesRead = this.reader.read(bArr2, intValue, bArr2.length - intValue);
            }
        } finally {
            StreamCloser.closeQuietly(this.reader);
        }
    }
}
