/*
 * Sizes the browse screen's toolbar, bottom navigation bar and navigation rail from the window
 * insets, and runs a refresh when the swipe-to-refresh gesture fires. Both callbacks share state
 * held on the BrowseActivity: the last applied insets, the view binding, the refreshing flag and a
 * queue of page numbers. Layout work happens only when the inset values differ from the stored
 * ones, and the insets are returned as received. A refresh takes the next page from a shuffled
 * queue, starts a refresh task, enqueues a network-constrained PushSyncWorker and launches a
 * source reload job.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsCompat;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.valvanix.playerz.push.PushSyncWorker;
import org.valvanix.playerz.ui.BrowseActivity;

public final class BrowseWindowListener implements RefreshListener, InsetsListener, BrowseListener {

    /**
     * Screen whose binding, insets and refresh state both callbacks read and change.
     */
    public final BrowseActivity activity;

    // Applies system bar insets to the toolbar and the bottom bars
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        boolean running = BrowseActivity.isRunning;
        boolean isTV = false;
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        BrowseActivity activity = this.activity;
        // The top of inset type 1 and the bottom of inset type 2 drive all the sizing below.
        int statusBarHeight = windowInsets.getInsets(1).top;
        int navBarHeight = windowInsets.getInsets(2).bottom;
        // Unchanged values skip all layout work, so repeated dispatches of the same insets do
        // nothing.
        if (statusBarHeight != activity.topInset || navBarHeight != activity.bottomInset) {
            // Stored before the views are touched, so the next dispatch with equal values returns
            // straight away.
            activity.topInset = statusBarHeight;
            activity.bottomInset = navBarHeight;
            TypedValue typedValue = new TypedValue();
            // Uses the theme's actionBarSize when it resolves, otherwise 56dp; at density 2.0 the
            // fallback is 112 px.
            int actionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
                ? TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics())
                : (int) (56 * activity.getResources().getDisplayMetrics().density);
            if (ActivityUtils.isTelevision(activity)) {
                isTV = true;
            }
            // A 32dp side inset, which is 64 px at density 2.0; on TV it also stands in for the
            // status bar height.
            int lrInset = (int) (32.0f * activity.getResources().getDisplayMetrics().density);
            if (isTV) {
                statusBarHeight = lrInset;
            }
            if (isTV) {
                // The TV toolbar ignores system insets: 32dp left padding, 12dp on the other
                // sides, and a height of 44dp plus two 12dp paddings, so 68dp or 136 px at density
                // 2.0.
                int searchInset = (int) (12.0f * activity.getResources().getDisplayMetrics().density);
                int searchHeight = (int) (44.0f * activity.getResources().getDisplayMetrics().density);
                BrowseBinding browseBinding = activity.binding;
                // A null binding means the views are not inflated yet, and each access throws
                // rather than dereferencing null.
                if (browseBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                browseBinding.toolbar.setPadding(lrInset, searchInset, searchInset, searchInset);
                BrowseBinding browseBinding2 = activity.binding;
                if (browseBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewGroup.LayoutParams layoutParams = browseBinding2.toolbar.getLayoutParams();
                // The height changes only when the toolbar already has layout params; setting them
                // back makes the view take the new height.
                if (layoutParams != null) {
                    layoutParams.height = searchHeight + searchInset + searchInset;
                    BrowseBinding browseBinding3 = activity.binding;
                    if (browseBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    browseBinding3.toolbar.setLayoutParams(layoutParams);
                }
            } else {
                BrowseBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View toolbar = binding.toolbar;
                int left = toolbar.getPaddingLeft();
                BrowseBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The phone toolbar keeps its side padding, puts its content below the status bar
                // by padding the top with that height, and clears the bottom padding.
                toolbar.setPadding(left, statusBarHeight, binding2.toolbar.getPaddingRight(), 0);
                BrowseBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewGroup.LayoutParams layoutParams = binding3.toolbar.getLayoutParams();
                if (layoutParams != null) {
                    // The toolbar grows by the status bar height so the action bar area keeps its
                    // size, e.g. a 48 px status bar plus 112 px gives 160 px.
                    layoutParams.height = statusBarHeight + actionBarHeight;
                    BrowseBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.toolbar.setLayoutParams(layoutParams);
                }
            }
            // The bottom navigation and the rail are adjusted only on non-TV devices.
            if (!ActivityUtils.isTelevision(activity)) {
                BrowseBinding binding5 = activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View bottomNav = binding5.bottomNav;
                // Bottom padding equals the navigation inset so the items sit above the system
                // bar.
                bottomNav.setPadding(bottomNav.getPaddingLeft(), bottomNav.getPaddingTop(), binding5.bottomNav.getPaddingRight(), navBarHeight);
                BrowseBinding binding6 = activity.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewGroup.LayoutParams layoutParams = binding6.bottomNav.getLayoutParams();
                if (layoutParams != null) {
                    // The height is 66dp plus the inset, e.g. 132 px plus a 48 px inset gives 180
                    // px at density 2.0.
                    layoutParams.height = ((int) (66 * activity.getResources().getDisplayMetrics().density)) + navBarHeight;
                    BrowseBinding binding7 = activity.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding7.bottomNav.setLayoutParams(layoutParams);
                }
                BrowseBinding binding8 = activity.binding;
                if (binding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View navRail = binding8.navRail;
                // The rail keeps its size but gets 74dp plus the navigation inset as bottom
                // padding.
                navRail.setPadding(navRail.getPaddingLeft(), navRail.getPaddingTop(), binding8.navRail.getPaddingRight(),
                    (int) (74 * activity.getResources().getDisplayMetrics().density) + navBarHeight);
            }
        }
        return windowInsets;
    }

    // Swipe-to-refresh: reloads from a random page and schedules the push sync worker
    @Override
    public void onRefresh() {
        boolean running = BrowseActivity.isRunning;
        BrowseActivity activity = this.activity;
        // While a refresh is in progress, a new gesture only hides the spinner and returns, so
        // this path never starts two refreshes at once.
        if (activity.isRefreshing) {
            BrowseBinding browseBinding = activity.binding;
            if (browseBinding != null) {
                browseBinding.swipeRefresh.setRefreshing(false);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        activity.isRefreshing = true;
        String currentSourceId = activity.currentSourceId;
        kotlin.collections.ArrayDeque pages = activity.pageQueue;
        // An empty queue is refilled with pages 1 to 10 in random order, so each page is used once
        // per cycle before any page repeats.
        if (pages.isEmpty()) {
            KotlinRange range = new KotlinRange(1, 10, 1);
            List pageNumbers = CollectionUtils.toMutableList(range);
            Collections.shuffle(pageNumbers);
            pages.addAll(pageNumbers);
        }
        activity.currentPage = ((Number) pages.removeFirst()).intValue();
        ActivityTasks.execute(activity, new BrowseRefreshTask(activity, 2));
        WorkManager workQueue = WorkManager.getInstance(activity);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(PushSyncWorker.class);
        Set set = CollectionUtils.toSet(new LinkedHashSet<>());
        // Each refresh enqueues its own unnamed one-time request, which waits for any connected
        // network.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        requestBuilder.setConstraints(constraints);
        workQueue.enqueue(requestBuilder.build());
        // The reload runs in the activity's lifecycle scope with the source id read at the start
        // of this refresh.
        CoroutineLaunch.launch(LifecycleScopes.get(activity), null, new RefreshSourceJob(null, currentSourceId, activity), 3);
    }

    public BrowseWindowListener(BrowseActivity activity) {
        this.activity = activity;
    }
}
