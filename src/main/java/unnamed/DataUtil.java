package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;

/**
 * jsoup's org.jsoup.helper.DataUtil as the Jsoup converter calls it. parseInputStream is not
 * public in jsoup 1.18.1, so it hands on to the public DataUtil.load, which does the same work.
 */
public final class DataUtil {
    /** The charset parameter of a Content-Type value or a meta tag (jsoup's pattern). */
    public static final Pattern charsetPattern = Pattern.compile("(?i)\\bcharset=\\s*(?:[\"'])?([^\\s,;\"']*)");

    private DataUtil() {}

    /**
     * Parses input as a Document in charsetName (a byte-order mark, if present, wins), resolving
     * relative links against baseUri; the stream is closed. An I/O failure is thrown undeclared.
     */
    public static Document parseInputStream(InputStream input, String charsetName, String baseUri, org.jsoup.parser.Parser parser) {
        try {
            return org.jsoup.helper.DataUtil.load(input, charsetName, baseUri, parser);
        } catch (IOException e) {
            throw ResponseBody.rethrow(e);
        }
    }
}
