/*
 * Refreshes stored votes for seen movies and then for to-watch series. It also wraps that refresh
 * as a suspend function object that takes a coroutine scope.
 */
package unnamed

import org.valvanix.playerz.ui.MyListActivity

suspend fun MyListActivity.syncMyListVotes() {
    // Both refresh calls share this one MyListReload instance.
    val reload = MyListReload(3, 2, null)
    MyListStore.refreshVotes(this, MediaType.MOVIE, TabType.SEEN, reload)
    MyListStore.refreshVotes(this, MediaType.SERIES, TabType.TO_WATCH, reload)
}

/** The My List screen's launch block: the vote refresh (syncMyListVotes) of [activity]. */
class MyListSyncLoader(
    private val activity: MyListActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.syncMyListVotes()
}
