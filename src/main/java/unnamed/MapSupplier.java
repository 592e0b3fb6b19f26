package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record kept as numbered values: toMap gives them by number, toString writes them as a JSON
 * object, and parse reads that text back (numbers as Long), or gives null for text it can't read.
 */
public abstract class MapSupplier {
    public abstract HashMap toMap();

    public static HashMap parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            HashMap values = new HashMap();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.isNull(key) ? null : json.get(key);
                values.put(Integer.valueOf(key), value instanceof Number ? Long.valueOf(((Number) value).longValue()) : value);
            }
            return values;
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        for (Object entry : toMap().entrySet()) {
            java.util.Map.Entry e = (java.util.Map.Entry) entry;
            try {
                json.put(String.valueOf(e.getKey()), e.getValue() == null ? JSONObject.NULL : e.getValue());
            } catch (JSONException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return json.toString();
    }
}
