package unnamed

/**
 * One watch-history item, as HistoryStore stores it. Entries built from the server have no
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
    // The type ("movie" or "tv") under the names some callers use.
    val mediaType: String
        get() = type

    val slug: String
        get() = type
}
