/*
 * Recognises an input by an int read from its first headerSize bytes, then passes the entire input
 * through unchanged as one sample of a single track with the given MIME type. sniff decides
 * whether the input matches, init creates the track and an unseekable map, and read copies the
 * data in chunks until end of input. state is 0 before init, 1 while reading and 2 once done.
 */
package unnamed;

import java.io.EOFException;

public final class SignatureSniffer implements Binding {
    public MediaOutput output;
    public int sampleCount;
    public int state;
    public TrackSink trackOutput;
    public final int magic;
    public final int headerSize;
    public final String mimeType;

    @Override
    public final boolean sniff(MediaInput input) {
        int length = this.headerSize;
        int i = 1;

        // Both magic and headerSize must be set; -1 in either one fails the state check.
        if (this.magic == -1 || length == -1) {
            i = 0;
        }

        Checks.checkState(i != 0);
        // Peeks headerSize bytes without consuming them, then compares the first int read from
        // them with magic.
        ByteBufferReader st = new ByteBufferReader(length);
        byte[] data = st.data;
        DefaultMediaInput peekable = (DefaultMediaInput) input;
        peekable.peek(data, 0, length, false);
        if (st.readInt() == this.magic) {

            return true;
        }

        return false;
    }

    @Override
    public final void init(MediaOutput output) {
        this.output = output;
        this.trackOutput = this.output.track(1024, 4);
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = MimeTypeUtils.normalize(this.mimeType);

        this.trackOutput.setFormat(new TrackFormat(builder));
        this.output.endTracks();
        this.output.setSeekMap(new UnseekableMap());
        this.state = 1;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Seeking to 0 restarts reading with a zero count. For other positions the count is reset
        // only while reading is still in progress, and a finished extractor stays finished.
        if (position == 0L) {
            this.state = 1;
            this.sampleCount = 0;
        } else {
            if (this.state == 1) {
                this.state = 1;
                this.sampleCount = 0;
            }
        }

    }

    @Override
    public final int read(MediaInput input, SeekPosition seekPosition)
            throws EOFException, SourceException, FormatException, DataException, LoadException, StreamException, InputException {
        int currentState = this.state;
        switch (currentState) {
            case 1:
                TrackSink trackOutput = this.trackOutput;
                // Writes up to 1024 bytes per call, and sampleCount sums them. For example, 2500
                // bytes arrive as 1024, 1024 and 452, then -1, giving one sample of 2500 bytes at
                // time 0.
                int bytesRead = trackOutput.writeSampleData(input, 1024, true);
                if (bytesRead == -1) {
                    // End of input: the whole stream is committed as a single sample
                    this.state = 2;
                    this.trackOutput.writeSampleMetadata(0L, 1, this.sampleCount, 0, null);
                    this.sampleCount = 0;
                } else {
                    this.sampleCount += bytesRead;
                }

                return 0;
            case 2:
                return -1;
            default: {
                // Reached when read is called before init, because state starts at 0.
                throw new IllegalStateException();
            }
        }

    }

    @Override
    public final void release() {
    }

    public SignatureSniffer(int magic, int headerSize, String mimeType) {
        this.magic = magic;
        this.headerSize = headerSize;
        this.mimeType = mimeType;
    }
}
