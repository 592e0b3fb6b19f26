/*
 * Counts down once per second before moving to the next playlist entry, showing the remaining
 * seconds only when a next entry exists. It stops early if a newer countdown generation starts,
 * the countdown is cancelled, or the player is buffering or ready. After the last tick, it checks
 * those conditions again, along with isNextBlocked and the activity's lifecycle, before it calls
 * playNextSource.
 */
package unnamed

import kotlinx.coroutines.delay
import org.valvanix.playerz.ui.PlayerActivity

suspend fun sleepTimerCoroutine(time: Long, activity: PlayerActivity, gen: Int) {
    // Whole seconds only: 5500 ms gives 5 ticks, and anything under 1000 ms skips the loop.
    val seconds = (time / 1000).toInt()
    // Evaluated once, so the countdown does not reflect playlist changes made while it runs.
    val hasNext = activity.playlist.getOrNull(activity.currentIndex + 1) != null

    for (left in seconds downTo 1) {
        // A superseded countdown returns without hiding the UI and leaves that to the newer one.
        if (gen != activity.countdownGeneration) return
        // playback state 2 = buffering, 3 = ready
        if (activity.countdownCancelled ||
            activity.player?.playbackState() == 2 ||
            activity.player?.playbackState() == 3
        ) {
            activity.hideNextCountdown()
            return
        }
        if (hasNext) PlayerActivity.showNextCountdown(left, activity) else activity.hideNextCountdown()
        delay(1000L)
    }

    // countdown reached zero: go on only if playback was not resumed or cancelled meanwhile
    activity.hideNextCountdown()
    val stillPlaying = activity.player?.playbackState() == 3
    val stillBuffering = activity.player?.playbackState() == 2
    // Rechecked because the state can change during the final one-second delay.
    if (gen == activity.countdownGeneration && !activity.countdownCancelled && !stillBuffering && !stillPlaying &&
        !activity.isNextBlocked() && !activity.isFinishing && !activity.isDestroyed) {
        val totalSeconds = time / 1000
        activity.playNextSource()
    }
}
