package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * launch under another name: hands on to CoroutineLauncher.launch (kotlinx launch; bit 1 of mask
 * means the scope's own context).
 */
public final class CoroutineLaunch {

    private CoroutineLaunch() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, context, block, mask);
    }
}
