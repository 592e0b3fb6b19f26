package unnamed

import android.view.View
import kotlinx.coroutines.Job
import org.valvanix.playerz.api.TmdbMovie

/** RetryWithBackoff's names for a Home row and one of its titles. */
typealias RowState = RowData
typealias CardItem = TmdbMovie

/** ListFetchCoroutine2's name for a TMDB list entry. */
typealias TmdbContent = TmdbMovie

/**
 * One Home row (HomeRowAdapter): a title and the titles [loader] loads for it. Until then [items]
 * holds one placeholder (id -1), which starts the load when the row is first bound. [key] is the
 * list the row shows (MovieListFetcher's category, also named [kind]); [page] is the last page
 * loaded, so "see all" goes on from the next one.
 */
class RowData(
    @JvmField val title: String,
    @JvmField val key: String,
    @JvmField val genreId: Int,
    @JvmField val loader: RowLoader?,
) {
    @JvmField val kind: String = key
    @JvmField val items = arrayListOf(PLACEHOLDER)
    @JvmField var page = 1
    @JvmField var nestedAdapter: RecyclerAdapter? = null
    @JvmField var customView: View? = null
    @JvmField var movieAdapter: MovieCardAdapter? = null
    @JvmField var loadJob: Job? = null
    @JvmField var started = false
    @JvmField var loading = true

    /** The adapter of the row's cards, once bound. */
    val adapter: MovieCardAdapter? get() = movieAdapter

    companion object {
        /** The card shown while a row loads. */
        @JvmField
        val PLACEHOLDER = TmdbMovie(-1, "", null, null, "", "", 0.0, "")
    }
}

/** Loads a page of a Home row's titles. */
fun interface RowLoader {
    suspend fun loadPage(page: Int): List<TmdbMovie>
}
