package unnamed;

/**
 * A mutable boolean captured by lambdas and callbacks (kotlin.jvm.internal.Ref.BooleanRef under
 * another name); k is its element. DeliveryFlag is the same holder under another name.
 */
public class p40 {
    public boolean k;
}
