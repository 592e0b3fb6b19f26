package unnamed

/** The player as the resume dialog, the notification actions and the cast loader drive it. */
interface PlayerController {
    fun isPlaying(): Boolean

    fun play()

    fun pause()

    /** Seeks within the current item; [command] is the media3 seek command (5: in current item). */
    fun seekTo(command: Int, positionMs: Long)

    fun seek(command: Int, positionMs: Long)

    /** Carries on playing from the state the player was put in. */
    fun saveState()
}
