/*
 * Posted task that runs one of several jobs on a BrowseActivity, chosen by actionId. The jobs
 * nudge the first toolbar image button, apply a pending update, move focus to the hero play button
 * or back to a row, set up TV focus, debounce the pending update, run a deferred task, or mark a
 * delay as elapsed. Actions 2 and 4 form a chain: when the hero button is not showing, 2 scrolls
 * the rows to the top and posts 4 for one more focus attempt. A null binding is never
 * dereferenced, because each read is followed by Intrinsics.l and a throw.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.BrowseActivity;

public final class BrowseActivityAction implements Runnable {
    /**
     * Values 0 to 8 pick distinct jobs; 9 and any other value only set delayElapsed.
     */
    public final int actionId;
    public final BrowseActivity activity;

    public BrowseActivityAction(BrowseActivity browseActivity, int i) {
        this.actionId = i;
        this.activity = browseActivity;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        BrowseActivity browseActivity = this.activity;
        switch (i) {
            case 0:
                boolean z = BrowseActivity.appLaunched;
                Intrinsics.e(browseActivity, "this$0");
                BrowseBinding browseBinding = browseActivity.binding;
                if (browseBinding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                int childCount = browseBinding.toolbar.getChildCount();
                int i2 = 0;
                while (true) {
                    if (i2 >= childCount) {
                        return;
                    }
                    BrowseBinding browseBinding2 = browseActivity.binding;
                    if (browseBinding2 == null) {
                        Intrinsics.l("binding");
                        throw null;
                    }
                    View childAt = browseBinding2.toolbar.getChildAt(i2);
                    // Only the first ImageButton child is moved, and the task then ends. The shift
                    // is -3 times the display density, so a density of 2.0 gives -6 px.
                    if (childAt instanceof ImageButton) {
                        ((ImageButton) childAt).setTranslationY(-3 * browseActivity.getResources().getDisplayMetrics().density);
                        return;
                    }
                    i2++;
                }
            case 1:
                boolean z2 = BrowseActivity.appLaunched;
                Intrinsics.e(browseActivity, "this$0");
                // Posted tasks can run after the activity starts finishing or is destroyed, so the
                // update is skipped in those states.
                if (browseActivity.isFinishing() || browseActivity.isDestroyed()) {
                    return;
                }
                browseActivity.applyPendingUpdate();
                return;
            case 2:
                boolean z3 = BrowseActivity.appLaunched;
                Intrinsics.e(browseActivity, "this$0");
                // While suppressHeroFocus is set, no hero focus attempt is made; action 4 checks
                // the same flag.
                if (browseActivity.isFinishing() || browseActivity.isDestroyed() || browseActivity.suppressHeroFocus) {
                    return;
                }
                BrowseBinding browseBinding3 = browseActivity.binding;
                if (browseBinding3 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                View findViewById = browseBinding3.rowsRecycler.findViewById(R.id.heroPlay);
                // The hero button is found only while its row is bound and visible; otherwise
                // the list scrolls to the top and action 4 is posted to try focusing again on a later pass.
                if (findViewById == null || !findViewById.isShown()) {
                    BrowseBinding browseBinding4 = browseActivity.binding;
                    if (browseBinding4 == null) {
                        Intrinsics.l("binding");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = browseBinding4.rowsRecycler.getLayoutManager();
                    // With any other layout manager the scroll is skipped, but action 4 is still
                    // posted.
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                    BrowseBinding browseBinding5 = browseActivity.binding;
                    if (browseBinding5 == null) {
                        Intrinsics.l("binding");
                        throw null;
                    }
                    // Posting puts the retry behind the scroll request in the view's message queue
                    // instead of running it immediately.
                    browseBinding5.rowsRecycler.post(new BrowseActivityAction(browseActivity, 4));
                    return;
                }
                findViewById.requestFocus();
                return;
            case 3:
                boolean z4 = BrowseActivity.appLaunched;
                Intrinsics.e(browseActivity, "this$0");
                // Row focus is restored only when nothing in the activity holds focus, so existing
                // focus is not taken away.
                if (browseActivity.isFinishing() || browseActivity.isDestroyed() || browseActivity.getCurrentFocus() != null) {
                    return;
                }
                BrowseBinding browseBinding6 = browseActivity.binding;
                if (browseBinding6 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                RecyclerView recyclerView2 = browseBinding6.rowsRecycler;
                Intrinsics.d(recyclerView2, "rowsRecycler");
                // A hidden rows list ends the task without touching focus.
                if (recyclerView2.isShown()) {
                    RecyclerView.LayoutManager layoutManager2 = recyclerView2.getLayoutManager();
                    LinearLayoutManager linearLayoutManager2 = layoutManager2 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager2 : null;
                    if (linearLayoutManager2 != null) {
                        Integer savedFocusIndex = browseActivity.savedFocusIndex;
                        // A negative savedFocusIndex means none is stored; the position of the
                        // first completely visible row is used instead, and a missing view or negative position
                        // ends the task.
                        if (savedFocusIndex < 0) {
                            savedFocusIndex = null;
                        }
                        if (savedFocusIndex == null) {
                            View firstVisible = linearLayoutManager2.findViewByPosition(linearLayoutManager2.findFirstCompletelyVisibleItemPosition());
                            Integer valueOf = firstVisible == null ? null : Integer.valueOf(linearLayoutManager2.getPosition(firstVisible));
                            int intValue = valueOf == null ? -1 : valueOf.intValue();
                            if (!(intValue >= 0)) {
                                valueOf = null;
                            }
                            if (valueOf == null) {
                                return;
                            } else {
                                savedFocusIndex = valueOf.intValue();
                            }
                        }
                        View focusTarget = linearLayoutManager2.findViewByPosition(savedFocusIndex);
                        // If no view is laid out at the index, the first visible row's view is tried;
                        // if both are missing nothing is focused.
                        if (focusTarget == null && (focusTarget = linearLayoutManager2.findViewByPosition(linearLayoutManager2.findFirstVisibleItemPosition())) == null) {
                            return;
                        }
                        // A successful focus clears savedFocusIndex to -1, so the next run falls
                        // back to the visible rows; on failure the index is kept for a later try.
                        if (browseActivity.tryFocus(focusTarget, -1)) {
                            browseActivity.savedFocusIndex = -1;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                boolean z5 = BrowseActivity.appLaunched;
                Intrinsics.e(browseActivity, "this$0");
                if (browseActivity.isFinishing() || browseActivity.isDestroyed() || browseActivity.suppressHeroFocus) {
                    return;
                }
                BrowseBinding browseBinding7 = browseActivity.binding;
                if (browseBinding7 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                View findViewById2 = browseBinding7.rowsRecycler.findViewById(R.id.heroPlay);
                if (findViewById2 != null) {
                    // Unlike action 2, this retry neither scrolls nor reposts, so the chain stops
                    // if the button is still hidden.
                    if (!findViewById2.isShown()) {
                        findViewById2 = null;
                    }
                    if (findViewById2 != null) {
                        findViewById2.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                boolean z6 = BrowseActivity.appLaunched;
                Intrinsics.e(browseActivity, "this$0");
                TvFocusHelper tvFocusHelper = TvFocusHelper.INSTANCE;
                BrowseBinding browseBinding8 = browseActivity.binding;
                if (browseBinding8 != null) {
                    DrawerLayout drawerLayout = browseBinding8.root;
                    Intrinsics.d(drawerLayout, "getRoot(...)");
                    TvFocusHelper.setupFocus(drawerLayout, 0.0f, 6);
                    return;
                } else {
                    Intrinsics.l("binding");
                    throw null;
                }
            case 6:
                Intrinsics.e(browseActivity, "this$0");
                BrowseBinding browseBinding9 = browseActivity.binding;
                if (browseBinding9 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                View root = browseBinding9.root;
                // Removing the queued action before reposting it debounces updates. Example:
                // triggers at 0 ms and 100 ms leave one run of pendingUpdateAction at about 350
                // ms.
                BrowseActivityAction browseActivityAction = browseActivity.pendingUpdateAction;
                root.removeCallbacks(browseActivityAction);
                BrowseBinding browseBinding10 = browseActivity.binding;
                if (browseBinding10 != null) {
                    browseBinding10.root.postDelayed(browseActivityAction, 250L);
                    return;
                } else {
                    Intrinsics.l("binding");
                    throw null;
                }
            case 7:
                Intrinsics.e(browseActivity, "this$0");
                boolean z7 = BrowseActivity.appLaunched;
                // Unlike action 1, this applies the update without checking whether the activity
                // is finishing or destroyed.
                browseActivity.applyPendingUpdate();
                return;
            case 8:
                Intrinsics.e(browseActivity, "this$0");
                // Only a finishing activity is skipped here; destroyed is not checked.
                if (browseActivity.isFinishing()) {
                    return;
                }
                BrowseActivity.runDeferredTask(browseActivity);
                return;
            case 9:
                // Action 9 and the default branch both only set delayElapsed.
                browseActivity.delayElapsed = true;
                return;
            default:
                browseActivity.delayElapsed = true;
                return;
        }
    }
}
