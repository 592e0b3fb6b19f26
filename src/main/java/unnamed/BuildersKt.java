package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines BuildersKt under its own name: o is launch$default, as BJ.o. */
public final class BuildersKt {
    private BuildersKt() {
    }

    @SuppressWarnings("rawtypes")
    public static Job o(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return BJ.o(scope, context, block, mask);
    }
}
