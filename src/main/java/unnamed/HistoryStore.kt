/*
 * Keeps a watch history in shared preferences and tells registered callbacks when it changes.
 * Every change loads the whole list, edits it in memory, writes it all back with save and then
 * calls notifyListeners, so each write replaces the stored string. Entries match by id and type,
 * and a blank type on either side matches any type for that id.
 */
package unnamed

import android.content.Context

/**
 * History is one JSON string under "items" in "valvanix_history", newest first, capped at 5000
 * entries.
 */
object HistoryStore {

    /**
     * Callbacks run after each saved change; notifyListeners loops over a copy, so a callback may
     * add or remove itself while running.
     */
    val listeners = mutableSetOf<() -> Unit>()

    // The object itself, under the name Java callers use.
    @JvmField
    val instance: HistoryStore = this

    /**
     * Entries come back sorted by timestamp, newest first, whatever their stored order, and any
     * failure while reading gives an empty list instead of an exception.
     */
    fun load(ctx: Context): List<HistoryEntry> {
        val prefs = ctx.getSharedPreferences("valvanix_history", Context.MODE_PRIVATE)
        val json = prefs.getString("items", "[]") ?: "[]"
        return try {
            val array = SG(json)
            (0 until array.k.size).map { i ->
                val obj = array.f(i)
                // save stores a missing path as an empty string, and blank values or the literal
                // text null become null again here, so a null path survives a round trip.
                HistoryEntry(
                    id = obj.g("id"),
                    type = obj.k("type"),
                    title = obj.k("title"),
                    posterPath = obj.w("posterPath", null).takeIf { it != "null" && !it.isNullOrBlank() },
                    backdropPath = obj.w("backdropPath", null).takeIf { it != "null" && !it.isNullOrBlank() },
                    year = obj.w("year", ""),
                    timestamp = obj.u(0L, "timestamp"),
                    vote = obj.q("vote", 0.0)
                )
            }.sortedByDescending { it.timestamp }
        } catch (e: Throwable) {
            emptyList()
        }
    }

    fun save(ctx: Context, items: List<HistoryEntry>) {
        // Keeps the first 5000 items, so callers must pass the list newest first for the oldest to
        // be dropped.
        val entries = if (items.size > 5000) items.take(5000) else items
        val array = SG()
        entries.forEach { item ->
            val obj = UG()
            obj.y(item.id, "id")
            obj.y(item.type, "type")
            obj.y(item.title, "title")
            obj.y(item.posterPath ?: "", "posterPath")
            obj.y(item.backdropPath ?: "", "backdropPath")
            obj.y(item.year, "year")
            obj.y(item.timestamp, "timestamp")
            obj.y(item.vote, "vote")
            array.l(obj)
        }
        ctx.getSharedPreferences("valvanix_history", Context.MODE_PRIVATE)
            .edit()
            .putString("items", array.toString())
            .apply()
    }

    suspend fun fetchMissingVotes(context: Context, maxRequests: Int, fetchVote: suspend (Int, String) -> Double?) {
        // A vote of zero or less counts as missing; with maxRequests 3 and five unrated entries,
        // only the three most recent are fetched.
        val needVotes = load(context).filter { it.vote <= 0.0 }.take(maxRequests)
        if (needVotes.isEmpty()) return

        val voteMap = HashMap<Pair<Int, String>, Double>()
        for (entry in needVotes) {
            // A request that throws or returns a non-positive vote is skipped, so one failure does
            // not stop the rest.
            val vote = runCatching { fetchVote(entry.id, entry.type) }.getOrNull()
            if (vote != null && vote > 0.0) voteMap[entry.id to entry.type] = vote
        }
        if (voteMap.isEmpty()) return

        var changed = false
        // Loads again after the suspending requests so entries changed meanwhile are kept, and
        // fills only entries that still lack a vote.
        val updated = load(context).map { entry ->
            val vote = voteMap[entry.id to entry.type]
            if (vote != null && entry.vote <= 0.0) {
                changed = true
                entry.copy(vote = vote)
            } else {
                entry
            }
        }
        if (!changed) return

        save(context, updated)
        notifyListeners()
    }

    fun addItem(
        ctx: Context,
        id: Int,
        type: String,
        title: String,
        posterPath: String?,
        backdropPath: String?,
        year: String,
        vote: Double
    ) {
        val items = load(ctx).toMutableList()
        // Only the first match counts; when a blank stored type matches, the new entry takes the
        // given type.
        val existingIdx = items.indexOfFirst { it.id == id && (it.type == type || it.type.isBlank() || type.isBlank()) }
        val existing = if (existingIdx >= 0) items[existingIdx] else null

        // A new non-blank path wins, otherwise the earlier one is kept, so a call without artwork
        // does not erase it.
        val effectivePoster = when {
            !posterPath.isNullOrBlank() -> posterPath
            existing != null && existing.posterPath != null -> existing.posterPath
            else -> null
        }

        val effectiveBackdrop = when {
            !backdropPath.isNullOrBlank() -> backdropPath
            existing != null && existing.backdropPath != null -> existing.backdropPath
            else -> null
        }

        val entry = HistoryEntry(
            id = id,
            type = type,
            title = title,
            posterPath = effectivePoster,
            backdropPath = effectiveBackdrop,
            year = year,
            timestamp = System.currentTimeMillis(),
            vote = if (vote > 0.0) vote else existing?.vote ?: 0.0
        )
        // Removing the old entry and inserting at index 0 moves a replayed title to the top
        // without a duplicate.
        if (existingIdx >= 0) items.removeAt(existingIdx)
        items.add(0, entry)
        // One entry is added per call, so dropping the last keeps a full list at the cap.
        if (items.size > 5000) items.removeAt(items.lastIndex)
        save(ctx, items)
        notifyListeners()
    }

    // Same as addItem, under the name the detail screen's Play button uses.
    @JvmStatic
    fun record(
        ctx: Context,
        id: Int,
        type: String,
        title: String,
        posterPath: String?,
        backdropPath: String?,
        year: String,
        vote: Double
    ) = addItem(ctx, id, type, title, posterPath, backdropPath, year, vote)

    @JvmStatic
    fun removeItem(id: Int, ctx: Context, type: String) {
        val items = load(ctx).toMutableList()
        // Removes only the first match and saves nothing when none matches.
        val removeIdx = items.indexOfFirst { it.id == id && (it.type == type || it.type.isBlank() || type.isBlank()) }
        if (removeIdx >= 0) {
            items.removeAt(removeIdx)
            save(ctx, items)
            notifyListeners()
        }
    }

    // Each key has the form "<id>_<type>"
    @JvmStatic
    fun removeKeys(ctx: Context, items: Set<String>) {
        val entries = load(ctx).toMutableList()
        var removed = false
        for (key in items) {
            // limit 2 keeps underscores inside the type: "42_tv" gives id 42 and type tv, "42"
            // gives a blank type matching any entry with id 42, and a non-numeric id is skipped.
            val parts = key.split("_", limit = 2)
            val id = parts[0].toIntOrNull() ?: continue
            val type = parts.getOrElse(1) { "" }
            val idx = entries.indexOfFirst { it.id == id && (it.type == type || it.type.isBlank() || type.isBlank()) }
            if (idx >= 0) {
                entries.removeAt(idx)
                removed = true
            }
        }
        if (removed) {
            save(ctx, entries)
            notifyListeners()
        }
    }

    fun notifyListeners() {
        listeners.toList().forEach { it.invoke() }
    }
}
