package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import org.valvanix.playerz.ValvaNixApplication

/*
 * Names that the small app files (TmdbFetcher, BackdropCacheLoader, ResultFetcher, TimedSemaphoreJob,
 * LoadBitmapCoroutine2, ValueCollector, ScrollIdleListener) use for classes the app has under
 * other names, and the pieces they call that no file holds.
 */

/** The TMDB client (language, key, direct-access cooldown, HTTP client, details) under TmdbFetcher's name. */
typealias TmdbApi = TmdbContentFetcher

/** The application, as TmdbFetcher reaches its context. */
object AppContextHolder {
    fun get(): Context = ValvaNixApplication.instance
}

/** The backend's batch answer (JSON), as ResultFetcher passes it on. */
typealias BatchResponse = JsonBody

/** The external ids of a title that each search job is given (imdb and kinopoisk ids). */
typealias Extras = SearchQuery

/** The external sources' progress counters, which each finished search job advances. */
typealias JobCoordinator = ExternalSourceClient

/**
 * One search job of the fan-out (TimedSemaphoreJob): the stream links of source [input] for the
 * title, added to [total], the list every job of the search shares.
 */
suspend fun ProgramIdentity(
    total: List<*>, input: String, index: Int, language: String, query: String, targetType: String,
    useNative: Boolean, extras: Extras, resolutionLabel: String,
) {
    val links = ExternalSourceClient.resolveStreamLink(input, index, language, query, targetType, useNative, extras, resolutionLabel)
    @Suppress("UNCHECKED_CAST")
    (total as MutableList<Any?>).addAll(links)
}

/** A list holder whose poster view the poster load fills (the grid's ImageViewHolder). */
typealias PosterHolder = ImageViewHolder

/** The in-memory poster cache: ImageCache's bitmaps. */
object PosterCache {
    val memory get() = ImageCache.bitmaps
}

/** Receives the values of a state flow (ValueCollector hands each one on). */
fun interface TargetStateHandler {
    suspend fun handle(value: TargetState)
}

/** Told once a real scroll of a list has come to rest. */
fun interface ScrollCallback {
    fun onScrollIdle()
}

/** RecyclerView's scroll listener, with onScrolled taking (dx, dy, list) as ScrollIdleListener writes it. */
abstract class ScrollListenerBase : RecyclerView.OnScrollListener() {
    abstract fun onScrolled(dx: Int, dy: Int, recyclerView: RecyclerView)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = onScrolled(dx, dy, recyclerView)
}
