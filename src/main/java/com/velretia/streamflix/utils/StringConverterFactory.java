/*
 * Supplies StringConverter for response types equal to String and returns null for every other
 * type, which declines them. The check is exact equality, so a supertype such as CharSequence or
 * Object is declined. Each match gets a new stateless converter. Instances are made through create
 * on Companion, whose marker constructor just delegates to the private one.
 */
package com.velretia.streamflix.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import unnamed.Converter;
import unnamed.ConverterFactoryBase;
import unnamed.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.RetrofitInstance;

public final class StringConverterFactory extends ConverterFactoryBase {
    public static final Companion Companion = new Companion(null);

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, RetrofitInstance retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        return type.equals(String.class) ? new StringConverter() : null;
    }

    public static final class Companion {
        private Companion() {}

        public final StringConverterFactory create() {
            return new StringConverterFactory();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
