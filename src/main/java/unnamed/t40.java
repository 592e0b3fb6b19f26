package unnamed;

/**
 * A mutable object reference captured by lambdas and callbacks (kotlin.jvm.internal.Ref.ObjectRef
 * under another name); k is its element and starts null.
 */
public final class t40 {
    public Object k;
}
