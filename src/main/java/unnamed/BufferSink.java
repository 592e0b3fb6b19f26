package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface BufferSink extends Closeable, Flushable {
  void write(BufferSource bufferSource, long byteCount);

  @Override
  void close();

  FileCodec timeout();

  @Override
  void flush();
}
