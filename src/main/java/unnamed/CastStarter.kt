/*
 * Casts the current stream to a DLNA device and, on success, turns PlayerActivity into a
 * remote-control screen. Only the cast request runs on the IO dispatcher, and the code after it
 * touches views, so the caller must resume on the main thread. On success the function records
 * cast state on the activity, shows the overlay, wires buttons and the slider, registers a
 * receiver once, starts the keep-alive service and a polling job, and resumes from the given
 * position. On failure it only reports the failure and shows a toast.
 */
package unnamed

import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.cast.CastKeepAliveService
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

suspend fun castStarter(activity: PlayerActivity, device: DeviceInfo, url: String, title: String, currentPosition: Long, source: StreamSource, progressDialog: DialogHost) {
        // The title sent to the device prefers the activity's media title and falls back to a
        // title derived from the source's provider when that is blank.
        val resolvedTitle = activity.getMediaTitle().ifBlank { activity.getTitle(source.getProvider()) }
        // The network call gets both the resolved title and the raw title argument, and its
        // Boolean result picks the branch below.
        val success = withContext(Dispatchers.IO) {
            dlnaCast(device, url, resolvedTitle, title, currentPosition)
        }
        // Dismissing can throw if the dialog is already gone; any Throwable is dropped so the
        // result is still handled.
        try { progressDialog.dismiss() } catch (_: Throwable) {}
        if (success) {
            // The start toast appears only on the first successful cast; nothing here clears the
            // flag, so later casts stay silent.
            if (!activity.getCastNotified()) {
                activity.setCastNotified(true)
                Toast.makeText(activity, activity.getString(R.string.cast_started_fmt, device.name), Toast.LENGTH_SHORT).show()
            }
            activity.getPlayer()?.f()
            activity.setPendingUrl(url)
            activity.setCastSource(device)
            activity.setCastActive(true)
            // Cancel any lingering polling job
            activity.getCastJob()?.cancel()
            // The old job is cleared before the new polling job is stored further down, so only
            // one poller is tracked at a time.
            activity.setCastJob(null)
            // Lock to portrait while casting, remembering the previous orientation once
            if (activity.getSavedOrientation() == Int.MIN_VALUE) {
                // Int.MIN_VALUE marks that no orientation is saved yet, so a second cast keeps the
                // orientation from before the first.
                activity.setSavedOrientation(activity.getRequestedOrientation())
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            // Show the cast overlay on top of everything
            activity.getBinding().castOverlay.animate().cancel()
            activity.getBinding().castOverlay.alpha = 1f
            activity.getBinding().castOverlay.translationZ = 200f
            activity.getBinding().castOverlay.visibility = View.VISIBLE
            activity.getBinding().castOverlay.bringToFront()
            // Start the keep-alive service early; failures are ignored here
            try { CastKeepAliveService.start(activity) } catch (_: Throwable) {}
            activity.getPlayer()?.X(false)
            activity.getBinding().controlsPanel.visibility = View.GONE
            activity.setControlsVisible(false)
            // Set overlay text
            activity.getBinding().titleText.text = activity.getMediaTitle().ifBlank { activity.getTitle(activity.getStreamSource()?.getProvider() ?: "") }
            activity.getBinding().deviceText.text = device.name
            activity.getBinding().statusText.text = activity.getString(R.string.cast_status_casting)
            activity.setCastPlaying(true)
            activity.getBinding().playPauseButton.setImageResource(R.drawable.ic_pause)
            // Wire overlay buttons
            activity.getBinding().stopButton.visibility = View.VISIBLE
            activity.getBinding().stopButton.setOnClickListener { activity.stopCast() }
            activity.getBinding().nextButton.visibility = View.VISIBLE
            activity.getBinding().nextButton.setOnClickListener { activity.playNextEpisode() }
            activity.getBinding().prevButton.visibility = View.VISIBLE
            activity.getBinding().prevButton.setOnClickListener { activity.playPrevEpisode() }
            activity.hideControlsLater()
            activity.getBinding().volumeButton.setOnClickListener { showSleepTimerDialog(activity) }
            activity.getBinding().playPauseButton.setOnClickListener { activity.toggleCastPlayback() }
            activity.getBinding().seekButton.setOnClickListener {
                DurationSeekDialogManager(activity).showDurationDialog(
                    activity.getBinding().root,
                    activity.getDurationMs()
                ) { newPosMs ->
                    activity.setPendingCastPosition(-1L)
                    activity.getBinding().positionText.text = PlayerActivity.formatTime(newPosMs)
                    // If no pending URL is set, the lambda returns before seeking, though the
                    // position label has already been updated.
                    castSeek(activity.getCastSource(), activity.getPendingUrl() ?: return@showDurationDialog, newPosMs, activity.getDurationMs())
                }
            }
            activity.getBinding().castButton.setOnClickListener { BottomSheetCast(device, stopCastReceiver(activity, device)).show(activity.supportFragmentManager, "cast") }
            // Register cast receiver
            if (activity.getCastReceiver() == null) {
                val receiver = PlayerCastReceiver(activity)
                val filter = IntentFilter().apply {
                    addAction("org.valvanix.playerz.cast.PLAYPAUSE")
                    addAction("org.valvanix.playerz.cast.STOP")
                    addAction("org.valvanix.playerz.cast.OPEN")
                }
                AndroidCompat.registerReceiverCompat(activity, receiver, filter, null, android.content.Context.RECEIVER_NOT_EXPORTED)
                activity.setCastReceiver(receiver)
            }
            // Start foreground service for notification
            CastKeepAliveService.isRunning = true
            CastKeepAliveService.title = activity.getMediaTitle().ifBlank { activity.getString(R.string.cast_keepalive_title) }
            CastKeepAliveService.subtitle = activity.getCastSource()?.name ?: ""
            CastKeepAliveService.isCasting = activity.getCastPlaying()
            // This second start follows the assignments to title, subtitle and isCasting above,
            // unlike the earlier start near the top of this branch.
            CastKeepAliveService.start(activity)
            // Cast external subtitle to TV
            val castSubUrl = activity.getSubtitleUrl()?.takeIf { it.isNotBlank() }
                ?: activity.getFallbackSubtitleUrl()?.takeIf { it.isNotBlank() }
            if (castSubUrl != null) {
                // The subtitle is sent only while no activeCast is recorded on the service; it
                // runs on IO inside lifecycleScope, so it ends with the activity's lifecycle.
                if (CastKeepAliveService.activeCast == null) {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        castSubtitle(castSubUrl, activity)
                    }
                }
            }
            // Show embedded subtitle button if there are remote subtitles available
            if (device.remoteSubtitles.isNotEmpty()) {
                activity.getBinding().castSubtitleButton.visibility = View.VISIBLE
                activity.getBinding().castSubtitleButton.setOnClickListener { showEmbeddedSubtitleDialog(activity) }
            } else {
                activity.getBinding().castSubtitleButton.visibility = View.GONE
            }
            // Wire seek bar
            activity.getBinding().slider.clearOnSliderTouchListeners()
            val seekListener = SliderTrackingListener(activity)
            activity.getBinding().slider.addOnSliderTouchListener(seekListener)
            // Start polling for position updates
            activity.setCastJob(activity.lifecycleScope.launch(Dispatchers.Main) {
                playerCastPollingLoop(activity)
            })
            // Resume from the current position
            if (currentPosition > 1500L) {
                activity.setPendingPosition(currentPosition)
                activity.getBinding().positionText.text = PlayerActivity.formatTime(currentPosition)
                activity.lifecycleScope.launch { pollingCoroutine(currentPosition, device) }
            }
        } else {
            // On failure no cast state on the activity changes; the failure is reported and a long
            // toast names the device.
            CastFailureTracker.report()
            Toast.makeText(activity, activity.getString(R.string.cast_failed_fmt, device.name), Toast.LENGTH_LONG).show()
        }
    }
