package unnamed;

import org.json.JSONObject;

/**
 * The app's JSON object under its short name: a {@link JsonObject} that adds nothing but the
 * JSON null sentinel {@link #c}. Its short members (g, k, w, u, q, p, s, t, y) are JsonObject's.
 */
public class UG extends JsonObject {
    /** JSON null (org.json's JSONObject.NULL): stored for a missing array element, equal to JSON null. */
    public static final Object c = JSONObject.NULL;

    public UG() {
        super();
    }

    /** Parses text; malformed text throws JsonRecordException (a JSONException). */
    public UG(String text) {
        super(text);
    }
}
