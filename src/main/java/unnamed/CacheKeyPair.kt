package unnamed

/** A resume position of the backend's playback positions: the item's key and the position in milliseconds. */
data class CacheKeyPair(val positionMs: Long, val itemKey: String)
