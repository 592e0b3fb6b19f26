package unnamed;

import java.io.IOException;

/**
 * A body converter as the app's converter factories hand it out (Retrofit's retrofit2.Converter):
 * turns one value, e.g. a ResponseBody, into another. ConverterFactoryBase adapts it to a real
 * retrofit2.Converter.
 */
public interface Converter {
    Object convert(Object value) throws IOException;
}
