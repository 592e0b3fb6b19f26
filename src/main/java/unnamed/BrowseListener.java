package unnamed;

/** Marks Home's window listener (BrowseWindowListener), which adds no member of its own. */
public interface BrowseListener {
}
