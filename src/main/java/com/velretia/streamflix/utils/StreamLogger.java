/*
 * Forwards each log message unchanged to the static method a of
 * NetworkClient$loggingInterceptor$2.
 */
package com.velretia.streamflix.utils;

import unnamed.Logger;

public final class StreamLogger implements Logger {
    @Override
    public final void log(String message) {
        NetworkClient$loggingInterceptor$2.a(message);
    }
}
