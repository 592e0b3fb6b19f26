/*
 * Handles clicks from several dialogs through one listener. The value of kind picks a branch,
 * target is the object that branch casts and updates, and the clicked item index drives the
 * change. The category and history sort dialogs store the index as the sort order, reload, and
 * scroll to the top. The season dialog updates labels and saved progress and may start an episode
 * load, while the other branches report a pick, set a tab, run a chosen action or clear stored
 * search history. A target whose type does not match kind fails with a ClassCastException at the
 * cast.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.CategoryActivity;
import org.valvanix.playerz.ui.DetailActivity;
import org.valvanix.playerz.ui.HistoryActivity;
import org.valvanix.playerz.ui.MyListActivity;
import org.valvanix.playerz.ui.PlayerActivity;
import org.valvanix.playerz.ui.SearchActivity;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 select a branch in onClick, and any other value falls through to the
     * search-history branch.
     */
    public final int kind;
    public final Object target;

    public ActivityClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                List list = CategoryActivity.categories;
                CategoryActivity categoryActivity = (CategoryActivity) this.target;
                CG.e(categoryActivity, "this$0");
                // The item index is stored as the sort order unchanged, so the dialog items must
                // be listed in sort-code order.
                categoryActivity.sortOrder = i;
                categoryActivity.reload();
                RecyclerView recyclerView = categoryActivity.recyclerView;
                // A null list view is not skipped: CG.l is called and then null is thrown, so the
                // dialog stays open and a NullPointerException propagates unless CG.l throws
                // first.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    dialogInterface.dismiss();
                    return;
                } else {
                    CG.l("rv");
                    throw null;
                }
            case 1:
                ValueCallback valueCallback = (ValueCallback) this.target;
                CG.e(valueCallback, "$onPicked");
                // The clicked index is ignored, and the callback always receives -1.
                valueCallback.invoke(-1);
                return;
            case 2:
                int detailMarker = DetailActivity.clinitMarker;
                DetailActivity detailActivity = (DetailActivity) this.target;
                CG.e(detailActivity, "this$0");
                // Items are zero-based but seasons are one-based, so tapping the third item gives
                // season 3, and the episode resets to 1.
                detailActivity.season = i + 1;
                detailActivity.episode = 1;
                DetailBinding detailBinding = detailActivity.binding;
                if (detailBinding != null) {
                    detailBinding.seasonLabel.setText(detailActivity.getString(R.string.season_fmt, Integer.valueOf(detailActivity.season)));
                    DetailBinding detailBinding2 = detailActivity.binding;
                    if (detailBinding2 != null) {
                        detailBinding2.episodeLabel.setText(detailActivity.getString(R.string.episode_fmt, Integer.valueOf(1)));
                        DetailBinding detailBinding3 = detailActivity.binding;
                        if (detailBinding3 != null) {
                            // After that tap, the play label is formatted with season 3 and
                            // episode 1.
                            detailBinding3.playLabel.setText(detailActivity.getString(R.string.play_episode_fmt, Integer.valueOf(detailActivity.season), Integer.valueOf(detailActivity.episode)));
                            // Progress is saved under the intent's id extra, which falls back to 0
                            // when the extra is missing.
                            AppPreferences.setLastEpisode(detailActivity, detailActivity.getIntent().getIntExtra("id", 0), detailActivity.season, detailActivity.episode);
                            int id = detailActivity.getIntent().getIntExtra("id", 0);
                            int season = detailActivity.season;
                            // Load the season's episodes only when they are not cached yet
                            if (!detailActivity.seasonEpisodes.containsKey(season)) {
                                BJ.o(LifecycleOwnerKt.getLifecycleScope(detailActivity), null, new SeasonEpisodesLoader(id, season, detailActivity, null), 3);
                            }
                            return;
                        }
                        CG.l("binding");
                        throw null;
                    }
                    CG.l("binding");
                    throw null;
                }
                CG.l("binding");
                throw null;
            case 3:
                int historyMarker = HistoryActivity.clinitMarker;
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                CG.e(historyActivity, "this$0");
                historyActivity.sortOrder = i;
                historyActivity.refresh();
                RecyclerView recyclerView2 = historyActivity.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.scrollToPosition(0);
                    dialogInterface.dismiss();
                    return;
                } else {
                    CG.l("rv");
                    throw null;
                }
            case 4:
                int myListMarker = MyListActivity.clinitMarker;
                MyListActivity myListActivity = (MyListActivity) this.target;
                CG.e(myListActivity, "this$0");
                // The index becomes the tab position before the pager is told to update.
                myListActivity.tabIndex = i;
                myListActivity.notifyPagerChanged();
                dialogInterface.dismiss();
                return;
            case 5:
                WeakReference playerRef = PlayerActivity.instanceRef;
                // Item i runs the i-th callback, so the list must hold at least as many actions as
                // the dialog has items. This branch does not dismiss the dialog itself.
                List list2 = (List) this.target;
                CG.e(list2, "$actions");
                ((Callback) list2.get(i)).invoke();
                return;
            default:
                int searchMarker = SearchActivity.clinitMarker;
                SearchActivity searchActivity = (SearchActivity) this.target;
                CG.e(searchActivity, "this$0");
                // Removes the stored query list with an asynchronous apply, then redraws the
                // recent-search view.
                searchActivity.getSharedPreferences("valvanix_search_history", 0).edit().remove("queries").apply();
                searchActivity.showRecentSearches("");
                return;
        }
    }
}
