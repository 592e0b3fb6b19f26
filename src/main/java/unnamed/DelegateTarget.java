package unnamed;

/** The object that a reflective proxy hands its calls to; no members are called. */
public interface DelegateTarget {
}
