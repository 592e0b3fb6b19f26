/*
 * Wraps a media3 ExoPlayer and forwards playback, seek, track-selection and state calls to it,
 * often under two or three names that reach the same player call. The player keeps its own state;
 * the only copies here are videoFormat and playbackInfo. verifyApplicationThread, verifyThread and
 * setPlaybackParameters are the only code that writes them, so a reader sees old values until one
 * of these has run. The seek increments are read once, when the instance is built.
 */
package unnamed

import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.ExoPlayer

/**
 * The app's handle on a media3 [ExoPlayer], with the members the player screen's files call.
 * videoFormat and playbackInfo mirror the player; the verify calls check the thread and bring
 * them up to date, as the callers read them right after.
 */
class ExoPlayerInstance(@JvmField val exo: ExoPlayer) : PlayerBase(), gw, ma, PlayerController {
    @JvmField var videoFormat: TrackFormat? = null
    /**
     * Starts from the speed the player has when this wrapper is made.
     */
    @JvmField val playbackInfo = PlaybackInfo(PlaybackSpeed(exo.playbackParameters))
    /**
     * Read once at construction, so later changes to the player's increments are not seen here.
     */
    @JvmField val seekForwardIncrementMs: Long = exo.seekForwardIncrement
    @JvmField val seekBackIncrementMs: Long = exo.seekBackIncrement

    override fun target(): Player = exo

    fun verifyApplicationThread() {
        // Throws IllegalStateException when called from any thread but the player's application
        // looper thread, before any copy is updated.
        check(exo.applicationLooper.thread == Thread.currentThread()) { "Player is accessed on the wrong thread" }
        playbackInfo.playbackParameters = PlaybackSpeed(exo.playbackParameters)
    }

    fun verifyThread() {
        verifyApplicationThread()
        // Stays null while the player reports no video format.
        videoFormat = exo.videoFormat?.let { TrackFormat(it) }
    }

    fun refreshVideoState() = verifyThread()

    fun getDuration(): Long = exo.duration

    fun getCurrentPosition(): Long = exo.currentPosition

    fun getPlaybackState(): Int = exo.playbackState

    fun playbackState(): Int = exo.playbackState

    fun getPlayWhenReady(): Boolean = exo.playWhenReady

    fun prepare() = exo.prepare()

    fun stop() = exo.stop()

    fun release() = exo.release()

    fun getCurrentTracks(): TrackList = TrackList(exo.currentTracks)

    fun currentTracks(): TrackList = getCurrentTracks()

    fun setPlaybackParameters(speed: PlaybackSpeed) {
        // The player is set first, and then the same speed object is stored, so playbackInfo
        // matches it without a verify call.
        exo.playbackParameters = speed.toParameters()
        playbackInfo.playbackParameters = speed
    }

    fun getTrackParameters(): TrackSelectionParameters = exo.trackSelectionParameters

    fun setTrackParameters(parameters: TrackSelectionParameters) {
        exo.trackSelectionParameters = parameters
    }

    fun trackSelectionParameters(): TrackSelectionParameters = exo.trackSelectionParameters

    fun applyTrackSelectionParameters(parameters: TrackSelectionParameters) {
        exo.trackSelectionParameters = parameters
    }

    val durationMs: Long get() = exo.duration

    val currentPositionMs: Long get() = exo.currentPosition

    /**
     * Here, in seekTo and in seek, the command value is not passed on; only positionMs reaches the
     * player.
     */
    fun seekWithMode(command: Int, positionMs: Long) = exo.seekTo(positionMs)

    override fun seekTo(command: Int, positionMs: Long) = exo.seekTo(positionMs)

    override fun seek(command: Int, positionMs: Long) = exo.seekTo(positionMs)

    override fun saveState() = exo.play()

    override fun B(): Long = exo.currentPosition

    override fun X(playWhenReady: Boolean) {
        exo.playWhenReady = playWhenReady
    }

    override fun H(): Boolean = exo.playWhenReady

    override fun d0() = exo.stop()

    override fun d(): Boolean = exo.isPlaying

    override fun f() = exo.pause()
}
