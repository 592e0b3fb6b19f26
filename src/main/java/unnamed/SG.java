package unnamed;

import java.util.Collection;

/**
 * The app's JSON array under its short name: a {@link JsonArray} that adds nothing. Its short
 * members (k the element list, f, i, l) are JsonArray's.
 */
public class SG extends JsonArray {
    public SG() {
        super();
    }

    /** Parses text; malformed text throws JsonRecordException (a JSONException). */
    public SG(String text) {
        super(text);
    }

    /** Holds the elements of source. */
    public SG(Collection<?> source) {
        super(source);
    }
}
