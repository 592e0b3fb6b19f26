package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A no-argument callback: kotlin.jvm.functions.Function0 under another name (invoke() returns the
 * result). Every uz (and so every Action and ValueFunction) is one; a Kotlin lambda passed for a
 * Callback parameter is converted to one.
 */
@SuppressWarnings("rawtypes")
public interface Callback extends Function0 {
}
