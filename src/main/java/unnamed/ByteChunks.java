package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Kotlin ByteArray.chunked(size): the bytes in lists of at most size (a hex dump's rows). */
public final class ByteChunks {
    private ByteChunks() {
    }

    public static List<List<Byte>> chunked(int size, byte[] data) {
        List<List<Byte>> chunks = new ArrayList<>();
        for (int start = 0; start < data.length; start += size) {
            List<Byte> chunk = new ArrayList<>();
            for (int i = start; i < Math.min(data.length, start + size); i++) {
                chunk.add(data[i]);
            }
            chunks.add(chunk);
        }
        return chunks;
    }
}
