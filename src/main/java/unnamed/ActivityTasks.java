package unnamed;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

/** Starts a coroutine block in a screen's lifecycle scope: it ends when the screen is destroyed. */
public final class ActivityTasks {
    private ActivityTasks() {
    }

    @SuppressWarnings("rawtypes")
    public static Job execute(LifecycleOwner owner, Function2 block) {
        return CoroutineLauncher.launch(LifecycleScopes.get(owner), null, block, 3);
    }
}
