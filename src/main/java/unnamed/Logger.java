package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/** OkHttp's HttpLoggingInterceptor.Logger: gets each line the logging interceptor writes. */
public interface Logger extends HttpLoggingInterceptor.Logger {
}
