package unnamed;

/** protobuf's UnknownFieldSchema (shaded copy); c makes a message's unknown fields immutable. */
public final class sC0 {
    public static void c(Object message) {
    }
}
