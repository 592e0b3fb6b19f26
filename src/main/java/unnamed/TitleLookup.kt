package unnamed

import java.util.Locale

/** A recorded title the search looked a query up as; [slug] is its media type ("movie" or "tv"). */
class TitleMatch(val id: Int, val title: String, val slug: String)

/**
 * The title most like [query] (TitleSimilarity, on the lowercased texts) among those TMDB lists
 * have returned (SearchSuggestionProvider), when it is at least 0.72 alike, the score under which
 * the search takes its results for unrelated; else null. A query that is itself such a title is
 * not mistyped: null too (the search would look the title up again after each search of it).
 */
fun WarmUpRunner.lookup(query: String): TitleMatch? {
    val text = query.lowercase(Locale.ROOT).trim()
    if (text.isEmpty()) return null
    val entries = SearchSuggestionProvider.entries()
    if (entries.any { it.title.lowercase(Locale.ROOT).trim() == text }) return null
    return entries
        .map { it to TitleSimilarity.tokenSimilarity(text, it.title.lowercase(Locale.ROOT).trim()) }
        .filter { it.second >= 0.72 }
        .maxByOrNull { it.second }
        ?.first?.let { TitleMatch(it.id, it.title, it.mediaType) }
}
