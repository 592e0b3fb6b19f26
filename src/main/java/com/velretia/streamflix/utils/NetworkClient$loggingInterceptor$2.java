package com.velretia.streamflix.utils;

import android.util.Log;

/** The line writer of the HTTP logging interceptor that StreamLogger feeds: each line goes to the debug log. */
public final class NetworkClient$loggingInterceptor$2 {
    private NetworkClient$loggingInterceptor$2() {}

    public static void a(String message) {
        Log.d("NetworkClient", message);
    }
}
