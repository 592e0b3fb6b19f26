package unnamed;

/** A mutable int captured by a callback (kotlin.jvm.internal.Ref.IntRef under another name). */
public final class IntHolder {
    public int value;
}
