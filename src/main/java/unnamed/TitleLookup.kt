package unnamed

import java.util.Locale

/** A recorded title the search looked a query up as; [slug] is its media type ("movie" or "tv"). */
class TitleMatch(val id: Int, val title: String, val slug: String)

/**
 * The title most like [query] (TitleSimilarity, on the lowercased texts) among those TMDB lists
 * have returned (SearchSuggestionProvider), when it is at least 0.72 alike, the score under which
 * the search takes its results for unrelated; else null.
 */
fun WarmUpRunner.lookup(query: String): TitleMatch? {
    val text = query.lowercase(Locale.ROOT).trim()
    if (text.isEmpty()) return null
    return SearchSuggestionProvider.entries()
        .map { it to TitleSimilarity.tokenSimilarity(text, it.title.lowercase(Locale.ROOT).trim()) }
        .filter { it.second >= 0.72 }
        .maxByOrNull { it.second }
        ?.first?.let { TitleMatch(it.id, it.title, it.mediaType) }
}
