package unnamed

import android.content.Context
import org.json.JSONArray

/**
 * The Favourites list (LegacyCacheStore on the My List screen) as the account sync reads it:
 * CacheEntry items in MyListStore's format, kept in the "valvanix_favourites" preferences.
 */
object SavedListStore {
    fun load(ctx: Context): List<CacheEntry> = runCatching {
        val array = JSONArray(ctx.getSharedPreferences("valvanix_favourites", Context.MODE_PRIVATE).getString("items", "[]") ?: "[]")
        (0 until array.length()).map { array.getJSONObject(it) }.map {
            CacheEntry(it.optDouble("vote", 0.0), it.getInt("id"), it.optLong("addedAt"), it.getString("type"), it.getString("title"),
                it.optString("posterPath").takeIf { p -> p.isNotBlank() && p != "null" }, null, it.optString("year"))
        }
    }.getOrDefault(emptyList())
}
