package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Other name of kotlin.jvm.functions.Function1. Objects that implement it are real Kotlin
 * Function1s; a Kotlin lambda passed for a wz parameter is converted to one.
 */
public interface wz extends BooleanCallback {
}
