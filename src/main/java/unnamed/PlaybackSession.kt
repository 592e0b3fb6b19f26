package unnamed

/** The local player's session as the reload and resume paths see it: where playback is now. */
class PlaybackSession(@JvmField val player: ExoPlayerInstance) {
    fun getProgress(): MediaTimeInfo = MediaTimeInfo(player.getCurrentPosition())

    val timeInfo: MediaTimeInfo? get() = getProgress()
}

/**
 * A playing position in ms; a Cast session's remote client is one too, with the device's state
 * (playing, player state and idle reason, media status).
 */
open class MediaTimeInfo(val positionMs: Long) {
    open fun positionMs(): Long = positionMs

    open fun isPlaying(): Boolean = false

    open fun getPlayerState(): Int = 0

    open fun getIdleReason(): Int = 0

    open fun getMediaStatus(): MediaStatusData? = null
}
