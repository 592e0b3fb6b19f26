package unnamed

import android.content.Context
import kotlin.coroutines.Continuation

/*
 * The arguments of MyListStore.refreshVotes (and HistoryStore.fetchMissingVotes): which list is
 * loaded and saved, and how a title's vote is looked up.
 */

/** The whole My List. */
enum class RefreshMode : (Context) -> List<CacheEntry> {
    DEFAULT;

    override fun invoke(ctx: Context): List<CacheEntry> = MyListStore.loadItems(ctx)
}

/** Saves the whole My List. */
class FetchOptions private constructor() : (Context, List<CacheEntry>) -> Unit {
    override fun invoke(ctx: Context, items: List<CacheEntry>) = MyListStore.saveItems(ctx, items)

    companion object {
        @JvmField val defaults = FetchOptions()
    }
}

/** The movies (MOVIE) or the shows (SERIES) of My List. */
enum class MediaType(private val type: String) : (Context) -> List<CacheEntry> {
    MOVIE("movie"),
    SERIES("tv");

    override fun invoke(ctx: Context): List<CacheEntry> = MyListStore.loadItems(ctx).filter { it.type == type }
}

/** Saves part of My List (as MediaType loads it) back into the whole list, in place. */
enum class TabType : (Context, List<CacheEntry>) -> Unit {
    SEEN,
    TO_WATCH;

    override fun invoke(ctx: Context, items: List<CacheEntry>) {
        val updated = items.associateBy { it.id to it.type }
        MyListStore.saveItems(ctx, MyListStore.loadItems(ctx).map { updated[it.id to it.type] ?: it })
    }
}

/**
 * A title's TMDB vote average, null when it has none or the lookup fails. [arity] and [kind] tell
 * the callers apart (0 My List, 1 History, 2 My List screen); all look the vote up alike.
 */
class RatingLoader(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @JvmField val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Int, String) -> Double? {
    override suspend fun invoke(id: Int, type: String): Double? =
        TmdbContentFetcher.fetchTmdbDetails(id, type)?.voteAverage?.takeIf { it > 0.0 }
}

typealias MyListReload = RatingLoader
