package unnamed

import androidx.media3.common.Player

/** The playing calls common to every player the app drives, passed on to a media3 [Player]. */
abstract class PlayerBase {
    abstract fun target(): Player

    fun isPlaying(): Boolean = target().isPlaying

    fun play() = target().play()

    fun pause() = target().pause()

    fun isCommandAvailable(command: Int): Boolean = target().isCommandAvailable(command)

    fun seekToNext() = target().seekToNext()

    fun seekToPrevious() = target().seekToPrevious()

    /** Seeks [offsetMs] from the current position (the command is the one the caller checked). */
    fun seekToOffset(command: Int, offsetMs: Long) {
        val duration = target().duration
        var position = target().currentPosition + offsetMs
        if (duration != androidx.media3.common.C.TIME_UNSET) position = minOf(position, duration)
        target().seekTo(maxOf(position, 0L))
    }
}
