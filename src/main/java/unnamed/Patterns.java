package unnamed;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import okhttp3.MediaType;

/**
 * A Content-Type value (OkHttp's okhttp3.MediaType, which does the work), with the
 * parameter pattern OkHttp parses it by. toString() is the value as the server sent it.
 */
public final class Patterns {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    /** One ";name=value" parameter. */
    public static final Pattern PARAMETER_PATTERN = Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final MediaType mediaType;

    public Patterns(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Null for null. */
    public static Patterns of(MediaType mediaType) {
        return mediaType != null ? new Patterns(mediaType) : null;
    }

    /** The charset parameter, or defaultValue when there is none or it is not supported. */
    public Charset charset(Charset defaultValue) {
        return mediaType.charset(defaultValue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Patterns && ((Patterns) other).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
