package unnamed;

/** Decides, for a descriptor and an element index, whether an absent element is read anyway. */
public interface IndexResolver extends SuspendFunction2 {
}
