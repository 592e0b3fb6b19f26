package unnamed;

/** The app's JSON array under the name OptStringMapper reads it by: a {@link JsonArray} that adds nothing. */
public class JsonArrayView extends JsonArray {
}
