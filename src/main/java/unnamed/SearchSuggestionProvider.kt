package unnamed

import java.util.Locale

/**
 * Local index of the titles TMDB lists have shown (TmdbContentFetcher.parseMovie records each
 * one), used to fill up search suggestions without another request. Holds at most [MAX_ENTRIES]
 * titles; when full, the least recently recorded goes first.
 */
object SearchSuggestionProvider {
    private const val MAX_ENTRIES = 2000

    class Entry(val id: Int, val voteCount: Int, val title: String, val mediaType: String)

    private val entries = object : LinkedHashMap<String, Entry>(256, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Entry>?): Boolean = size > MAX_ENTRIES
    }

    /** Records (or refreshes) a title; a blank title is ignored. */
    fun record(id: Int, voteCount: Int, title: String, mediaType: String) {
        if (title.isBlank()) return
        synchronized(entries) { entries["${mediaType}_$id"] = Entry(id, voteCount, title, mediaType) }
    }

    /**
     * Up to [limit] recorded titles containing every word of [query] (case-insensitive): titles
     * starting with the query first, then by vote count, most votes first.
     */
    fun getCacheEntryLimit(limit: Int, query: String): List<Entry> {
        val needle = query.trim().lowercase(Locale.ROOT)
        if (limit <= 0 || needle.isEmpty()) return emptyList()
        val words = needle.split(Regex("\\s+"))
        val matches = synchronized(entries) { entries.values.toList() }.filter { entry ->
            val title = entry.title.lowercase(Locale.ROOT)
            words.all { title.contains(it) }
        }
        return matches
            .sortedWith(compareBy<Entry> { if (it.title.lowercase(Locale.ROOT).startsWith(needle)) 0 else 1 }
                .thenByDescending { it.voteCount })
            .distinctBy { it.title }
            .take(limit)
    }

    /** Every recorded title, least recently recorded first. */
    fun entries(): List<Entry> = synchronized(entries) { entries.values.toList() }
}
