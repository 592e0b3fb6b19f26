package unnamed

/**
 * media3 player-listener types under the names the player files use: the listener, its error, the
 * track list it reports, the video size, the cue group and a position in a discontinuity.
 */
typealias PlayerListener = androidx.media3.common.Player.Listener
typealias PlaybackError = androidx.media3.common.PlaybackException
typealias ItemList = androidx.media3.common.Tracks
typealias MediaSourceInfo = androidx.media3.common.VideoSize
typealias Cues = androidx.media3.common.text.CueGroup
typealias PositionInfo = androidx.media3.common.Player.PositionInfo
typealias TrackSelectionOverride = androidx.media3.common.TrackSelectionOverride
typealias HttpResponseException = androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
