/*
 * Runnable with three behaviours chosen by mode. Modes 0 and 1 run the same steps for a
 * PlayerActivity: if the load generation still matches, the entry matching the sentinel by
 * provider and URL is replaced, or the new source appended, and playSource starts it. Mode 2,
 * built by the second constructor, runs a store task under a guard. It then either delivers a
 * queued key when the network is connected or reschedules it, and always runs a completion
 * runnable.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

public final class StreamSourceTask implements Runnable {
    public final int mode;
    public final int index;
    public final Object target;
    public final Object source;
    public final Object sentinel;

    /**
     * Only modes 0 and 1 suit this constructor; any other mode reaches the default branch, whose
     * casts expect the objects passed by the DeleteBatch constructor and would throw
     * ClassCastException.
     */
    public StreamSourceTask(int index, PlayerActivity target, StreamSource source, StreamSource sentinel, int mode) {
        this.mode = mode;
        this.index = index;
        this.target = target;
        this.source = source;
        this.sentinel = sentinel;
    }

    @Override
    public final void run() {
        // Shared counter for the list scans; it stays 0 when the first entry matches.
        int idx = 0;
        switch (this.mode) {
            case 0:
                int i = this.index;
                PlayerActivity this$0 = (PlayerActivity) this.target;
                StreamSource src = (StreamSource) this.source;
                StreamSource sentinel = (StreamSource) this.sentinel;
                WeakReference weakReference = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(src, "$src");
                Intrinsics.checkNotNullParameter(sentinel, "$sentinel");
                // Results carrying an index other than the current loadGeneration are dropped
                // without touching sources or playback.
                if (i == this$0.loadGeneration) {
                    Iterator it = this$0.sources.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            StreamSource streamSource = (StreamSource) it.next();
                            // A match needs both provider and URL equal, unlike
                            // MasterDeliveryTask, which compares URLs only.
                            if (Intrinsics.areEqual(streamSource.getProvider(), sentinel.getProvider()) && Intrinsics.areEqual(streamSource.getUrl(), sentinel.getUrl())) {
                                break;
                            } else {
                                idx++;
                            }
                        } else {
                            idx = -1;
                            break;
                        }
                    }
                    if (idx != -1) {
                        this$0.sources.set(idx, src);
                        if (this$0.currentIndex == idx) {
                            this$0.currentIndex = idx;
                        }
                    } else {
                        // When no entry matches, the source is appended but currentIndex is left
                        // unchanged.
                        this$0.sources.add(src);
                    }
                    this$0.playSource(src, i);
                    return;
                }
                return;
            case 1:
                int generation = this.index;
                PlayerActivity activity = (PlayerActivity) this.target;
                StreamSource replacement = (StreamSource) this.source;
                StreamSource marker = (StreamSource) this.sentinel;
                WeakReference ref = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(replacement, "$src");
                Intrinsics.checkNotNullParameter(marker, "$sentinel");
                // Same steps as mode 0: replace the provider-and-URL match or append, then play
                // with this generation.
                if (generation == activity.loadGeneration) {
                    Iterator iter = activity.sources.iterator();
                    while (true) {
                        if (iter.hasNext()) {
                            StreamSource candidate = (StreamSource) iter.next();
                            if (Intrinsics.areEqual(candidate.getProvider(), marker.getProvider()) && Intrinsics.areEqual(candidate.getUrl(), marker.getUrl())) {
                                break;
                            } else {
                                idx++;
                            }
                        } else {
                            idx = -1;
                            break;
                        }
                    }
                    if (idx != -1) {
                        activity.sources.set(idx, replacement);
                        if (activity.currentIndex == idx) {
                            activity.currentIndex = idx;
                        }
                    } else {
                        activity.sources.add(replacement);
                    }
                    activity.playSource(replacement, generation);
                    return;
                }
                return;
            default:
                QueryKey queryKey = (QueryKey) this.source;
                int attempt = this.index;
                Runnable runnable = (Runnable) this.sentinel;
                DeleteBatch batch = (DeleteBatch) this.target;
                Guard guard = batch.guard;
                try {
                    PendingStore store = batch.store;
                    Objects.requireNonNull(store);
                    StoreTask task = new StoreTask(store, 3);
                    ((LockingGuard) guard).runGuarded(task);
                    // getActiveNetworkInfo returns null when there is no default network, which
                    // counts as offline just like a known but disconnected network.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) batch.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // When connected, the key is delivered at once with the current attempt count;
                    // otherwise a RescheduleTask for the same key and attempt runs under the
                    // guard.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        batch.deliver(queryKey, attempt);
                        return;
                    }
                    RescheduleTask reschedule = new RescheduleTask(batch, queryKey, attempt);
                    ((LockingGuard) guard).runGuarded(reschedule);
                } catch (GuardException e) {
                    // A GuardException from either guarded call schedules the key again with
                    // attempt incremented; for example attempt 2 is rescheduled as 3, with false
                    // as the third argument. Other exception types are not caught here.
                    RetryScheduler scheduler = batch.scheduler;
                    attempt++;
                    scheduler.schedule(queryKey, attempt, false);
                } finally {
                    // The completion runnable runs on every exit: delivery, reschedule, a caught
                    // GuardException, or an uncaught exception.
                    runnable.run();
                }
                return;
        }
    }

    /**
     * Builds the store-delivery task: mode is fixed at 2, and target, source and sentinel hold the
     * batch, query key and completion runnable.
     */
    public StreamSourceTask(DeleteBatch target, QueryKey source, int index, Runnable sentinel) {
        this.mode = 2;
        this.target = target;
        this.source = source;
        this.index = index;
        this.sentinel = sentinel;
    }
}
