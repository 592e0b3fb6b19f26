/*
 * Shows the user's saved titles in a tabbed ViewPager2 and lets them search, select and delete
 * them, with extra key and focus handling on TV. reloadMovies reads entries from MyListStore and
 * LegacyCacheStore, turns them into TmdbMovie lists and refreshes the pager only when the combined
 * key string differs from the last one. onCreate builds the toolbar, pager and tabs, registers a
 * listener with each store (removed again in onDestroy), does the first load and launches
 * MyListSyncLoader; onResume reloads again. Selection state lives in one set shared under three
 * field names, which exitSelectionMode and deleteSelected clear.
 */
package org.valvanix.playerz.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.valvanix.playerz.api.TmdbMovie;

import unnamed.ActionBackCallback;
import unnamed.AnimatorHelper;
import unnamed.AppPreferences;
import unnamed.DeferredUiTask;
import unnamed.TaskDispatcher;
import unnamed.OverrideConfigurationAction;
import unnamed.AutoSizeTextTarget;
import unnamed.BaseActivity;
import unnamed.CacheEntry;
import unnamed.ColorResolver;
import unnamed.CollectionUtils;
import unnamed.CollectionSizes;
import unnamed.CoroutineLauncher;
import unnamed.LazyValue;
import unnamed.CoroutineScopes;
import unnamed.EmptyList;
import unnamed.IntentUtils;
import unnamed.LanguageTags;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import unnamed.LegacyCacheStore;
import unnamed.LifecycleScopes;
import unnamed.MyListStore;
import unnamed.MyListSyncLoader;
import unnamed.RecyclerAdapter;
import unnamed.TabLayoutMediator;
import unnamed.TouchExplorationListener;
import unnamed.TvDragCallback;
import unnamed.TvFocusHelper;
import unnamed.Intrinsics;
import unnamed.MyListCallback;
import unnamed.StoreCallback;
import unnamed.MyListPagerAdapter;
import unnamed.SearchTextWatcher;
import unnamed.DensityRunnable;
import unnamed.TabColorListener;
import unnamed.MediatorObserver;
import unnamed.TabPageListener;
import unnamed.ViewPagerTabListener;
import unnamed.NavigationClick;
import unnamed.ViewHideAction;
import unnamed.TextSizeCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MyListActivity extends BaseActivity {
    public static final int STABLE = 0;
    // Read by the shared listeners before they use the screen; they carry no value.
    public static final int MY_LIST_FLAGS = 0;
    public static final int INITIAL_TAB = 0;
    public static final int clinitMarker = 0;

    public String searchQuery = "";
    /**
     * Starts empty and is replaced, together with cachedItems, movieList and otherMovies, only
     * inside reloadMovies when the key string changes.
     */
    public List myListItems = EmptyList.INSTANCE;
    public List cachedItems = EmptyList.INSTANCE;
    public final LinkedHashSet selectedItems = new LinkedHashSet();
    // The selection (keys "<id>_<media type>") under the names the list and its menu read it by.
    public final LinkedHashSet selectedIds = selectedItems;
    public final LinkedHashSet selectedKeys = selectedItems;
    // The lists the tabs show: My List's titles and the favourites.
    public List movieList = EmptyList.INSTANCE;
    public List otherMovies = EmptyList.INSTANCE;
    /**
     * Null until the first reload, so the first comparison in reloadMovies never matches and the
     * lists are always filled once.
     */
    public String lastItemsKey;
    public ViewPager2 viewPager;
    public int filterMode;
    // The sort order the tabs show (0 as saved, 1 rating, 2 newest, 3 title A-Z, 4 title Z-A).
    public int tabIndex;
    /**
     * Cleared by exitSelectionMode, which also empties the selection and restores the toolbar
     * menu.
     */
    public boolean selectionMode;
    public final StoreCallback storeCallback;
    // storeCallback under the name the grid's click reads it by: opens a title's page.
    public final StoreCallback onMovieClick;
    /**
     * Added to MyListStore.listeners in onCreate and removed in onDestroy, so registration lasts
     * exactly as long as this activity.
     */
    public final MyListCallback myListListener;
    /**
     * Paired the same way with LegacyCacheStore.listeners.
     */
    public final MyListCallback cacheListener;
    /**
     * Computed lazily from MyListCallback on first read and then fixed for this instance; onResume
     * compares it against the current state through AppPreferences.
     */
    public final LazyValue layoutState;

    public MyListActivity() {
        this.storeCallback = new StoreCallback(this, 0);
        // Both names refer to the same callback object, so replacing one without the other would
        // split click handling.
        this.onMovieClick = this.storeCallback;
        this.myListListener = new MyListCallback(this, 1);
        this.cacheListener = new MyListCallback(this, 0);
        this.layoutState = CoroutineScopes.lazy(new MyListCallback(this, 2));
    }

    // Shows the indicator while items remain below the last completely visible one.
    public static final void updateMoreIndicator(MyListActivity myListActivity, RecyclerView recyclerView, ImageView imageView) {
        boolean hasMore;
        myListActivity.getClass();
        // Only a LinearLayoutManager can report its last completely visible position; any other
        // manager is treated as absent, which hides the indicator.
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager) {
        }
        else {
            layoutManager = null;
        }

        RecyclerAdapter adapter = (RecyclerAdapter) recyclerView.getAdapter();
        // A missing adapter counts as zero items, so the indicator stays hidden for an empty or
        // unbound list.
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if(layoutManager != null && itemCount > 0) {
            // With 10 items and position 6 the last completely visible one, 6 < 9 so the indicator
            // shows; at position 9 it hides. When no item is completely visible, the position is
            // -1, no view is found, and the indicator shows.
            View lastVisible = layoutManager.findViewByPosition(((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition());
            int lastPosition = lastVisible == null ? -1 : layoutManager.getPosition(((View)lastVisible));
            hasMore = lastPosition == -1 || lastPosition < itemCount - 1 ? true : false;
        }
        else {
            hasMore = false;
        }

        setIndicatorVisible(imageView, hasMore);
    }

    public static void setIndicatorVisible(ImageView imageView, boolean visible) {
        // The tag holds the last requested state, so repeated calls with the same value do not
        // restart the fade.
        if(Intrinsics.areEqual(imageView.getTag(), Boolean.valueOf(visible))) {
            return;
        }

        imageView.setTag(Boolean.valueOf(visible));
        // Any running fade is stopped first so a fade-in and a fade-out never run against each
        // other.
        imageView.animate().cancel();
        if(visible) {
            // Alpha is reset to 0 only when the view is not VISIBLE (0); a view caught mid
            // fade-out continues from its current alpha.
            if(imageView.getVisibility() != 0) {
                imageView.setAlpha(0f);
                imageView.setVisibility(0);
            }

            // Fades in to 0.9 alpha over 150 ms rather than to full opacity.
            ViewPropertyAnimator showAnimator = imageView.animate().alpha(0.9f);
            Intrinsics.checkNotNullExpressionValue(showAnimator, "alpha(...)");
            showAnimator.setDuration(150L).start();
            return;
        }

        ViewPropertyAnimator hideAnimator = imageView.animate().alpha(0f);
        Intrinsics.checkNotNullExpressionValue(hideAnimator, "alpha(...)");
        // ViewHideAction runs only after the 150 ms fade-out finishes, and is skipped if a later
        // call cancels this animation.
        hideAnimator.setDuration(150L).withEndAction(new ViewHideAction(imageView, 2)).start();
    }

    public final void notifyPagerChanged() {
        ViewPager2 pager = this.viewPager;
        // viewPager is assigned in onCreate; calling this earlier throws rather than silently
        // doing nothing.
        if(pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }

        RecyclerAdapter adapter = (RecyclerAdapter) pager.getAdapter();
        if(adapter != null) {
            // A full data-set refresh makes every tab page rebind from the current lists.
            adapter.notifyDataSetChanged();
        }
    }

    public final void exitSelectionMode() {
        int toolbarId = org.valvanix.playerz.R.id.toolbar;
        View toolbarView = this.findViewById(toolbarId);
        MaterialToolbar toolbar = (MaterialToolbar)toolbarView;
        // Without the toolbar nothing changes, including selectionMode and the selection itself.
        if(toolbarView == null) {
            return;
        }

        this.selectionMode = false;
        // Because selectedIds and selectedKeys are the same set, this clears all three names at
        // once.
        this.selectedItems.clear();
        // The menu goes back to its normal form: select and filter shown, select-all and delete
        // hidden.
        MenuItem selectItem = toolbar.getMenu().findItem(org.valvanix.playerz.R.id.action_select);
        if(selectItem != null) {
            selectItem.setVisible(true);
        }

        MenuItem filterItem = toolbar.getMenu().findItem(org.valvanix.playerz.R.id.action_filter);
        if(filterItem != null) {
            filterItem.setVisible(true);
        }

        MenuItem selectAllItem = toolbar.getMenu().findItem(org.valvanix.playerz.R.id.action_select_all);
        if(selectAllItem != null) {
            selectAllItem.setVisible(false);
        }

        MenuItem deleteItem = toolbar.getMenu().findItem(org.valvanix.playerz.R.id.action_delete);
        if(deleteItem != null) {
            deleteItem.setVisible(false);
        }

        toolbar.setTitle(this.getString(org.valvanix.playerz.R.string.nav_mylist));
        ViewPager2 pager = this.viewPager;
        if(pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }

        RecyclerAdapter adapter = (RecyclerAdapter) pager.getAdapter();
        if(adapter != null) {
            // Rebinding lets the pages drop their selection marks now that the set is empty.
            adapter.notifyDataSetChanged();
        }
    }

    public final void reloadMovies() {
        Iterable myListEntries = MyListStore.INSTANCE.loadItems(this);
        // Sized to the entry count when it is known, otherwise 10.
        ArrayList myListMovies = new ArrayList(CollectionSizes.collectionSizeOrDefault(myListEntries, 10));
        for(Object item: myListEntries) {
            CacheEntry entry = (CacheEntry)item;
            // Each CacheEntry field is mapped into a TmdbMovie, with an empty string in the fifth
            // position; the favourites loop below uses the same mapping.
            myListMovies.add(new TmdbMovie(entry.a, entry.c, entry.d, entry.e, "", entry.f, entry.g, entry.b, null, 0, false, null, null, 7936, null));
        }

        Iterable cachedEntries = LegacyCacheStore.loadItems(this);
        ArrayList cachedMovies = new ArrayList(CollectionSizes.collectionSizeOrDefault(cachedEntries, 10));
        for(Object item: cachedEntries) {
            CacheEntry entry = (CacheEntry)item;
            cachedMovies.add(new TmdbMovie(entry.a, entry.c, entry.d, entry.e, "", entry.f, entry.g, entry.b, null, 0, false, null, null, 7936, null));
        }

        // The key covers favourites first, then My List, each item formatted by StoreCallback and
        // joined with commas; any change in content or order yields a different key.
        String s = CollectionUtils.joinToString(CollectionUtils.plus(cachedMovies, myListMovies), ",", null, null, new StoreCallback(this, 1), 30);
        // An unchanged key skips the update, so returning to the screen does not redraw the pager
        // when nothing moved.
        if(s.equals(this.lastItemsKey)) {
            return;
        }

        this.lastItemsKey = s;
        this.myListItems = myListMovies;
        this.cachedItems = cachedMovies;
        // The tab lists are the same list objects as myListItems and cachedItems.
        this.movieList = myListMovies;
        this.otherMovies = cachedMovies;
        this.notifyPagerChanged();
    }

    @Override
    public final void attachBaseContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        List supportedTags = LanguageTags.supported;
        Function1 applyOverrideAction = new OverrideConfigurationAction(1, this, MyListActivity.class, "applyOverrideConfiguration", "applyOverrideConfiguration(Landroid/content/res/Configuration;)V", 0, 10);
        // LanguageTags receives a function bound to this activity's applyOverrideConfiguration
        // before the context is wrapped.
        LanguageTags.register(base, applyOverrideAction);
        // The wrapped context, not base, becomes the activity's base context, so resources resolve
        // through it.
        super.attachBaseContext(LanguageTags.wrap(base));
    }

    // On TV, moving down from the toolbar focuses the first shown view outside it.
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only key-down events (action 0) on a TV device are handled here; everything else goes
        // straight to the default dispatch.
        if(event.getAction() == 0 && TvDragCallback.isTvDevice(this)) {
            View toolbar = this.findViewById(org.valvanix.playerz.R.id.toolbar);
            // On D-pad up (19), focusRowFromAbove may move focus using the toolbar; a true result
            // consumes the key.
            if(event.getKeyCode() == 19) {
                TvFocusHelper.INSTANCE.getClass();
                if(TvFocusHelper.focusRowFromAbove(this, toolbar)) {
                    return true;
                }
            }

            // D-pad down (20) is handled only while focus is inside the toolbar.
            if(event.getKeyCode() == 20) {
                TvFocusHelper.INSTANCE.getClass();
                if(TvFocusHelper.isDescendantOf(this.getCurrentFocus(), toolbar)) {
                    ArrayList<View> focusables = new ArrayList<>();
                    // Focusables are collected for direction FOCUS_DOWN (130); the first one that
                    // is shown and lies outside the toolbar becomes the target.
                    this.getWindow().getDecorView().addFocusables(focusables, 130, 0);
                    View target = null;
                    for(View candidate: focusables) {
                        if(candidate.isShown()) {
                            TvFocusHelper.INSTANCE.getClass();
                            if(!TvFocusHelper.isDescendantOf(candidate, toolbar)) {
                                target = candidate;
                                break;
                            }
                        }
                    }

                    if(target != null) {
                        // Making the target focusable in touch mode lets requestFocus succeed even
                        // when the device is in touch mode.
                        target.setFocusableInTouchMode(true);
                        if(target.requestFocus()) {
                            return true;
                        }
                    }
                }
            }
        }

        // Reached when no handler above consumed the key, including when the target refused focus.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if(TvDragCallback.isTvDevice(this)) {
            // TV devices are locked to landscape (0) before the layout is set.
            this.setRequestedOrientation(0);
        }

        // Captured before super.onCreate and handed to DeferredUiTask, which is posted to the
        // content view and so runs on a later turn of the UI thread.
        boolean isTv = TvDragCallback.isTvDevice(this);
        super.onCreate(savedInstanceState);
        this.setContentView(org.valvanix.playerz.R.layout.activity_mylist);
        DeferredUiTask deferredUiTask = new DeferredUiTask(4, this, isTv);
        View contentView = this.findViewById(android.R.id.content);
        contentView.post(deferredUiTask);
        IntentUtils.handleIntent(this);
        MaterialToolbar toolbar = (MaterialToolbar)this.findViewById(org.valvanix.playerz.R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClick(this, 8));
        toolbar.inflateMenu(org.valvanix.playerz.R.menu.mylist_menu);
        // Menu clicks go through TaskDispatcher, which is also given the toolbar.
        toolbar.setOnMenuItemClickListener(new TaskDispatcher(7, this, toolbar));
        // The back callback is bound to this activity's lifecycle.
        this.getOnBackPressedDispatcher().addCallback(this, new ActionBackCallback(this, 7));
        View pagerView = this.findViewById(org.valvanix.playerz.R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(pagerView, "findViewById(...)");
        this.viewPager = (ViewPager2)pagerView;
        if(TvDragCallback.isTvDevice(this)) {
            float density = this.getResources().getDisplayMetrics().density;
            ViewPager2 densityPager = this.viewPager;
            if(densityPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
            // On TV, DensityRunnable is posted with the display density so it runs after the pager
            // is attached.
            densityPager.post(new DensityRunnable(this, density));
        }

        ViewPager2 adapterPager = this.viewPager;
        if(adapterPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // The adapter must be set before the tab mediator below, which throws if the pager has no
        // adapter.
        adapterPager.setAdapter(new MyListPagerAdapter(this));
        if(TvDragCallback.isTvDevice(this)) {
            TvFocusHelper.INSTANCE.getClass();
            View searchView = this.findViewById(org.valvanix.playerz.R.id.myListSearch);
            Intrinsics.checkNotNullExpressionValue(searchView, "findViewById(...)");
            TvFocusHelper.applyFocusLayer(searchView, 24.0f);
        }

        ((EditText)this.findViewById(org.valvanix.playerz.R.id.myListSearch)).addTextChangedListener(new SearchTextWatcher(this, 2));
        TabLayout tabLayout = (TabLayout)this.findViewById(org.valvanix.playerz.R.id.tabLayout);
        ViewPager2 pager = this.viewPager;
        if(pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        TouchExplorationListener tabConfigurator = new TouchExplorationListener(this, 23);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager, tabConfigurator);
        // Attaching the mediator by hand: it may be attached only once, and it keeps the pager's
        // adapter.
        if(mediator.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if((mediator.adapter = pager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.attached = true;
        TabPageListener pageListener = new TabPageListener(tabLayout);
        // Page changes move the tab indicator, and tab selection moves the pager, keeping both in
        // step.
        pager.registerOnPageChangeCallback(pageListener);
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(pager));
        MediatorObserver adapterObserver = new MediatorObserver(mediator, 2);
        ((RecyclerAdapter)mediator.adapter).observable.registerObserver(adapterObserver);
        mediator.populateTabsFromPagerAdapter();
        // The tab strip starts at the pager's current page.
        tabLayout.setScrollPosition(pager.getCurrentItem(), 0f, true, true);
        int primaryColor = ColorResolver.getColor(this, org.valvanix.playerz.R.color.text_primary);
        int secondaryColor = ColorResolver.getColor(this, org.valvanix.playerz.R.color.text_secondary);
        int tabCount = tabLayout.getTabCount();
        // Each tab's label is replaced by a single-line centred TextView so its colour and size
        // can be set directly.
        for(int index = 0; index < tabCount; ++index) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if(tab == null) {
                continue;
            }
            TextView tabText = new TextView(this);
            tabText.setText(tab.getText());
            tabText.setMaxLines(1);
            tabText.setGravity(17);
            tabText.setIncludeFontPadding(false);
            tabText.setTypeface(Typeface.create("sans-serif-medium", 0));
            TabLayout tabParent = tab.parent;
            if(tabParent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }

            int selectedPosition = tabParent.getSelectedTabPosition();
            // The selected tab gets the primary colour; a tab that is not selected, or no
            // selection at all (-1), gets the secondary colour.
            tabText.setTextColor(selectedPosition == -1 || selectedPosition != tab.getPosition() ? secondaryColor : primaryColor);
            // Text shrinks between 9 and 14 sp in 1 sp steps (unit 2 is sp) to fit the tab.
            if(Build.VERSION.SDK_INT >= 27) {
                TextSizeCompat.setAutoSizeUniform(tabText, 9, 14, 1, 2);
            }
            else if(tabText instanceof AutoSizeTextTarget) {
                ((AutoSizeTextTarget)tabText).setAutoSizeTextTypeUniformWithConfiguration(9, 14, 1, 2);
            }

            // The custom view fills the whole tab in both directions.
            tabText.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            tab.setCustomView(tabText);
        }

        // Later selection changes swap the two colours computed above.
        tabLayout.addOnTabSelectedListener(new TabColorListener(primaryColor, secondaryColor));
        // Listeners are registered before the first load so store changes from this point reach
        // the screen.
        MyListStore.listeners.add(this.myListListener);
        LegacyCacheStore.listeners.add(this.cacheListener);
        this.reloadMovies();
        // The sync loader runs in the activity's lifecycle scope after the local lists are already
        // shown.
        CoroutineLauncher.launch(LifecycleScopes.getLifecycleScope(this), null, new MyListSyncLoader(this, null), 3);
    }

    @Override
    public final void onDestroy() {
        MyListStore.listeners.remove(this.myListListener);
        LegacyCacheStore.listeners.remove(this.cacheListener);
        // Listeners are removed before the base class tears down.
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first read here fixes the lazily computed value used for every later comparison.
        int savedLayoutState = ((Number)this.layoutState.getValue()).intValue();
        // When AppPreferences reports true, this resume stops without reloading.
        if(AppPreferences.recreateIfLayoutChanged(this, savedLayoutState)) {
            return;
        }

        this.reloadMovies();
    }

    // The "yes" of the delete confirmation (RemoveClickListener): removes the selected titles from
    // the list the shown tab draws from (tab 1 the favourites, the others My List) and leaves
    // selection.
    public final void deleteSelected() {
        // Page 1 is the favourites; any other page deletes from My List.
        boolean favourites = this.viewPager.getCurrentItem() == 1;
        List entries = favourites ? LegacyCacheStore.loadItems(this) : MyListStore.INSTANCE.loadItems(this);
        for(Object item: entries) {
            CacheEntry entry = (CacheEntry)item;
            // Keys use the same "<id>_<media type>" form as the selection, e.g. id 550 of type
            // "movie" gives "550_movie".
            if(this.selectedItems.contains(entry.getId() + "_" + entry.getType())) {
                if(favourites) {
                    // Each matching entry is toggled in the same store it was read from, which
                    // removes it because it is present there.
                    LegacyCacheStore.toggleItem(this, entry);
                }
                else {
                    MyListStore.INSTANCE.toggleItem(this, entry);
                }
            }
        }

        // Selection ends only after every matching entry has been toggled.
        this.exitSelectionMode();
    }
}
