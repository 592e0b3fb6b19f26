package unnamed

/** The local player's session as the reload and resume paths see it: where playback is now. */
class PlaybackSession(@JvmField val player: ExoPlayerInstance) {
    fun getProgress(): MediaTimeInfo = MediaTimeInfo(player.getCurrentPosition())

    val timeInfo: MediaTimeInfo? get() = getProgress()
}

/** A playing position in ms. */
class MediaTimeInfo(val positionMs: Long) {
    fun positionMs(): Long = positionMs
}
