/*
 * A Runnable whose behaviour is chosen by mode. Modes 0 to 3 deliver a resolved stream source to
 * the player activity. Each first checks that the request is still current and not yet delivered,
 * then sets the delivery flag. It then either replaces the matching entry in the activity's source
 * list or appends the source, and finally passes the source to applySource. Mode 4, built by the
 * second constructor, scrolls a list to a position and then moves focus to a view. The fields
 * carry different values depending on the mode.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

public final class StreamUpdateTask implements Runnable {
    /**
     * Selects the branch in run. The first constructor takes it from the caller and the second
     * fixes it at 4. Any value outside 0 to 3 runs the scroll branch.
     */
    public final int mode;
    /**
     * The request id in delivery modes, or the adapter position to scroll to in mode 4.
     */
    public final int requestId;
    public final PlayerActivity activity;
    /**
     * A DeliveryFlag in modes 0 to 3, or a LinearLayoutManager in mode 4.
     */
    public final Object delivered;
    /**
     * The new StreamSource, or the RecyclerView in mode 4.
     */
    public final Object source;
    /**
     * The StreamSource used to find the entry to replace, or the view to focus after scrolling in
     * mode 4.
     */
    public final Object sentinel;

    public StreamUpdateTask(
            final int requestId,
            final PlayerActivity activity,
            final DeliveryFlag delivered,
            final StreamSource source,
            final StreamSource sentinel,
            final int mode
    ) {
        this.mode = mode;
        this.requestId = requestId;
        this.activity = activity;
        this.delivered = delivered;
        this.source = source;
        this.sentinel = sentinel;
    }

    public StreamUpdateTask(
            final PlayerActivity activity,
            final LinearLayoutManager layoutManager,
            final int position,
            final RecyclerView recyclerView,
            final View view
    ) {
        // Mode 4 sends run to the default branch, and the fields below carry the scroll arguments.
        this.mode = 4;
        this.activity = activity;
        this.delivered = layoutManager;
        this.requestId = position;
        this.source = recyclerView;
        this.sentinel = view;
    }

    @Override
    public final void run() {
        int result;
        switch (this.mode) {
            case 0: {
                final int requestId = this.requestId;
                final PlayerActivity activity = this.activity;
                final DeliveryFlag deliveryFlag = (DeliveryFlag) this.delivered;
                final StreamSource streamSource = (StreamSource) this.source;
                final StreamSource sentinelSource = (StreamSource) this.sentinel;
                final WeakReference reference = PlayerActivity.instanceRef;
                Checks.requireParam(activity, "");
                Checks.requireParam(deliveryFlag, "$delivered");
                Checks.requireParam(streamSource, "");
                Checks.requireParam(sentinelSource, "$sentinel");
                // A task for a request other than the activity's current one returns without
                // changes. So does a task whose flag is already set. Tasks sharing one flag object
                // therefore deliver at most once between them.
                if (requestId != activity.currentRequestId || deliveryFlag.k) {
                    return;
                }
                // The flag is set before the list is touched, so any later task sharing it returns
                // early.
                deliveryFlag.k = true;
                Iterator<StreamSource> iterator = activity.sources.iterator();
                result = 0;
                // Finds the first source whose provider and URL both equal the sentinel's. result
                // ends as that index, or -1 when none matches. For sources [A, S, B] with S
                // matching, result is 1.
                while (true) {
                    if (iterator.hasNext()) {
                        final StreamSource candidate = iterator.next();
                        if (Checks.areEqual(candidate.getProvider(), sentinelSource.getProvider()) && Checks.areEqual(candidate.getUrl(), sentinelSource.getUrl())) {
                            break;
                        }
                        ++result;
                    } else {
                        result = -1;
                        break;
                    }
                }
                // A match is replaced in place, which keeps list order and size. Without a match,
                // the new source goes at the end.
                if (result != -1) {
                    activity.sources.set(result, streamSource);
                    if (activity.currentSourceIndex == result) {
                        activity.currentSourceIndex = result;
                    }
                } else {
                    activity.sources.add(streamSource);
                }
                // The source is applied whether it replaced an entry or was appended.
                activity.applySource(streamSource, requestId);
                break;
            }
            // Modes 1, 2 and 3 run the same steps. Unlike mode 0, they match the sentinel by URL
            // alone and make the replaced or appended entry the current source.
            case 1: {
                final int requestId = this.requestId;
                final PlayerActivity activity = this.activity;
                final DeliveryFlag deliveryFlag = (DeliveryFlag) this.delivered;
                final StreamSource streamSource = (StreamSource) this.source;
                final StreamSource sentinelSource = (StreamSource) this.sentinel;
                Checks.requireParam(activity, "");
                Checks.requireParam(deliveryFlag, "$delivered");
                Checks.requireParam(streamSource, "$source");
                Checks.requireParam(sentinelSource, "$sentinel");
                if (requestId != activity.currentRequestId || deliveryFlag.k) {
                    return;
                }
                deliveryFlag.k = true;
                int index = 0;
                Iterator<StreamSource> iterator2 = activity.sources.iterator();
                int position = 0;
                // index follows position until a URL match breaks out. If the list runs out first,
                // index becomes -1. For sources [A, B] with no match, index is -1 and the source
                // is appended.
                while (true) {
                    index = position;
                    if (iterator2.hasNext()) {
                        if (Checks.areEqual(iterator2.next().getUrl(), sentinelSource.getUrl())) {
                            index = position;
                            break;
                        }
                        ++position;
                    } else {
                        index = -1;
                        break;
                    }
                }
                if (index != -1) {
                    activity.sources.set(index, streamSource);
                    // The replaced entry becomes the current source.
                    activity.currentSourceIndex = index;
                } else {
                    activity.sources.add(streamSource);
                    // After the append, the last index is the new entry's position; a list that
                    // had two items gives 2.
                    activity.currentSourceIndex = ArrayUtils.lastIndex(activity.sources);
                }
                activity.applySource(streamSource, requestId);
                break;
            }
            // Same steps as mode 1, matching by URL and updating the current source index.
            case 2: {
                final int requestId = this.requestId;
                final PlayerActivity activity = this.activity;
                final DeliveryFlag deliveryFlag = (DeliveryFlag) this.delivered;
                final StreamSource streamSource = (StreamSource) this.source;
                final StreamSource sentinelSource = (StreamSource) this.sentinel;
                Checks.requireParam(activity, "");
                Checks.requireParam(deliveryFlag, "$delivered");
                Checks.requireParam(streamSource, "$source");
                Checks.requireParam(sentinelSource, "$sentinel");
                if (requestId != activity.currentRequestId || deliveryFlag.k) {
                    return;
                }
                deliveryFlag.k = true;
                int index2 = 0;
                Iterator<StreamSource> iterator3 = activity.sources.iterator();
                int position = 0;
                while (true) {
                    index2 = position;
                    if (iterator3.hasNext()) {
                        if (Checks.areEqual(iterator3.next().getUrl(), sentinelSource.getUrl())) {
                            index2 = position;
                            break;
                        }
                        ++position;
                    } else {
                        index2 = -1;
                        break;
                    }
                }
                if (index2 != -1) {
                    activity.sources.set(index2, streamSource);
                    activity.currentSourceIndex = index2;
                } else {
                    activity.sources.add(streamSource);
                    activity.currentSourceIndex = ArrayUtils.lastIndex(activity.sources);
                }
                activity.applySource(streamSource, requestId);
                break;
            }
            // Same steps as mode 1, matching by URL and updating the current source index.
            case 3: {
                final int requestId = this.requestId;
                final PlayerActivity activity = this.activity;
                final DeliveryFlag deliveryFlag = (DeliveryFlag) this.delivered;
                final StreamSource streamSource = (StreamSource) this.source;
                final StreamSource sentinelSource = (StreamSource) this.sentinel;
                Checks.requireParam(activity, "");
                Checks.requireParam(deliveryFlag, "$delivered");
                Checks.requireParam(streamSource, "$source");
                Checks.requireParam(sentinelSource, "$sentinel");
                if (requestId != activity.currentRequestId || deliveryFlag.k) {
                    return;
                }
                deliveryFlag.k = true;
                int index3 = 0;
                Iterator<StreamSource> iterator4 = activity.sources.iterator();
                int position = 0;
                while (true) {
                    index3 = position;
                    if (iterator4.hasNext()) {
                        if (Checks.areEqual(iterator4.next().getUrl(), sentinelSource.getUrl())) {
                            index3 = position;
                            break;
                        }
                        ++position;
                    } else {
                        index3 = -1;
                        break;
                    }
                }
                if (index3 != -1) {
                    activity.sources.set(index3, streamSource);
                    activity.currentSourceIndex = index3;
                } else {
                    activity.sources.add(streamSource);
                    activity.currentSourceIndex = ArrayUtils.lastIndex(activity.sources);
                }
                activity.applySource(streamSource, requestId);
                break;
            }
            // The scroll branch. It is taken for mode 4 and for any mode value outside 0 to 3.
            default: {
                final WeakReference reference = PlayerActivity.instanceRef;
                final PlayerActivity activity = this.activity;
                Checks.requireParam(activity, "");
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.delivered;
                Checks.requireParam(linearLayoutManager, "");
                // Nothing happens once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    final RecyclerView recyclerView = (RecyclerView) this.source;
                    // The offset places the target item a third of the list's height from the top;
                    // a 900-pixel list gives 300. A negative value is clamped to 0.
                    final int third = recyclerView.getHeight() / 3;
                    if (third >= 0) {
                        result = third;
                    } else {
                        result = 0;
                    }
                    // Here requestId holds the adapter position to scroll to.
                    linearLayoutManager.scrollToPositionWithOffset(this.requestId, result);
                    // Focus moves only after the scroll has been requested. The stored view, the
                    // list and the activity are passed along.
                    PlayerActivity.focusAfterScroll((View) this.sentinel, recyclerView, activity);
                    break;
                }
                break;
            }
        }
    }
}
