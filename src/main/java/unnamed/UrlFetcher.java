/*
 * Coroutine body that downloads the resource at a URL and decodes it through ImageCache. It
 * returns the decoded value, or null if anything fails. create copies the URL into a new instance
 * bound to the scope, and invoke runs that copy at once.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UrlFetcher extends ArityLambda implements SuspendFunction2 {
    public Object receiver;
    public final String url;

    public UrlFetcher(String url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UrlFetcher urlFetcher = new UrlFetcher(this.url, continuation);
        urlFetcher.receiver = obj;
        return urlFetcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Any failure while opening or decoding the stream yields null.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.b(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.receiver;
        String address = this.url;
        Object result;
        try {
            URLConnection connection = new URL(address).openConnection();
            // Connect and read each give up after 5 seconds, and the resulting exception is caught
            // below.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream inputStream = connection.getInputStream();
            try {
                ImageCache imageCache = ImageCache.INSTANCE;
                Intrinsics.b(inputStream);
                result = ImageCache.decode(inputStream);
            } catch (Throwable th) {
                // The stream is closed on both the success and failure paths. On failure, the
                // original error is passed to the close and then rethrown to the outer catch,
                // which wraps it as a failure.
                CloseableKt.b(inputStream, th);
                throw th;
            }
            CloseableKt.b(inputStream, null);
        } catch (Throwable th) {
            result = ResultKt.a(th);
        }
        return !(result instanceof Failure) ? result : null;
    }
}
