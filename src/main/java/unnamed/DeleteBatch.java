package unnamed;

import android.content.Context;

/**
 * The event uploader (datatransport's): store holds the events, errorStore their drop counts; guard
 * is the store's critical section, scheduler plans later attempts. How a key's events are sent
 * (deliver) is the transport backend's, which the runtime that makes the uploader gives.
 */
public abstract class DeleteBatch {
    public final PendingStore store;
    public final Object errorStore;
    public final Guard guard;
    public final Context context;
    public final RetryScheduler scheduler;

    public DeleteBatch(PendingStore store, Object errorStore, Guard guard, Context context, RetryScheduler scheduler) {
        this.store = store;
        this.errorStore = errorStore;
        this.guard = guard;
        this.context = context;
        this.scheduler = scheduler;
    }

    /** Sends the key's waiting events (this is the attempt-th try). */
    public abstract void deliver(QueryKey key, int attempt);
}
