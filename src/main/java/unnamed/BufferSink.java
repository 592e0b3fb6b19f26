/*
 * A closeable, flushable sink that accepts bytes from an Okio Buffer and exposes a timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

import okio.Buffer;
import okio.Timeout;

public interface BufferSink extends Closeable, Flushable {
  void write(Buffer bufferSource, long byteCount);

  @Override
  void close();

  Timeout timeout();

  @Override
  void flush();
}
