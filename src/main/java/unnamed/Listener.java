package unnamed;

/** A type that the copies only name; none of its members is called. */
public interface Listener {
}
