package unnamed;

import java.io.IOException;

/**
 * Delegates length, type and close to the wrapped body, but serves reads through its own buffered
 * source.
 */
public final class BufferedResponseBody extends ResponseBody {
   public final ResponseBody body;
   public IOException failure;
   public final BufferedSourceWrapper source;

   public BufferedResponseBody(ResponseBody body) {
      this.body = body;
      BufferedSource bodySource = body.source();
      // Built once here, so every source() call returns the same buffer and already buffered bytes
      // stay readable.
      this.source = SourceBuffering.buffer(new FailureCatchingSource(this, bodySource));
   }

   @Override
   public final void close() {
      this.body.close();
   }

   @Override
   public final long contentLength() {
      return this.body.contentLength();
   }

   @Override
   public final ContentType contentType() {
      return this.body.contentType();
   }

   @Override
   public final BufferedSource source() {
      return this.source;
   }
}
