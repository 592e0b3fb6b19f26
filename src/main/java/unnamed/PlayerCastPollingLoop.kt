/*
 * Polls the cast device every 1.5 seconds while cast is connected and a device is set. Each round
 * reads position, transport state and volume through IO-dispatched calls, then updates the
 * activity's views and fields. A round is skipped while the user is seeking. Any exception only
 * drops that round.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.cast.CastKeepAliveService
import org.valvanix.playerz.ui.PlayerActivity
import java.util.Locale

/**
 * Cast-mode polling loop. Runs only while [isCastConnected].
 */
internal suspend fun PlayerActivity.pollCastPlayer() {
    while (isCastConnected) {
        // A cleared device ends the loop even while isCastConnected is still true.
        val dev = castDevice ?: break
        try {
            if (!isSeeking) {
                // Fetch position info
                val info = withContext(Dispatchers.IO) { CastUtils.getPositionInfo(dev) }
                // A null reply keeps the previous position and leaves lastCastUpdateMs unchanged.
                if (info != null) {
                    val (posMs, durMs) = info
                    castPositionMs = posMs
                    lastCastUpdateMs = SystemClock.uptimeMillis()

                    binding.castPosition.text = PlayerActivity.formatTime(posMs)

                    updateControls()

                    updateProgress(posMs, true)

                    // Update seekbar range & progress
                    if (durMs > 0L) {
                        val sb = binding.castOverlaySeekBar
                        // Clamped to at least 1 so the slider range never collapses to zero.
                        val safeDur = durMs.toFloat().coerceAtLeast(1f)
                        // Reset the value first so it never exceeds the new valueTo
                        if (sb.value > safeDur) sb.value = 0f
                        sb.valueTo = safeDur
                        sb.value = posMs.toFloat().coerceIn(0f, safeDur)
                        binding.castDurationText.text = PlayerActivity.formatTime(durMs)

                        // Cast auto-hide: based on remaining time to end
                        val remainingMs = durMs - posMs
                        // Say durMs is 60000, posMs is 55000 and the threshold is at least 5000.
                        // The remaining 5000 ms fall in the first branch, so controls show and a
                        // hide is scheduled in 5000 ms. Zero or negative remaining time matches no
                        // branch.
                        when {
                            remainingMs in 1000L..autoHideThresholdMs -> {
                                showControls()
                                scheduleHide(remainingMs)
                            }
                            remainingMs > autoHideThresholdMs -> {
                                // Cancels only when a hide is pending, then clears pendingHideJob.
                                if (controlsHideJob != null || pendingHideJob != null) {
                                    cancelHide(false)
                                    pendingHideJob = null
                                }
                            }
                            remainingMs in 1..1000 -> {
                                hideCastOverlay()
                            }
                        }
                    }
                }

                // Fetch transport state to detect play/pause changes (skip during seeking)
                val state = withContext(Dispatchers.IO) { CastUtils.getTransportState(dev) }
                // Locale.ROOT keeps the uppercase matching the same on every device locale.
                val upperState = state?.uppercase(Locale.ROOT)
                // isSeeking is checked again because it may have changed during the IO calls.
                // States containing TRANSITION leave isPlaying and the button untouched.
                if (upperState != null && !isSeeking && !upperState.contains("TRANSITION")) {
                    val newPlaying = upperState.contains("PLAYING")
                    // The keep-alive service is refreshed only when the playing state flips, but
                    // the button icon is set every round.
                    if (newPlaying != isPlaying) {
                        isPlaying = newPlaying
                        // Sync keep-alive service state
                        CastKeepAliveService.playing = newPlaying
                        CastKeepAliveService.refresh(this@pollCastPlayer)
                    }
                    binding.castPlayButton.setImageResource(if (newPlaying) R.drawable.ic_pause else R.drawable.ic_play)
                    // Hide the cast overlay when media stops
                    if (!newPlaying && (upperState.contains("STOPPED") || upperState.contains("NO_MEDIA"))) {
                        hideCastOverlay()
                    }
                }

                // Fetch volume to sync slider - skip during stopping
                if (!isCastStopping && dev.renderingControlUrl.isNotEmpty()) {
                    val vol = withContext(Dispatchers.IO) { CastUtils.getVolume(dev) }
                    if (vol != null && vol != sliderProgress) {
                        sliderProgress = vol
                        castSlider?.let { slider ->
                            try {
                                // Clamped to the slider's range. A volume of 150 on a 0 to 100
                                // slider shows as 100.
                                slider.value = vol.toFloat().coerceIn(slider.valueFrom, slider.valueTo)
                            } catch (_: Throwable) {
                                // Ignore seekbar sync exceptions
                            }
                        }
                    }
                }
            }
        } catch (_: Throwable) {
            // A failed polling round is skipped; the loop retries after the delay
        }

        // The wait also follows failed or skipped rounds, so a failing device is polled at the
        // same rate.
        kotlinx.coroutines.delay(1500)
    }
}
