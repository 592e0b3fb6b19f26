package unnamed

/**
 * One saved list item (My List, and the legacy cache), as MyListStore stores it. The constructor
 * takes vote first, then id and addedAt; Kotlin callers name the arguments.
 */
data class CacheEntry(
    val vote: Double,
    val id: Int,
    val addedAt: Long,
    val type: String,
    val title: String,
    val posterPath: String?,
    val backdropPath: String?,
    val year: String
) {
    // The type ("movie" or "tv") under the name some callers use.
    val mediaType: String
        get() = type

    // Java callers read the fields under their short names.
    @JvmField val a: Int = id
    @JvmField val b: String = type
    @JvmField val c: String = title
    @JvmField val d: String? = posterPath
    @JvmField val e: String? = backdropPath
    @JvmField val f: String = year
    @JvmField val g: Double = vote
}
