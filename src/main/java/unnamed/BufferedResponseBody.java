/*
 * Wraps an OkHttp response body so that reads pass through a FailureCatchingSource and then an
 * Okio buffer, while length, media type and close go straight to the wrapped body.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class BufferedResponseBody extends ResponseBody {
   public final ResponseBody body;
   public IOException failure;
   public final BufferedSource source;

   public BufferedResponseBody(ResponseBody body) {
      this.body = body;
      BufferedSource bodySource = body.source();
      // The buffered source is built once here, so every call to source returns the same stream
      // and read progress is shared between callers.
      this.source = Okio.buffer(new FailureCatchingSource(this, bodySource));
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
   public final MediaType contentType() {
      return this.body.contentType();
   }

   @Override
   public final BufferedSource source() {
      return this.source;
   }
}
