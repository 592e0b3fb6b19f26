/*
 * A Runnable that acts on a MediaLoadPeriod according to kind: 0 sets pendingDeferredRetry, 1
 * calls maybeFinishPrepare, and any other value has the period's callback dispatch an update.
 */
package unnamed;

public final class DeferredTask implements Runnable {

    public final int kind;
    public final MediaLoadPeriod target;

    public DeferredTask(MediaLoadPeriod manager, int kind) {
        this.kind = kind;
        target = manager;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> target.pendingDeferredRetry = true;
            case 1 -> target.maybeFinishPrepare();
            default -> {
                MediaLoadPeriod affinityManager = target;
                // A released period gets no further updates.
                if (!affinityManager.released){
                    ContinueLoadingCallback queue = affinityManager.callback;
                    queue.dispatchUpdate(affinityManager);
                }
            }
        }
    }
}
