package unnamed;

/**
 * A one-argument callback: kotlin.jvm.functions.Function1 under another name (see wz);
 * invoke(value) hands the value on and returns the result.
 */
public interface ValueCallback extends wz {
}
