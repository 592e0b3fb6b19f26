package unnamed;

/** protobuf's MessageLite (shaded copy). */
public interface sy0 {
}
