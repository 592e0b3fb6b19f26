package unnamed;

/** The callback of the app's Retrofit copy: told the response of a call, or why it failed. */
public interface ResponseCallback {
    void onResponse(MediaCall call, HttpResponse response);

    void onFailure(MediaCall call, Throwable t);
}
