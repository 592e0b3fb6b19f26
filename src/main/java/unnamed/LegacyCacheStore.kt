/*
 * Keeps favourite titles as one JSON array string under "items" in private preferences. loadItems
 * parses the whole array on each call. containsItem and toggleItem both use that list and match
 * titles by MyListStore.listItemMatches. toggleItem writes the full array back, then calls every
 * listener.
 */
package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The favourites: saved titles as My List keeps them (newest first, a blank type matching any),
 * in their own preferences. Listeners hear of every change.
 */
object LegacyCacheStore {
    private const val PREFS = "valvanix_favourites"

    @JvmField
    val listeners = mutableSetOf<() -> Unit>()

    @JvmStatic
    fun loadItems(ctx: Context): List<CacheEntry> = runCatching {
        // Any parse error, including a missing id, type or title, makes runCatching return an
        // empty list, so one bad entry hides them all.
        val array = JSONArray(ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("items", "[]"))
        (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            CacheEntry(
                vote = o.optDouble("vote", 0.0), id = o.getInt("id"), addedAt = o.optLong("addedAt"),
                type = o.getString("type"), title = o.getString("title"),
                posterPath = o.optString("posterPath").ifBlank { null }, backdropPath = o.optString("backdropPath").ifBlank { null },
                year = o.optString("year"),
            )
        }
    }.getOrDefault(emptyList())

    @JvmStatic
    fun containsItem(id: Int, ctx: Context, type: String): Boolean =
        loadItems(ctx).any { MyListStore.listItemMatches(it.id, id, it.type, type) }

    /** Adds [entry] at the front, or removes it when present; true when it was added. */
    @JvmStatic
    fun toggleItem(ctx: Context, entry: CacheEntry): Boolean {
        val items = loadItems(ctx).toMutableList()
        val index = items.indexOfFirst { MyListStore.listItemMatches(it.id, entry.id, it.type, entry.type) }
        // A match is removed, not replaced; a new entry goes to index 0, which keeps the list
        // newest first.
        if (index >= 0) items.removeAt(index) else items.add(0, entry)
        val array = JSONArray()
        items.forEach {
            // Null poster and backdrop paths are stored as "", which loadItems turns back into
            // null through ifBlank.
            array.put(JSONObject().put("id", it.id).put("type", it.type).put("title", it.title)
                .put("posterPath", it.posterPath ?: "").put("backdropPath", it.backdropPath ?: "")
                .put("year", it.year).put("vote", it.vote).put("addedAt", it.addedAt))
        }
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("items", array.toString()).apply()
        // The listeners are copied first, so a listener may add or remove listeners while it runs.
        listeners.toList().forEach { it() }
        return index < 0
    }
}
