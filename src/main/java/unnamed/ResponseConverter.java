package unnamed;

/** Converts a response body to a value (the Retrofit copy's converter). */
public interface ResponseConverter {
    Object convert(Object value);
}
