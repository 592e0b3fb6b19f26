package unnamed;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * A real retrofit2.Retrofit as the converter factories see it: the instance plus its base URL,
 * read as {@code retrofit.baseUrl.url}.
 */
public final class RetrofitInstance {
    public final Retrofit retrofit;
    public final BaseUrl baseUrl;

    public RetrofitInstance(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.baseUrl = new BaseUrl(retrofit.baseUrl());
    }

    /** The Retrofit base URL (okhttp3.HttpUrl); {@link #url} is its full text. */
    public static final class BaseUrl {
        public final HttpUrl httpUrl;
        public final String url;

        public BaseUrl(HttpUrl httpUrl) {
            this.httpUrl = httpUrl;
            this.url = httpUrl.toString();
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
