/*
 * Handles tab selection on the player screen, treating tab position 1 as the player tab. The first
 * selection of that tab, while the player is hidden, starts loading sources for the current
 * MovieInfo. When the static_sources preference is on, the provider set is built at once from
 * cached providers and external tags. Otherwise the counters are reset and two coroutine jobs load
 * providers and links. Every selection then refreshes the controls and restarts the auto-hide
 * timer.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretia.streamflix.providers.Provider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.valvanix.playerz.scraper.MovieInfo;
import org.valvanix.playerz.ui.PlayerActivity;

public final class PlayerTabListener implements TabSelectionListener {
    public final View $container;
    public final View $footer;
    public final View $header;
    public final RecyclerView $list;
    public final View $overlay;
    public final TextView $statusText;
    public final TextView $title;
    public final OverlayListener $tvControls;
    public final HideRunnable $uiHideRunnable;
    public final OkHttpClient_Factory $uiState;
    public final PlayerActivity activity;

    /**
     * Holds the views and the shared UI state object it updates; that state is changed here and
     * then handed to updateControls with the views.
     */
    public PlayerTabListener(OkHttpClient_Factory okHttpClient_Factory, PlayerActivity playerActivity, View view, HideRunnable hideRunnable, View view2, OverlayListener overlayListener, RecyclerView recyclerView, TextView textView, View view3, View view4, TextView textView2) {
        this.$uiState = okHttpClient_Factory;
        this.activity = playerActivity;
        this.$container = view;
        this.$uiHideRunnable = hideRunnable;
        this.$overlay = view2;
        this.$tvControls = overlayListener;
        this.$list = recyclerView;
        this.$title = textView;
        this.$footer = view3;
        this.$header = view4;
        this.$statusText = textView2;
    }

    @Override
    public final void onTabUnselected(ItemHolder itemHolder) {
        CG.e(itemHolder, "tab");
    }

    @Override
    public final void onTabReselected(ItemHolder itemHolder) {
        CG.e(itemHolder, "tab");
    }

    @Override
    public final void onTabSelected(ItemHolder itemHolder) {
        ArrayList providers;
        CG.e(itemHolder, "tab");
        int i = itemHolder.position;
        // Only position 1 counts as the player tab; selecting position 0, for example, clears the
        // flag, so the hide timer is not rescheduled below.
        this.$uiState.isPlayerTab = i == 1;
        PlayerActivity playerActivity = this.activity;
        playerActivity.selectedTabIndex = i;
        // Sources are loaded only once, the first time the player tab is shown
        if (this.$uiState.isPlayerTab && !playerActivity.isPlayerVisible() && this.activity.loadedProviders == null) {
            // With no MovieInfo yet, nothing loads and loadedProviders stays null, so the next
            // selection of the player tab tries again.
            MovieInfo movieInfo = this.activity.movieInfo;
            if (movieInfo != null) {
                PlayerActivity playerActivity2 = this.activity;
                SharedPreferences sharedPreferences = playerActivity2.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                CG.d(sharedPreferences, "getSharedPreferences(...)");
                // static_sources defaults to false, which makes the coroutine path below the
                // default when the preference was never set.
                if (sharedPreferences.getBoolean("static_sources", false)) {
                    providers = ProviderCache.getProvidersForType(CG.a(movieInfo.getType(), "tv"));
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : providers) {
                        // Providers whose name is in excludedProviderNames are dropped before any
                        // keys are built.
                        if (!playerActivity2.excludedProviderNames.contains(((Provider) obj).getName())) {
                            arrayList.add(obj);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList(CollectionUtils2.sizeOrDefault(arrayList, 10));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(ProviderCache.getProviderKey((Provider) it.next()));
                    }
                    Iterable<String> list = ExternalSourceClient.emptyTags;
                    ArrayList arrayList3 = new ArrayList(CollectionUtils2.sizeOrDefault(list, 10));
                    Iterator<String> it2 = list.iterator();
                    while (it2.hasNext()) {
                        arrayList3.add(ExternalSourceClient.buildTag(it2.next()));
                    }
                    // External tags come first and provider keys follow; because the result is a
                    // Set, a value found in both lists is kept once.
                    playerActivity2.loadedProviders = CollectionUtils.toSet(CollectionUtils.plus(arrayList3, arrayList2));
                    // Nothing is pending on this path, so both loading flags are cleared at once
                    // and onLoadComplete, if set, runs immediately.
                    playerActivity2.isLoadingSources = false;
                    playerActivity2.isLoadingLinks = false;
                    Set set = playerActivity2.loadedProviders;
                    set.size();
                    VoidAction voidAction = playerActivity2.onLoadComplete;
                    if (voidAction != null) {
                        voidAction.invoke();
                    }
                } else {
                    // The flags are raised and an empty LinkedHashSet is installed before the jobs
                    // start, so loadedProviders is no longer null and a later selection cannot
                    // start a second load.
                    playerActivity2.isLoadingSources = true;
                    playerActivity2.isLoadingLinks = true;
                    playerActivity2.loadedProviders = new LinkedHashSet();
                    SystemClock.elapsedRealtime();
                    playerActivity2.loadedCount = 0;
                    playerActivity2.failedCount = 0;
                    // Every counter goes back to zero except totalCount, which is restored from
                    // initialTotal.
                    playerActivity2.totalCount = playerActivity2.initialTotal;
                    playerActivity2.completedCount = 0;
                    playerActivity2.retryCount = 0;
                    playerActivity2.skippedCount = 0;
                    // Two jobs launch on the activity's lifecycle scope: one for providers, and
                    // one for the links of this movie.
                    CoroutineLauncher.launch(LifecycleScopes.forActivity(playerActivity2), null, new ProviderLoadJob(playerActivity2, null), 3);
                    CoroutineLauncher.launch(LifecycleScopes.forActivity(playerActivity2), null, new MovieLinkLoadJob(playerActivity2, movieInfo, null), 3);
                }
            }
        }
        // This runs on every selection, whether or not a load was started above.
        PlayerActivity.updateControls(this.activity, this.$uiState, this.$overlay, this.$tvControls, this.$list, this.$title, this.$footer, this.$header, this.$statusText);
        // Any pending hide is cancelled first, so a hide posted by an earlier selection never
        // fires after switching tabs.
        this.$container.removeCallbacks(this.$uiHideRunnable);
        if (this.$uiState.isPlayerTab && this.activity.isPlayerVisible()) {
            // The controls hide 500 ms later only if the player tab is shown and the player is
            // visible.
            this.$container.postDelayed(this.$uiHideRunnable, 500L);
        }
    }
}
