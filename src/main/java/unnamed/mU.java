package unnamed;

/** firebase-encoders' ObjectEncoder (another copy): writes a value's fields to a context. */
public interface mU {
    void encode(Object value, Object context);
}
