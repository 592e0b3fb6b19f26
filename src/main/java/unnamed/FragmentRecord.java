package unnamed;

/** A fragment's record in its manager. */
public interface FragmentRecord {
}
