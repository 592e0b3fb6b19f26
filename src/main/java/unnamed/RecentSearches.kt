package unnamed

import android.content.Context
import org.json.JSONArray

/**
 * The search screen's recent queries, newest first, in the "queries" entry of the
 * "valvanix_search_history" preferences (a JSON array of strings).
 */
object RecentSearches {
    private const val PREFS = "valvanix_search_history"
    private const val KEY = "queries"
    private const val MAX = 10

    fun load(context: Context): List<String> {
        val raw = context.getSharedPreferences(PREFS, 0).getString(KEY, null) ?: return emptyList()
        return runCatching { JSONArray(raw).let { array -> List(array.length()) { array.getString(it) } } }
            .getOrDefault(emptyList())
    }

    /** Puts [query] first; an earlier copy that differs only in case goes, and at most 10 stay. */
    fun save(context: Context, query: String) {
        val text = query.trim()
        if (text.isEmpty()) return
        val queries = listOf(text) + load(context).filterNot { it.equals(text, ignoreCase = true) }
        context.getSharedPreferences(PREFS, 0).edit()
            .putString(KEY, JSONArray(queries.take(MAX)).toString()).apply()
    }

    fun clear(context: Context) {
        context.getSharedPreferences(PREFS, 0).edit().remove(KEY).apply()
    }
}
