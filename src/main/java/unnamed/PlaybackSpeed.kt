package unnamed

import androidx.media3.common.PlaybackParameters

/** Playback speed and pitch (media3 PlaybackParameters). */
class PlaybackSpeed(@JvmField val speed: Float, @JvmField val pitch: Float) {
    constructor(parameters: PlaybackParameters) : this(parameters.speed, parameters.pitch)

    fun toParameters() = PlaybackParameters(speed, pitch)
}

/** What the player is playing with; read after [ExoPlayerInstance.verifyApplicationThread]. */
class PlaybackInfo(@JvmField var playbackParameters: PlaybackSpeed)
