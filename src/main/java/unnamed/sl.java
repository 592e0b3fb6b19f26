package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Other name of kotlin.coroutines.Continuation, taken as the completion by the continuation
 * frames written in Java. Every ul and Ee0 is one. A continuation made by Kotlin code is not, so
 * code that gets one from Kotlin or kotlinx keeps it as a Continuation.
 */
public interface sl extends Continuation<Object> {
}
