package unnamed;

/** A generated message type that a message info or a field names; none of its members is called. */
public final class WK0 {
}
