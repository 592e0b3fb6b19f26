/*
 * Gathers stream strings for a title from several sources and returns them as an ordered immutable
 * list. It loads a title list and external ids, then starts SearchTask concurrently. Next it
 * resets the shared progress counters on ExternalSourceClient and runs tmdbFetchCoroutine, which
 * fills a synchronized bucket. Finally it appends SearchTask's results and orders everything with
 * collectStreams.
 */
package unnamed

import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun searchAggregateJob(
    type: String?,
    query: String?,
    episodeLimit: Int?,
    mediaId: Int,
    subLanguages: Boolean,
    season: Int?,
    episode: Int?,
    title: String?,
    originalTitle: String?,
    logToken: String?,
    imdbId: String?
): List<String> {
    // For type "hi", the title search is skipped and an empty title list does not end the search
    // early.
    val allowNoTmdb = type == "hi"

    // A failing searchTitles call is treated the same as no titles.
    val tmdbTitles = if (allowNoTmdb) emptyList() else runCatching { ExternalSourceClient.searchTitles() }.getOrNull().orEmpty()
    if (tmdbTitles.isEmpty() && !allowNoTmdb) return emptyList()

    // A failed or null lookup leaves both resolved fields as empty strings.
    var externalResolved = runCatching {
        ExternalSourceClient.fetchExternalIds(mediaId, subLanguages)
    }.getOrNull() ?: ProviderResolvedQuery(query = "", kinopoisk = "")

    // A blank resolved query falls back to the caller's query.
    if (externalResolved.query.isBlank() && !query.isNullOrBlank()) {
        externalResolved = externalResolved.copy(query = query)
    }

    val semaphore = SemaphoreFactory.create(27)
    // Synchronized because concurrent fetch coroutines add to it.
    val bucket: MutableList<String> = Collections.synchronizedList(mutableListOf())

    // Started with async so it runs alongside the title fetches; its result is awaited further
    // down.
    val anime = CoroutineScope(coroutineContext).async {
        SearchTask(query, mediaId, subLanguages, season, episode, title, originalTitle, logToken)
    }
    val completed = AtomicInteger(0)
    ExternalSourceClient.doneCount.set(0)
    // The total covers every title and every host; for example, 5 titles and 3 hosts give 8.
    ExternalSourceClient.totalCount.set(tmdbTitles.size + ExternalSourceClient.hosts.size)
    ExternalSourceClient.pendingCount.set(0)
    ExternalSourceClient.startedCount.set(0)
    ExternalSourceClient.notifyProgress()
    // coroutineScope returns only after every child coroutine started inside it has finished.
    coroutineScope {
        tmdbFetchCoroutine(
            tmdbTitles, semaphore, completed, bucket, mediaId, originalTitle, title, logToken,
            subLanguages, externalResolved, imdbId
        )
    }
    val animeReleased = anime.await()
    // SearchTask's results are added after all fetch results, so they come last in the bucket
    // passed to collectStreams.
    bucket.addAll(animeReleased)
    if (true) bucket.size
    if (true) tmdbTitles.size
    val orderedStreams = ExternalSourceClient.collectStreams(bucket, episodeLimit)
    if (true) orderedStreams.size
    if (true) bucket.size
    return ImmutableListHelper.toImmutable(orderedStreams)
}
