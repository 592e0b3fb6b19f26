package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback (kotlin.jvm.functions.Function1 under another name); a Kotlin lambda
 * passed for a BooleanCallback parameter is converted to one.
 */
@SuppressWarnings("rawtypes")
public interface BooleanCallback extends Function1 {
}
