package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * kotlinx CoroutineScope(context) under its obfuscated name: a scope for the context, with a new
 * Job added when the context has none (kotlinx does the adding).
 */
public final class QK0 {
    private QK0() {
    }

    public static ql a(CoroutineContext context) {
        return new ql(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }
}
