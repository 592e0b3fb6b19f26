/*
 * Keeps the cast overlay in step with the remote player: every 500 ms it reads duration and
 * position, reconciles them with a pending seek and the last reported position, then updates the
 * activity's position, seek bar, time labels and up-next countdown. Each tick's exceptions are
 * caught and dropped, so the loop ends only when its coroutine is cancelled at the delay. A tick
 * does nothing while there is no player or the user is seeking, cast is loading or the activity is
 * closing.
 */
package unnamed

import com.google.android.material.slider.Slider
import kotlin.math.abs
import kotlinx.coroutines.delay
import org.valvanix.playerz.ui.PlayerActivity

suspend fun updatePlaybackProgress(controller: MediaSource2, activity: PlayerActivity) {
        while (true) {
            try {
                CoroutineUtils.checkMainThread()
                val player: MediaControllerFuture? = controller.player
                if (player != null) {
                    if (!activity.isUserSeeking && !activity.isCastLoading && !activity.isClosing) {
                        try {
                            val duration = player.duration()
                            var position = player.position()
                            val pending = activity.pendingSeekPosition
                            // A pending seek is cleared once the player is within 2 s of it:
                            // pending 60000 and position 59000 differ by 1000, so the real
                            // position is used.
                            if (pending >= 0 && abs(position - pending) < 2000) {
                                activity.pendingSeekPosition = -1L
                            }
                            val pendingSeek = activity.pendingSeekPosition
                            // While a seek is still pending, its target is shown instead, so the
                            // display does not jump back to the old position.
                            if (pendingSeek >= 0) {
                                position = pendingSeek
                            }
                            // Without a pending seek, a position less than 5 s behind the last one is ignored
                            val reportedPosition =
                                if ((pendingSeek >= 0) || position >= activity.lastReportedPosition || activity.lastReportedPosition - position >= 5000) position else activity.lastReportedPosition
                            activity.lastReportedPosition = reportedPosition
                            // Without a known duration the position is only kept non-negative.
                            val clampLong =
                                if (duration > 0) MathUtils.clampLong(reportedPosition, 0L, duration) else MathUtils.clampMin(reportedPosition, 0L)
                            activity.currentPosition = clampLong
                            activity.refreshCastOverlay()
                            activity.updatePosition(clampLong, true)
                            if (duration > 0) {
                                val seekBar: Slider = activity.binding.castOverlaySeekBar
                                var maxValue = duration.toFloat()
                                if (maxValue < 1.0f) {
                                    maxValue = 1.0f
                                }
                                // The value is reset before valueTo shrinks so it never lies above
                                // the new range.
                                if (seekBar.getValue() > maxValue) {
                                    seekBar.setValue(0.0f)
                                }
                                seekBar.setValueTo(maxValue)
                                seekBar.setValue(
                                    MathUtils.clampFloat(
                                        clampLong.toFloat(),
                                        0.0f,
                                        maxValue
                                    )
                                )
                                activity.binding.castOverlayPosition.setText(PlayerActivity.formatTime(clampLong))
                                activity.binding.castOverlayDuration.setText(PlayerActivity.formatTime(duration))
                                val remaining = duration - clampLong
                                val threshold = activity.upNextThreshold
                                try {
                                    // With threshold 10000: remaining 4500 shows the countdown,
                                    // 12000 dismisses any shown up-next, 800 plays the next item,
                                    // and 0 or less does nothing.
                                    if (1000 <= remaining && remaining <= threshold) {
                                        activity.prepareUpNext()
                                        activity.showUpNextCountdown(remaining)
                                    } else if (remaining > threshold) {
                                        if (activity.upNextDialog != null || activity.upNextTimer != null) {
                                            activity.dismissUpNext(false)
                                            activity.upNextTimer = null
                                        }
                                    } else if (1 <= remaining && remaining <= 1000L) {
                                        activity.playNext()
                                    }
                                } catch (th: Throwable) {
                                    // Failures here are dropped so one bad update does not stop
                                    // the loop.
                                    th.message
                                }
                            }
                        } catch (th2: Throwable) {
                            th2.message
                        }
                    }
                }
            } catch (th3: Throwable) {
                th3.message
            }
            // The delay sits outside every try, so cancelling the coroutine ends the loop here
            // instead of being swallowed.
            delay(500L)
        }
    }

/** The progress loop as CastSessionTask starts it: a coroutine on [session] and [activity]. */
class PlaybackProgressUpdater(
    private val session: MediaSource2,
    private val activity: PlayerActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Ignores the scope and runs the loop until cancelled.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = updatePlaybackProgress(session, activity)
}
