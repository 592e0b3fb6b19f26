package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads JSON text piece by piece for a caller that builds the value itself (org.json's
 * JSONTokener; the reading is Android's JSONTokener). The strict checks of {@link VG} are made by
 * the caller; values are read as Android's org.json reads them.
 */
public class YG extends JSONTokener {
    /**
     * The character read last, '\0' before anything has been read (org.json's getPrevious()), so a
     * caller can tell whether it is at the start of the text. Stepping back with a() keeps it.
     */
    public char e;

    public YG(String text, VG config) {
        super(text);
    }

    /** The next character that is not white space or part of a comment; '\0' at the end. */
    public char c() throws JSONException {
        char next = nextClean();
        if (next != '\0') {
            e = next;
        }
        return next;
    }

    /** Steps back one character, so that it is read again. */
    public void a() {
        back();
    }

    /**
     * The next value: a JSONObject, a JSONArray, a String, a Number, a Boolean or JSONObject.NULL.
     * Throws a JSONException at the end of the text or on malformed text.
     */
    public Object e() throws JSONException {
        char first = nextClean();
        if (first == '\0') {
            return nextValue();
        }
        back();
        Object value = nextValue();
        if (value instanceof JSONObject) {
            e = '}';
        } else if (value instanceof JSONArray) {
            e = ']';
        } else if (first == '"' || first == '\'') {
            e = first;
        } else {
            // A bare literal (number, true, false, null or an unquoted word): the last character of
            // the value as text (a number as Java prints it).
            String text = String.valueOf(value);
            e = text.isEmpty() ? first : text.charAt(text.length() - 1);
        }
        return value;
    }

    /** The error for malformed text at the current position, with message; the caller throws it. */
    public JSONException f(String message) {
        return syntaxError(message);
    }
}
