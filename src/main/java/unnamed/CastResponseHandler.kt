/*
 * Fetches a stream for a cast request off the main thread and then takes one of two paths. On
 * success it starts the stream in the player at the current position; on failure it reports the
 * request id in a toast. The loading indicator is cleared in both outcomes.
 */
package unnamed

import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.valvanix.playerz.R
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

    suspend fun handleCastResponse(activity: PlayerActivity, requestId: String, cacheKey: StreamSource) {
        val stream = withContext(Dispatchers.IO, SourceFetchAction(requestId, null))
        if (stream != null) {
            activity.setLoadingState(false)
            val playerState = activity.playbackState
            // With no playback state, the stream starts from the beginning.
            val positionMs = playerState?.positionMs ?: 0L
            activity.startStream(stream, cacheKey, positionMs)
        } else {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.cast_no_response_fmt, requestId),
                    Toast.LENGTH_LONG,
                    )
                    .show()
            activity.setLoadingState(false)
        }
    }
