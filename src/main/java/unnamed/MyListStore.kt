/*
 * Keeps the user's list as one array string in shared preferences, capped at 5000 entries. Each
 * read parses the whole string and each write replaces it. toggleItem and refreshVotes both load,
 * change and save the list, then call every registered listener. Entries match on id, and also on
 * type unless either type is blank.
 */
package unnamed

import android.content.Context

object MyListStore {
    private const val PREFS = "valvanix_mylist"
    private const val KEY_ITEMS = "items"
    private const val MAX_ITEMS = 5000

    /**
     * notifyListeners iterates over a copy, so a listener may add or remove itself while being
     * called.
     */
    @JvmField
    val listeners = mutableSetOf<() -> Unit>()

    fun notifyListeners() {
        listeners.toList().forEach { it() }
    }

    fun loadItems(ctx: Context): List<CacheEntry> {
        // A missing key reads as an empty array.
        val raw = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_ITEMS, "[]")
            ?: "[]"

        // Any parse failure gives an empty list rather than an error.
        return runCatching {
            val array = SG(raw)
            val out = ArrayList<CacheEntry>()
            for (i in 0 until array.k.size) {
                val o = array.f(i)
                // Blank paths and the text "null" become null, matching the empty strings
                // saveItems writes for missing paths.
                out.add(
                    CacheEntry(
                        id = o.g("id"),
                        type = o.k("type"),
                        title = o.k("title"),
                        posterPath = o.w("posterPath", "").takeIf { it != "null" && !it.isNullOrBlank() },
                        backdropPath = o.w("backdropPath", "").takeIf { it != "null" && !it.isNullOrBlank() },
                        year = o.w("year", ""),
                        vote = o.q("vote", 0.0),
                        addedAt = o.u(0L, "addedAt")
                    )
                )
            }
            out
        }.getOrDefault(emptyList())
    }

    fun containsItem(id: Int, ctx: Context, type: String): Boolean {
        return loadItems(ctx).any { listItemMatches(it.id, id, it.type, type) }
    }

    fun saveItems(ctx: Context, items: List<CacheEntry>) {
        // Entries past the first 5000 are dropped; toggleItem inserts at the front, so these are
        // the oldest additions.
        val capped = if (items.size > MAX_ITEMS) items.take(MAX_ITEMS) else items
        val array = SG()
        capped.forEach { item ->
            val obj = UG().apply {
                y(item.id, "id")
                y(item.type, "type")
                y(item.title, "title")
                y(item.posterPath ?: "", "posterPath")
                y(item.backdropPath ?: "", "backdropPath")
                y(item.year, "year")
                y(item.vote, "vote")
                y(item.addedAt, "addedAt")
            }
            array.l(obj)
        }

        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_ITEMS, array.toString())
            .apply()
    }

    fun toggleItem(ctx: Context, entry: CacheEntry): Boolean {
        val items = loadItems(ctx).toMutableList()
        // An entry already present is removed and false is returned; a new entry goes to the front
        // and true is returned.
        val index = items.indexOfFirst { listItemMatches(it.id, entry.id, it.type, entry.type) }
        val added = if (index >= 0) {
            items.removeAt(index)
            false
        } else {
            items.add(0, entry)
            true
        }

        saveItems(ctx, items)
        notifyListeners()
        return added
    }

    fun listItemMatches(existingId: Int, targetId: Int, existingType: String, targetType: String): Boolean {
        // Id 42 "movie" matches 42 "movie" or 42 "", but not 42 "tv".
        return existingId == targetId && (existingType == targetType || existingType.isBlank() || targetType.isBlank())
    }

    /**
     * Fetches vote averages for items without a vote and persists them.
     */
    suspend fun refreshVotes(
        ctx: Context,
        load: (Context) -> List<CacheEntry>,
        save: (Context, List<CacheEntry>) -> Unit,
        fetchVote: suspend (tmdbId: Int, type: String) -> Double?
    ) {
        val items = load(ctx)
        // Only entries without a positive vote are fetched, one after another.
        val zeroVote = items.filter { it.vote <= 0.0 }
        if (zeroVote.isEmpty()) return

        val votesMap = HashMap<Pair<Int, String>, Double>()

        zeroVote.forEach { entry ->
            val vote = runCatching { fetchVote(entry.id, entry.type) }.getOrNull()
            if (vote != null && vote > 0.0) {
                votesMap[entry.id to entry.type] = vote
            }
        }

        if (votesMap.isEmpty()) return
        // The list is reloaded after the fetches, so entries changed meanwhile are kept. Only
        // votes that are still not positive are replaced.
        val currentItems = load(ctx)

        var changed = false
        val updatedItems = currentItems.map { item ->
            val newVote = votesMap[item.id to item.type]
            if (newVote != null && item.vote <= 0.0) {
                changed = true
                item.copy(vote = newVote)
            } else {
                item
            }
        }

        // Nothing is saved or announced unless a vote changed.
        if (changed) {
            save(ctx, updatedItems)
            notifyListeners()
        }
    }
}
