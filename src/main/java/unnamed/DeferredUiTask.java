/*
 * Runs one of several deferred UI steps chosen by action, with target and flag as its inputs. Case
 * 0 sets l0 on a dw's k object and posts event 23 when it changes. Case 1 routes the browse screen
 * to the server gate, a forced update, the lock screen, or leaves it open. Cases 2 to 5 pass
 * activity views to TvFocusHelper.applyFocus, and the my-list screen also links tab focus and
 * stops its pager's list from taking focus. The default case shows the soft keyboard for a view.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.BrowseActivity;
import org.valvanix.playerz.ui.CategoryActivity;
import org.valvanix.playerz.ui.ForceUpdateActivity;
import org.valvanix.playerz.ui.HistoryActivity;
import org.valvanix.playerz.ui.LockActivity;
import org.valvanix.playerz.ui.MyListActivity;
import org.valvanix.playerz.ui.SearchActivity;
import org.valvanix.playerz.ui.ServerGateActivity;

// Runnable shared by several deferred UI actions; the action number selects the branch.
public final class DeferredUiTask implements Runnable {
    /**
     * Values 0 to 5 pick specific branches; 6, set by the View constructor, or any other value
     * runs the keyboard branch.
     */
    public final int action;
    /**
     * Cast in run to the type its branch expects (ms0, one of the activities, or a View); a
     * mismatched type fails with ClassCastException.
     */
    public final Object target;
    /**
     * The meaning depends on the branch: the new l0 value in case 0, the onServerAvailable path in
     * case 1, whether extra views are passed to applyFocus in cases 2 to 5, and whether the insets
     * controller is tried in the default branch.
     */
    public final boolean flag;

    /**
     * Used for every action except the View-only keyboard task; the caller must pair each action
     * with the matching target type.
     */
    public DeferredUiTask(int i, Object obj, boolean z) {
        this.action = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        // Stays null unless the default branch finds an insets controller, and that decides
        // whether the showSoftInput fallback runs.
        WindowInsetsControllerCompat controller = null;
        Object obj = this.target;
        boolean z = this.flag;
        switch (this.action) {
            case 0:
                ms0 source = (ms0) obj;
                // Dereferences the target, so a null ms0 fails here with NullPointerException
                // before its fields are read.
                source.getClass();
                int staticValue = En0.a;
                dw.PlayerFields player = ((dw) source.m).k;
                // Only a change is stored and passed to player.v.e with code 23, so running again
                // with the same flag posts nothing.
                if (player.l0 != z) {
                    player.l0 = z;
                    Zv zv = new Zv(1, z);
                    player.v.e(23, zv);
                    return;
                }
                return;
            case 1:
                BrowseActivity browseActivity = (BrowseActivity) obj;
                CG.e(browseActivity, "this$0");
                // A finishing activity is left alone, so a run that arrives after the screen
                // closes starts nothing.
                if (!browseActivity.isFinishing()) {
                    // A false flag opens ServerGateActivity and closes this screen; the update and
                    // lock checks run only when the flag is true.
                    if (!z) {
                        browseActivity.startActivity(new Intent(browseActivity, ServerGateActivity.class));
                        browseActivity.finish();
                        return;
                    }
                    BrowseActivity.onServerAvailable(browseActivity);
                    int updateFlags = ForceUpdateActivity.UPDATE_FLAGS;
                    int minVersionCode = RemoteConfigCache.getConfig(browseActivity).minVersionCode;
                    // A required version above this build (157) forces an update.
                    if (minVersionCode <= 0 || 157 >= minVersionCode) {
                        int lockFlags = LockActivity.LOCK_FLAGS;
                        // When no lock is required, the browse screen simply stays open.
                        if (AppLock.isLockRequired(browseActivity)) {
                            browseActivity.startActivity(new Intent(browseActivity, LockActivity.class));
                            browseActivity.finish();
                            return;
                        }
                        return;
                    }
                    browseActivity.startActivity(new Intent(browseActivity, ForceUpdateActivity.class));
                    browseActivity.finish();
                    return;
                }
                return;
            case 2:
                List categories = CategoryActivity.CATEGORIES;
                z4 categoryActivity = (CategoryActivity) obj;
                CG.e(categoryActivity, "this$0");
                TvFocusHelper categoryHelper = TvFocusHelper.instance;
                View categoryContent = categoryActivity.findViewById(android.R.id.content);
                CG.d(categoryContent, "findViewById(...)");
                // The content root is always passed to applyFocus; the toolbar and search
                // container follow only when the flag is true.
                TvFocusHelper.applyFocus(categoryContent, 0.0F, 6);
                if (z) {
                    View toolbar = (MaterialToolbar) categoryActivity.findViewById(R.id.toolbar);
                    CG.b(toolbar);
                    TvFocusHelper.applyFocus(toolbar, 0.0F, 6);
                    View searchContainer = categoryActivity.findViewById(R.id.searchContainer);
                    CG.b(searchContainer);
                    TvFocusHelper.applyFocus(searchContainer, 0.0F, 6);
                    return;
                }
                return;
            case 3:
                int historyFlags = HistoryActivity.HISTORY_FLAGS;
                z4 historyActivity = (HistoryActivity) obj;
                CG.e(historyActivity, "this$0");
                TvFocusHelper historyHelper = TvFocusHelper.instance;
                View historyContent = historyActivity.findViewById(android.R.id.content);
                CG.d(historyContent, "findViewById(...)");
                // Follows the same steps as the category case, except that the views found are
                // checked through CG.d instead of CG.b.
                TvFocusHelper.applyFocus(historyContent, 0.0F, 6);
                if (z) {
                    View historyToolbar = historyActivity.findViewById(R.id.toolbar);
                    CG.d(historyToolbar, "findViewById(...)");
                    TvFocusHelper.applyFocus(historyToolbar, 0.0F, 6);
                    View historySearch = historyActivity.findViewById(R.id.searchContainer);
                    CG.d(historySearch, "findViewById(...)");
                    TvFocusHelper.applyFocus(historySearch, 0.0F, 6);
                    return;
                }
                return;
            case 4:
                int myListFlags = MyListActivity.MY_LIST_FLAGS;
                MyListActivity myListActivity = (MyListActivity) obj;
                CG.e(myListActivity, "this$0");
                TvFocusHelper myListHelper = TvFocusHelper.instance;
                View myListContent = myListActivity.findViewById(android.R.id.content);
                CG.d(myListContent, "findViewById(...)");
                // Beyond the shared steps, a true flag here also passes the tab layout to
                // applyFocus, links tab focus and adjusts the pager's list.
                TvFocusHelper.applyFocus(myListContent, 0.0F, 6);
                if (z) {
                    View myListToolbar = myListActivity.findViewById(R.id.toolbar);
                    CG.d(myListToolbar, "findViewById(...)");
                    TvFocusHelper.applyFocus(myListToolbar, 0.0F, 6);
                    View myListSearch = myListActivity.findViewById(R.id.searchContainer);
                    CG.d(myListSearch, "findViewById(...)");
                    TvFocusHelper.applyFocus(myListSearch, 0.0F, 6);
                    View tabLayoutView = myListActivity.findViewById(R.id.tabLayout);
                    CG.d(tabLayoutView, "findViewById(...)");
                    TvFocusHelper.applyFocus(tabLayoutView, 0.0F, 6);
                    ViewGroup tabLayout = (TabLayout) myListActivity.findViewById(R.id.tabLayout);
                    if (tabLayout != null) {
                        // The tab strip is the TabLayout's first child, and no tabs are linked
                        // when that child is not a ViewGroup.
                        View childAt = tabLayout.getChildAt(0);
                        ViewGroup viewGroup = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                        if (viewGroup != null) {
                            // Gathers each child of the strip by index, then keeps only the ones
                            // that are shown, so hidden tabs are left out of the focus chain.
                            rG tabRange = QH0.n(0, viewGroup.getChildCount());
                            ArrayList tabs = new ArrayList(gi.t(tabRange, 10));
                            Iterator it = tabRange.iterator();
                            while (((sG) it).m) {
                                tabs.add(viewGroup.getChildAt(((sG) it).a()));
                            }
                            ArrayList visibleTabs = new ArrayList();
                            for (Object tab : tabs) {
                                if (((View) tab).isShown()) {
                                    visibleTabs.add(tab);
                                }
                            }
                            if (!visibleTabs.isEmpty()) {
                                Iterator visibleIterator = visibleTabs.iterator();
                                while (visibleIterator.hasNext()) {
                                    View tabView = (View) visibleIterator.next();
                                    // Tabs whose id is -1 get a generated id, so the neighbour
                                    // links below have an id to point at.
                                    if (tabView.getId() == -1) {
                                        tabView.setId(View.generateViewId());
                                    }
                                }
                                // Link each visible tab to its neighbours for left/right focus.
                                int index = 0;
                                for (Object tab : visibleTabs) {
                                    int nextIndex = index + 1;
                                    if (index < 0) {
                                        fi_2.n();
                                        throw null;
                                    }
                                    View current = (View) tab;
                                    // Edge tabs point at themselves: with visible tabs A, B and C,
                                    // A goes left to A and right to B, B goes to A and C, and C
                                    // goes to B and C.
                                    View left = (View) CollectionsKt.getOrNull(visibleTabs, index - 1);
                                    if (left == null) {
                                        left = current;
                                    }
                                    current.setNextFocusLeftId(left.getId());
                                    View right = (View) CollectionsKt.getOrNull(visibleTabs, nextIndex);
                                    if (right == null) {
                                        right = current;
                                    }
                                    current.setNextFocusRightId(right.getId());
                                    index = nextIndex;
                                }
                            }
                        }
                    }
                    // The pager is handled even when no tabs were linked, and every read of
                    // viewPager is checked against null first.
                    ViewGroup viewPager = myListActivity.viewPager;
                    if (viewPager == null) {
                        CG.l("viewPager");
                        throw null;
                    }
                    rG pageRange = QH0.n(0, viewPager.getChildCount());
                    ArrayList pages = new ArrayList(gi.t(pageRange, 10));
                    Iterator pageIterator = pageRange.iterator();
                    while (((sG) pageIterator).m) {
                        int pageIndex = ((sG) pageIterator).a();
                        ViewGroup pager = myListActivity.viewPager;
                        if (pager == null) {
                            CG.l("viewPager");
                            throw null;
                        }
                        pages.add(pager.getChildAt(pageIndex));
                    }
                    ArrayList recyclerViews = new ArrayList();
                    for (Object page : pages) {
                        if (page instanceof RecyclerView) {
                            recyclerViews.add(page);
                        }
                    }
                    // Only the first RecyclerView among the pager's direct children is changed; if
                    // there is none, neither the list nor the pager is touched.
                    RecyclerView recyclerView = (RecyclerView) CollectionsKt.firstOrNull(recyclerViews);
                    if (recyclerView != null) {
                        // The list and then the pager stop taking focus, the list's foreground is
                        // cleared, and its descendant focusability is set to 262144.
                        recyclerView.setFocusable(false);
                        recyclerView.setFocusableInTouchMode(false);
                        recyclerView.setForeground(null);
                        recyclerView.setDescendantFocusability(262144);
                        View pagerView = myListActivity.viewPager;
                        if (pagerView == null) {
                            CG.l("viewPager");
                            throw null;
                        }
                        pagerView.setFocusable(false);
                        View pagerTouchView = myListActivity.viewPager;
                        if (pagerTouchView == null) {
                            CG.l("viewPager");
                            throw null;
                        }
                        pagerTouchView.setFocusableInTouchMode(false);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                int searchFlags = SearchActivity.DEFAULT_FLAGS;
                z4 searchActivity = (SearchActivity) obj;
                CG.e(searchActivity, "this$0");
                TvFocusHelper searchHelper = TvFocusHelper.instance;
                View searchContent = searchActivity.findViewById(android.R.id.content);
                CG.d(searchContent, "findViewById(...)");
                TvFocusHelper.applyFocus(searchContent, 0.0F, 6);
                if (z) {
                    View searchHeader = searchActivity.findViewById(R.id.searchHeader);
                    CG.d(searchHeader, "findViewById(...)");
                    TvFocusHelper.applyFocus(searchHeader, 0.0F, 6);
                    return;
                }
                return;
            default:
                // Shows the soft keyboard, through the insets controller when one is found.
                View targetView = (View) obj;
                // A false flag, which the View constructor always sets, skips the controller
                // search and goes straight to showSoftInput.
                if (z) {
                    Context context = targetView.getContext();
                    // From API 30 the controller comes from ViewCompat; on older versions the
                    // context chain is unwrapped until an Activity is found, and a controller is
                    // built only if that Activity has a window.
                    if (Build.VERSION.SDK_INT >= 30) {
                        controller = ViewCompat.getWindowInsetsController(targetView);
                    } else {
                        while (true) {
                            // The loop stops at the first context that is not a ContextWrapper,
                            // which leaves controller null so the fallback runs.
                            if (!(context instanceof ContextWrapper)) {
                                break;
                            } else if (context instanceof Activity) {
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    controller = new WindowInsetsControllerCompat(window, targetView);
                                }
                                break;
                            } else {
                                context = ((ContextWrapper) context).getBaseContext();
                            }
                        }
                    }
                    if (controller != null) {
                        // Returning here keeps the showSoftInput fallback from running as well.
                        controller.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                // Reached when the flag is false or no controller was found; showSoftInput is
                // called with flag 1 on the result of kl.b for the view's context.
                Context viewContext = targetView.getContext();
                kl.b(viewContext, InputMethodManager.class).showSoftInput(targetView, 1);
                return;
        }
    }

    /**
     * Builds the keyboard-only task: action 6 lands in the default branch, and flag false makes it
     * call showSoftInput directly.
     */
    public DeferredUiTask(View view) {
        this.action = 6;
        this.target = view;
        this.flag = false;
    }
}
