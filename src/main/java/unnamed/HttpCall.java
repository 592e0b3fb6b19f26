package unnamed;

import java.io.IOException;

/** A NetworkClient call of an HttpRequest (an okhttp3.Call); execute() answers the app's HttpResponse. */
public final class HttpCall {
    public final okhttp3.Call call;

    public HttpCall(okhttp3.Call call) {
        this.call = call;
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    /** Set once the call is cancelled: a reader of its body stops at the next line. */
    public volatile boolean canceled;

    public void cancel() {
        canceled = true;
        call.cancel();
    }
}
