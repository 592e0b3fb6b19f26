/*
 * Supplies the Document converter through create on Companion. Only a requested response type
 * equal to Document gets a converter, a new JsoupConverter bound to the instance's base URL. Every
 * other type gets null, which declines the type.
 */
package com.norreno.retrofit_jsoup.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import unnamed.Converter;
import unnamed.ConverterFactoryBase;
import unnamed.DefaultConstructorMarker;
import org.jsoup.nodes.Document;
import unnamed.Intrinsics;
import unnamed.RetrofitInstance;

public final class JsoupConverterFactory extends ConverterFactoryBase {
    public static final Companion Companion = new Companion(null);

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, RetrofitInstance retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        return type.equals(Document.class) ? new JsoupConverter(retrofit.baseUrl.url) : null;
    }

    public static final class Companion {
        private Companion() {}

        public final JsoupConverterFactory create() {
            return new JsoupConverterFactory();
        }

        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
