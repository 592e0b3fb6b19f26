package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * Retrofit's Converter.Factory for the app's factories. Subclasses override the
 * RetrofitInstance forms, which return an unnamed.Converter or null ("not mine, ask the next
 * factory"). A real Retrofit calls the retrofit2 forms below; they hand on to the subclass and
 * adapt its Converter: response bodies reach it wrapped as the app's ResponseBody (x60).
 */
public abstract class ConverterFactoryBase extends retrofit2.Converter.Factory {

    public Converter responseBodyConverter(Type type, Annotation[] annotations, RetrofitInstance retrofit) {
        return null;
    }

    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, RetrofitInstance retrofit) {
        return null;
    }

    @Override
    public final retrofit2.Converter<okhttp3.ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter converter = responseBodyConverter(type, annotations, new RetrofitInstance(retrofit));
        if (converter == null) {
            return null;
        }
        // As with any Retrofit converter, the converter reads and closes the body.
        return body -> converter.convert(new x60(body));
    }

    @Override
    public final retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        final Converter converter = requestBodyConverter(type, parameterAnnotations, methodAnnotations, new RetrofitInstance(retrofit));
        if (converter == null) {
            return null;
        }
        return value -> (RequestBody) converter.convert(value);
    }
}
