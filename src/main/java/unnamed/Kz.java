package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Other name of kotlin.jvm.functions.Function2, here implemented by suspend lambdas
 * (invoke(receiver, continuation)). Objects that implement it are real Kotlin Function2s.
 */
public interface Kz extends Function2 {
}
