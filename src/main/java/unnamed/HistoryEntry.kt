package unnamed

/**
 * One watched title of the history (local store and the backend's /api/history). timestamp is in
 * milliseconds; the backend sends watched_at in seconds. Entries built from the server have no
 * backdrop and no vote yet.
 */
data class HistoryEntry @JvmOverloads constructor(
    val id: Int,
    val type: String,
    val title: String,
    val posterPath: String?,
    val year: String,
    val timestamp: Long,
    val backdropPath: String? = null,
    val vote: Double = 0.0
) {
    // The type ("movie" or "tv") and the poster under the names some callers use.
    val mediaType: String get() = type
    val slug: String get() = type
    val provider: String get() = type
    val poster: String? get() = posterPath

    /** The entry with a looked-up name and poster (CacheFilterCoroutine). */
    fun copy(title: String, poster: String?): HistoryEntry = copy(title = title, posterPath = poster)

    /** The entry as the backend takes it (watched_at in seconds). */
    fun toJson(): JsonBody = JsonBody()
        .put(id, "tmdb_id")
        .put(type, "media_type")
        .put(title, "title")
        .put(posterPath ?: "", "poster")
        .put(year, "year")
        .put(timestamp / 1000L, "watched_at")
        .put(vote, "vote")

    companion object {
        @JvmStatic
        fun fromJson(json: JsonBody): HistoryEntry = HistoryEntry(
            json.getInt("tmdb_id"),
            json.getString("media_type"),
            json.getString("title"),
            json.optString("poster", "")?.takeIf { it.isNotBlank() },
            json.optString("year", "") ?: "",
            json.getLong("watched_at") * 1000L,
        )
    }
}
