/*
 * Counts down before failing the current stream. Each second it shows the remaining seconds if a
 * next source qualifies, and otherwise hides the countdown. At zero it reports the failure and
 * calls onStreamFailed. If playbackRequestId moves off requestToken or the activity is closing, it
 * only hides the countdown.
 */
package unnamed

import kotlinx.coroutines.delay
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.PlayerActivity

suspend fun PlayerRetryCountdown(
    durationMs: Long,
    activity: PlayerActivity,
    requestToken: Int,
    sourceName: String,
    failedProviderLabel: String
) {
    // Whole seconds: 2500 ms gives 2, and anything under 1000 ms skips the loop and fails at once.
    var remainingSeconds = (durationMs / 1000L).toInt()
    val current = activity.sources.getOrNull(activity.currentSourceIndex)?.provider
    val next = activity.sources.getOrNull(activity.currentSourceIndex + 1)?.provider
    // Example: with current "abc" and next "ABC", the badge stays hidden unless
    // alwaysShowNextSource is set.
    val showProviderBadge = next != null && (activity.alwaysShowNextSource || !next.equals(current, ignoreCase = true))

    while (remainingSeconds > 0) {
        if (requestToken != activity.playbackRequestId || activity.isClosing) {
            activity.hideNextSourceCountdown()
            return
        }

        if (showProviderBadge) {
            PlayerActivity.showNextSourceCountdown(remainingSeconds, activity)
        } else {
            activity.hideNextSourceCountdown()
        }
        delay(1000L)
        remainingSeconds--
    }

    // This is checked again because state may change during the last delay.
    if (requestToken == activity.playbackRequestId && !activity.isClosing) {
        activity.hideNextSourceCountdown()
        val failMsg = activity.getString(
            R.string.status_stream_failed_fmt,
            failedProviderLabel
        )
        activity.showStatus(failMsg)
        if (activity.isOverlayVisible()) {
            activity.binding.statusText.text = failMsg
        }
        activity.onStreamFailed()
    } else {
        activity.hideNextSourceCountdown()
    }
}
