package unnamed;

/**
 * A mutable int captured by lambdas and callbacks (kotlin.jvm.internal.Ref.IntRef under its
 * obfuscated name); k is its element.
 */
public final class r40 {
    public int k;
}
