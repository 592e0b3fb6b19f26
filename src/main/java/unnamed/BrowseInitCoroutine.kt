/*
 * Refreshes MyListStore votes first, then fetches HistoryStore's missing votes, each through its
 * own RatingLoader.
 */
package unnamed

import org.valvanix.playerz.ui.BrowseActivity

suspend fun BrowseActivity.initBrowse() {
    val ctx = this
    MyListStore.refreshVotes(ctx, RefreshMode.DEFAULT, FetchOptions.defaults, RatingLoader(3, 0, null))
    HistoryStore.fetchMissingVotes(ctx, 40, RatingLoader(3, 1, null))
}
