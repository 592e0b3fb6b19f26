/*
 * Runs the query variants, a title search and a TV search concurrently and merges them without
 * repeated ids. A known alias is put first, then results are filtered and refined and scored
 * against the top five titles. In mode 1, results that look unrelated lead to one retry under a
 * looked-up title, whose results are combined with the originals.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.valvanix.playerz.api.TmdbMovie

internal suspend fun CoroutineScope.movieSearch(
    query: String,
    mode: Int,
    callback: ((String) -> Unit)?,
): List<TmdbMovie> = movieSearch(query, mode, callback, true)

private suspend fun CoroutineScope.movieSearch(
    query: String,
    mode: Int,
    callback: ((String) -> Unit)?,
    allowRetry: Boolean,
): List<TmdbMovie> {
    // Characters that are neither letters nor digits become spaces and whitespace runs collapse,
    // so "Spider-Man: No Way" becomes "Spider Man No Way".
    val sanitized = query
        .replace(Regex("[^\\p{L}\\p{N}\\s]"), " ")
        .replace(Regex("\\s+"), " ")
        .trim()
    val firstWord = sanitized.split(' ').firstOrNull { it.isNotBlank() }.orEmpty()
    val queries = buildList {
        add(query)
        if (sanitized.isNotBlank() && !sanitized.equals(query, ignoreCase = true)) {
            add(sanitized)
        }
        // With that example, the query, the sanitized text and "Spider" give three variants; a
        // first word shorter than three characters is never tried alone.
        if (firstWord.length >= 3 && firstWord != sanitized && firstWord != query) {
            add(firstWord)
        }
    }
    // Variant searches have no runCatching, unlike the title and TV searches, which fall back to
    // empty lists.
    val queryResults = queries.map { variant ->
        async { TmdbContentFetcher.searchMovies(variant, mode) }
    }
    val titleResults = sanitized
        .takeIf { it.isNotBlank() }
        ?.let { searchTitle ->
            async {
                runCatching {
                    TmdbContentFetcher.flixhqSearchMovies(searchTitle, mode)
                }.getOrDefault(emptyList())
            }
        }
    val tvResults = sanitized
        .takeIf { it.isNotBlank() }
        ?.let { searchTitle ->
            async {
                runCatching {
                    TmdbContentFetcher.searchTv(searchTitle, mode)
                }.getOrDefault(emptyList())
            }
        }
    val merged = mutableListOf<TmdbMovie>()
    val seenIds = linkedSetOf<Int>()
    // Merge order fixes ranking: variants in order, then title, then TV results, with seenIds
    // keeping only each id's first occurrence.
    queryResults.forEach { job ->
        job.await().forEach { movie ->
            if (seenIds.add(movie.id)) merged += movie
        }
    }
    titleResults?.await()?.forEach { movie ->
        if (seenIds.add(movie.id)) merged += movie
    }
    tvResults?.await()?.forEach { movie ->
        if (seenIds.add(movie.id)) merged += movie
    }
    // The alias table is keyed by the lowercased sanitized query, and a hit not already merged is
    // fetched and put at the front.
    val knownAlias = TmdbContentFetcher.titleAliases[sanitized.lowercase()]
    if (knownAlias != null && !seenIds.contains(knownAlias.first)) {
        TmdbContentFetcher.fetchMovie(knownAlias.first, knownAlias.second)?.let { movie ->
            merged.add(0, movie)
            seenIds += knownAlias.first
        }
    }
    val safeResults = ArrayList(
        merged.filter { movie -> TmdbContentFetcher.isAllowed(movie, true) },
    )
    val results = TmdbContentFetcher.refineResults(safeResults)
    // An empty or failed normalization sets relevance to 1.0, so only empty results can count as
    // wrong.
    val normalizedQuery = runCatching { TitleSimilarity.normalize2(query) }.getOrDefault("")
    val relevanceScore = if (normalizedQuery.isEmpty()) {
        1.0
    } else {
        // Relevance is the best token similarity among the first five titles, or 0.0 when there
        // are none.
        results.take(5).maxOfOrNull { movie ->
            runCatching {
                TitleSimilarity.tokenSimilarity(
                    normalizedQuery,
                    TitleSimilarity.normalize2(movie.title),
                )
            }.getOrDefault(0.0)
        } ?: 0.0
    }
    // For example, a best score of 0.70 looks wrong and 0.72 does not.
    val looksWrong = results.isEmpty() || relevanceScore < 0.72
    val firstTitle = results.firstOrNull()?.title
    val hasExactTitleMatch = firstTitle?.equals(query, ignoreCase = true) == true
    // Retry only in mode 1 at the top level, when results look unrelated and the first title isn't
    // an exact match.
    if (mode != 1 || !allowRetry || !looksWrong || hasExactTitleMatch) return results
    // Retry with a looked-up title when the results seem unrelated to the query.
    val lookup = runCatching { WarmUpRunner.lookup(query) }.getOrNull()
        ?.takeIf { found ->
            looksWrong || results.firstOrNull()?.title?.let { title ->
                TitleSimilarity.normalize2(title) != TitleSimilarity.normalize2(found.title)
            } ?: true
        } ?: return results
    callback?.invoke(lookup.title)
    // The nested search gets no callback and never retries, so only this level reports the
    // looked-up title.
    val lookupResults = coroutineScope { movieSearch(lookup.title, mode, null, false) }
    // Originals sharing an id with the lookup results are dropped, and the lookup results follow
    // them.
    if (lookupResults.isNotEmpty()) {
        if (results.isEmpty()) return lookupResults
        val lookupIds = lookupResults.map { it.id }.toHashSet()
        val cleaned = results.filter { it.id !in lookupIds }
        return cleaned + lookupResults
    }
    // Otherwise the looked-up item moves to the end of the originals; a null fetch leaves the
    // originals as they are.
    val details = TmdbContentFetcher.fetchMovie(lookup.id, lookup.slug) ?: return results
    val filtered = results.filter { it.id != details.id }
    return filtered + details
}

/**
 * The search as a block for ScopeFactory.runInScope: movieSearch for [query] in [mode], with
 * [callback] told the looked-up title when the search retries with one.
 */
class MovieSearch(
    private val query: String,
    private val mode: Int,
    private val callback: ((String) -> Unit)?,
) : suspend (CoroutineScope) -> List<TmdbMovie> {
    override suspend fun invoke(scope: CoroutineScope): List<TmdbMovie> = scope.movieSearch(query, mode, callback)
}
