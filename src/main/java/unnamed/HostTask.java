package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * The delayed pause of the app's lifecycle (kind 1): once no activity is resumed the app pauses,
 * and once none is started it stops.
 */
public final class HostTask implements Runnable {
    public final AppLifecycleOwner owner;
    public final int kind;

    public HostTask(AppLifecycleOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppLifecycleOwner owner = this.owner;
        if (owner.resumedCount == 0) {
            owner.pendingFirstResume = true;
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        if (owner.startedCount == 0 && owner.pendingFirstResume) {
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            owner.pauseDispatchPending = true;
        }
    }
}
