package unnamed

import org.valvanix.playerz.ui.MyListActivity

/**
 * Refreshes seen movies, then to-watch series, in order, sharing one reload setting.
 */
suspend fun MyListActivity.syncMyListVotes() {
    val reload = MyListReload(3, 2, null)
    MyListStore.refreshVotes(this, MediaType.MOVIE, TabType.SEEN, reload)
    MyListStore.refreshVotes(this, MediaType.SERIES, TabType.TO_WATCH, reload)
}
