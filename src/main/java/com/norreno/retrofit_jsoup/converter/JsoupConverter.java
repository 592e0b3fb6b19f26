/*
 * Turns a response body into a jsoup Document. The charset comes from the body's media type and
 * falls back to UTF-8. The parser is chosen from the content type as text: only an exact
 * "application/xml" or "text/xml" gets the XML tree builder, and anything else, including a
 * missing type, gets the HTML parser. Relative links resolve against the base URI fixed at
 * construction.
 */
package com.norreno.retrofit_jsoup.converter;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import unnamed.ControllableInputStream;
import unnamed.Converter;
import unnamed.DataUtil;
import org.jsoup.nodes.Document;
import unnamed.Intrinsics;
import unnamed.Parser;
import unnamed.Patterns;
import unnamed.ResponseBody;
import unnamed.XmlTreeBuilder;

public final class JsoupConverter implements Converter {
    private final String baseUri;

    public JsoupConverter(String baseUri) {
        Intrinsics.checkNotNullParameter(baseUri, "baseUri");
        this.baseUri = baseUri;
    }

    @Override
    public Object convert(Object o) {
        // Bridge for the untyped Converter contract; an argument that is not a ResponseBody fails
        // with ClassCastException.
        return convert((ResponseBody) o);
    }

    public Document convert(ResponseBody value) {
        Document s;
        Intrinsics.checkNotNullParameter(value, "value");
        Charset charset;
        Patterns MediaType = value.contentType();
        if (MediaType != null) {
            Pattern pattern = Patterns.PARAMETER_PATTERN;
            charset = MediaType.charset(null);
            // A media type with no charset parameter yields null here, so it also decodes as
            // UTF-8.
            if (charset == null) {
                charset = Charset.forName("UTF-8");
            }
        } else {
            charset = Charset.forName("UTF-8");
        }
        // String.valueOf turns a null content type into "null", which matches neither XML type and
        // so selects HTML.
        String contentType = String.valueOf(value.contentType());
        Parser parser = (contentType.equals("application/xml") ? true : contentType.equals("text/xml")) ? new Parser(new XmlTreeBuilder()) : Parser.htmlParser();

        InputStream stream = value.byteStream();
        String name = charset.name();
        String baseUri = this.baseUri;
        Pattern pattern2 = DataUtil.charsetPattern;
        s = DataUtil.parseInputStream(ControllableInputStream.wrap(stream, 0), name, baseUri, parser);
        return s;
    }
}
