/*
 * Re-resolves a source's stream URL on the IO dispatcher during a 350 ms pause, then plays the
 * current source if it is still selected. A fresh URL is patched into both the current source and
 * its list entry first, and any pending cast is resumed after playback starts.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

internal suspend fun CoroutineScope.streamSourceRefresher(
    expectedIndex: Int, 
    activity: PlayerActivity, 
    sourceHolder: kotlin.jvm.internal.Ref.ObjectRef<StreamSource>, 
    startPosition: Long
) {
    val refreshUrl = async(Dispatchers.IO) {
        StreamUrlResolver.resolveStreamUrl(sourceHolder)
    }

    delay(350)
    // Another source was selected in the meantime
    if (expectedIndex != activity.currentSourceIndex) return

    // Waits at most 500 ms more; a null here, including a timeout, keeps the old URL.
    val newUrl = withTimeoutOrNull(500) { refreshUrl.await() }
    if (newUrl != null) {
        activity.currentSource = activity.currentSource?.copy(url = newUrl)
        // Found only if a list entry still has the URL held before refreshing.
        val stateIndex = activity.sources.indexOfFirst { it.url == sourceHolder.element.url }
        if (stateIndex != -1) {
            activity.sources[stateIndex] = activity.sources[stateIndex].copy(url = newUrl)
        }
    }
    // Stops the resolver if it is still running after the timeout.
    refreshUrl.cancel()
    activity.playSource(activity.currentSource!!)

    if (activity.castResumePending || activity.castRestartPending) {
        if (activity.canResumeCast()) {
            activity.castResumePending = false
            activity.castRestartPending = false
            // A cast device takes precedence; the receiver path runs only when none is set.
            val qualityData = activity.castDevice
            if (qualityData != null) {
                activity.castSource(qualityData, activity.currentSource ?: return, startPosition)
            } else {
                val atvQualityData = activity.connectedReceiver()
                if (atvQualityData != null) activity.castToReceiver(atvQualityData, startPosition)
            }
        }
    }
}
