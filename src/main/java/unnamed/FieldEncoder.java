package unnamed;

/** firebase-encoders' ObjectEncoder: writes a value's fields to a context. */
public interface FieldEncoder {
    void encode(Object value, Object context);
}
