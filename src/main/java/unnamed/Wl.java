package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Other name of kotlin.coroutines.intrinsics.CoroutineSingletons. COROUTINE_SUSPENDED is the
 * real marker, so it is the same object a Kotlin suspend function returns when it suspends.
 */
public final class Wl {
    public static final CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private Wl() {
    }
}
