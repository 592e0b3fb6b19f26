package unnamed

import android.content.Context
import kotlinx.coroutines.coroutineScope

/**
 * The skip lookup CachedLookupTask run in the caller's coroutine (cachedLookup as MovieLoadCoroutine
 * calls it): IntroDB by the IMDb id, else AniSkip through the TMDB id's MAL id.
 */
suspend fun cachedLookup(imdbId: String?, season: Int, episode: Int, context: Context, tmdbId: Int, lengthMs: Long, title: String): List<SkipSegment> =
    coroutineScope { runLambda(this, CachedLookupTask(imdbId, season, episode, context, tmdbId, lengthMs, title, null)) }
