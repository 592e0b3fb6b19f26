/*
 * Reads the whole response body into memory and decodes it as UTF-8, ignoring any charset the body
 * declares. The Object overload casts and delegates.
 */
package com.velretia.streamflix.utils;

import unnamed.Charsets;
import unnamed.Converter;
import unnamed.Intrinsics;
import unnamed.ResponseBody;

public final class StringConverter implements Converter {
    @Override
    public Object convert(Object o) {
        return convert((ResponseBody) o);
    }

    public String convert(ResponseBody value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return new String(value.bytes(), Charsets.UTF_8);
    }
}
