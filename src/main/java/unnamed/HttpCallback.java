package unnamed;

import java.io.IOException;

/** Told how an HTTP call ended: its response, or the failure. */
public interface HttpCallback {
    void tryCompleteWith(HttpCall call, HttpResponse response);

    void onFailure(HttpCall call, IOException e);
}
