package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * kotlinx.coroutines BuildersKt under its obfuscated name: o is launch$default, handed on to
 * CoroutineLauncher.launch. Mask bit 1: the context was left out; callers pass 3 (scope's own
 * context) or 2 (with a dispatcher as context).
 */
public final class BJ {
    private BJ() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job o(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, context, block, mask);
    }
}
