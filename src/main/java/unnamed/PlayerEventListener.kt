/*
 * Turns player callbacks into screen updates and activity state on the PlayerActivity it is given,
 * and reads and writes that activity's fields and jobs directly. A ready state does most of the
 * work, in order: it takes audio focus, resets recovery, offers a resume, checks whether sync must
 * restart, then schedules a provider check. Buffering starts a single timeout job, and any other
 * state cancels it. Errors on the current retry attempt either switch the stream type once per URL
 * or open the error dialog. Track changes may turn off text tracks and pick an audio track in the
 * provider's language.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.HttpDataSource
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.PlayerActivity

class PlayerEventListener(val activity: PlayerActivity) : Player.Listener {

    /**
     * In media3, 2, 3 and 4 are the buffering, ready and ended states. The buffering check at the
     * end runs after the when for every state.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            3 -> {
                // Handle Audio Focus
                val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val focusListener = activity.audioFocusListener
                // From API 26, the focus request is built and sent only while the activity has
                // none stored, so later ready states do not ask again. Below 26, focus is asked
                // for on every ready state. Any exception from the request is swallowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (activity.audioFocusRequest == null) {
                        val attrs = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build()
                        activity.audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(attrs)
                            .setOnAudioFocusChangeListener(focusListener)
                            .build()
                        runCatching {
                            audioManager.requestAudioFocus(activity.audioFocusRequest!!)
                        }
                    }
                } else {
                    @Suppress("DEPRECATION")
                    runCatching { audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) }
                }

                // Pending prepare and preload work is dropped because the current source has
                // loaded. The provider that is now playing is recorded before the smart start
                // check runs.
                activity.prepareJob?.cancel()
                activity.preloadJob?.cancel()
                activity.resetRecoveryState()
                activity.isStartingPlayback = true
                activity.currentProvider = activity.currentSource?.provider
                PlayerActivity.checkSmartStart(activity)

                activity.updateMetadata()
                activity.refreshQuality()
                activity.updateTrackMenu()
                activity.updateAccuracy()
                val contentId = activity.contentId
                // Resume is offered only once per item. It needs a content id and an activity that
                // is not finishing, destroyed, closing or in picture-in-picture. While
                // resume_playback is off, resumeChecked stays false, so every ready state tests
                // again.
                if (!activity.resumeChecked && !activity.isFinishing && !activity.isDestroyed && !activity.isClosing && (Build.VERSION.SDK_INT < 26 || !activity.isInPictureInPictureMode) && contentId != null) {
                    val duration = activity.player?.durationMs ?: 0L
                    // Items from 1 to 10000 ms long are marked checked and never resumed. A
                    // duration of 0, as when the player is null, goes on to the preference check.
                    if (duration in 1L..10000L) {
                        activity.resumeChecked = true
                    } else if (AppPreferences.getPrefs(activity).getBoolean("resume_playback", true)) {
                        // Checked once per item, at its first ready state; a later seek is the
                        // viewer's own and is not undone.
                        activity.resumeChecked = true
                        var pos = AppPreferences.getResumePosition(activity, contentId)
                        // With no saved position under the content id, a key built from the
                        // movie's ids is tried. It is used only when both imdbId and tmdbId are
                        // non-blank. For season 2, episode 5 the key is imdbId followed by
                        // ":s2e5", and for a film it is the imdbId alone.
                        if (pos <= 0L) {
                            val movie = activity.movieInfo
                            val altKey = if (movie?.imdbId?.isNotBlank() == true && movie.tmdbId?.isNotBlank() == true) {
                                if (movie.season != null && movie.episode != null) {
                                    "${movie.imdbId}:s${movie.season}e${movie.episode}"
                                } else {
                                    movie.imdbId
                                }
                            } else {
                                null
                            }
                            if (altKey != null) {
                                val altPos = AppPreferences.getResumePosition(activity, altKey)
                                // A position found under the other key is copied to the content
                                // id, and the old entry is deleted, so the next lookup uses the
                                // content id directly.
                                if (altPos > 0L) {
                                    pos = altPos
                                    AppPreferences.saveResumePosition(activity, contentId, pos)
                                    AppPreferences.getPrefs(activity).edit().remove("resume_$altKey").apply()
                                }
                            }
                        }
                        val currentPos = activity.player?.currentPositionMs ?: 0L
                        // The saved position must be over 30 s, and the player must be at 0 or
                        // more than 30 s before it. For example, saved 120000 and current 2000
                        // gives 120000 > 32000, so resume runs; saved 40000 and current 50000
                        // does not.
                        if (pos > 30000L && (currentPos <= 0L || pos > currentPos + 30000L)) {
                            activity.resumeChecked = true
                            if (AppPreferences.getPrefs(activity).getBoolean("auto_resume", true)) {
                                // With auto_resume on, playback seeks to the saved position and
                                // starts without asking. With it off, playback pauses and a dialog
                                // that cannot be cancelled asks the viewer.
                                activity.player?.seekWithMode(5, pos)
                                activity.player?.play()
                            } else {
                                // resumeDialogShown stays true until the dialog is dismissed.
                                activity.resumeDialogShown = true
                                activity.player?.pause()
                                DialogBuilder(activity).apply {
                                    setTitle(R.string.resume_dialog_title)
                                    setMessage(activity.getString(R.string.resume_dialog_msg_fmt, PlayerActivity.formatPosition(pos)))
                                    // ClickDialogListener 3 reads the position as the captured var it was
                                    setPositiveButton(R.string.resume_dialog_resume, ClickDialogListener(3, activity, LongHolder().also { it.value = pos }))
                                    setNegativeButton(R.string.resume_dialog_start_over, ClickDialogListener(4, activity, contentId))
                                    setCancelable(false)
                                    setOnCancelListener(DialogCancelListener(activity, 0))
                                    // An answer ends the prompt as a cancel does.
                                    setOnDismiss { activity.resumeDialogShown = false }
                                    show()
                                }
                            }
                        }
                    }
                }
                // Controls are refreshed after any resume decision, so they show the seek or pause
                // it caused.
                activity.updateControls()

                // Reset the sync state when a new source reports a clearly different length
                activity.syncMarker?.let {
                    // Runs only while a sync marker exists, sync is not done and sync is enabled.
                    // A change is noticed only when the URL differs from the last one seen and the
                    // new position is past 0.
                    if (activity.syncDone || !activity.syncEnabled) return@let
                    val newUrl = activity.currentSource?.url
                    val newPos = activity.player?.currentPositionMs ?: 0L
                    if (newUrl != null && newUrl != activity.lastUrl && newPos > 0L) {
                        val prevPos = activity.lastPositionMs
                        activity.lastUrl = newUrl
                        // The code compares positions, not lengths. For example, a previous
                        // position of 60000 and a new one of 62000 differ by 2000, which is over
                        // 1500, so all sync state is cleared and pending sync is applied again. A
                        // gap of 1000 only records the new URL and position.
                        if (prevPos > 0L && Math.abs(newPos - prevPos) > 1500L) {
                            activity.syncMarker = null
                            activity.syncSession = null
                            activity.syncOffsetMs = 0L
                            activity.syncRate = 1.0
                            activity.syncPaused = false
                            activity.syncStartMs = -1L
                            activity.playbackMonitor?.reset()
                            activity.lastPositionMs = newPos
                            activity.applyPendingSync()
                            return@let
                        }
                        activity.lastPositionMs = newPos
                    }
                }

                PlayerActivity.onSourceReady(activity)
                activity.applyPendingSync()
                // Track type 3 is text in media3. While the playback monitor runs, text tracks are
                // turned off if they are not already. Null parameters skip this step.
                if (activity.playbackMonitor?.isRunning == true && activity.player?.trackSelectionParameters()?.disabledTrackTypes?.contains(3) == false) {
                    activity.player?.applyTrackSelectionParameters(activity.player!!.trackSelectionParameters().buildUpon().setTrackTypeDisabled(3, true).build())
                }
                // Clearing pendingSeekMs to -1 marks that no seek is waiting now that the source
                // is ready.
                activity.pendingSeekMs = -1L

                val provider = activity.currentSource?.provider
                // Only one delayed check is scheduled per retry attempt for this provider, because
                // scheduledRetries blocks repeats from later ready states. The attempt number at
                // scheduling time is passed along, and the check runs 6 s later on the main
                // thread.
                if (provider != null && provider.equals("Videasy", ignoreCase = true) && !activity.scheduledRetries.contains(activity.retryAttempt)) {
                    activity.scheduledRetries.add(activity.retryAttempt)
                    val attempt = activity.retryAttempt
                    Handler(Looper.getMainLooper()).postDelayed(DelayedProviderCheck(attempt, activity), 6000L)
                }
            }
            // When playback reaches the end, the saved resume entry is removed, so the next open
            // starts from the beginning.
            4 -> {
                val contentId = activity.contentId
                if (contentId != null) {
                    // Mode 0 is Context.MODE_PRIVATE. The key is written straight into the
                    // "valvanix_prefs" file, not through AppPreferences.
                    val prefs = activity.applicationContext.getSharedPreferences("valvanix_prefs", 0)
                    prefs.edit().remove("resume_$contentId").apply()
                }
                activity.updateAccuracy()
                activity.finishAfterPlayback()
            }
        }
        // The buffering indicator always shows, but the spinner shows only while the controls are
        // hidden. Only one watch job exists at a time, so repeated buffering callbacks do not
        // reset its timer.
        if (playbackState == 2) {
            activity.binding.bufferingIndicator.visibility = View.VISIBLE
            if (activity.binding.controlsView.visibility != View.VISIBLE) {
                activity.binding.loadingSpinner.visibility = View.VISIBLE
            }
            if (activity.bufferWatchJob == null) {
                // The limit is 15000 ms while playback is starting and 12000 ms otherwise. If
                // buffering lasts that long, onBufferingTimeout runs on the main thread.
                val bufferedTooLong = if (activity.isStartingPlayback) 15000L else 12000L
                activity.bufferWatchJob = activity.lifecycleScope.launch(Dispatchers.Main) {
                    delay(bufferedTooLong)
                    activity.onBufferingTimeout()
                }
            }
        } else {
            // Any state other than buffering cancels the watch. The indicator is hidden only while
            // the controls are hidden, but the spinner is always hidden.
            activity.bufferWatchJob?.cancel()
            activity.bufferWatchJob = null
            if (activity.binding.controlsView.visibility != View.VISIBLE) {
                activity.binding.bufferingIndicator.visibility = View.GONE
            }
            activity.binding.loadingSpinner.visibility = View.GONE
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Walks the cause chain to its deepest throwable. The HTTP status is read only when that
        // root is an InvalidResponseCodeException, and is logged as "-" otherwise.
        val root = generateSequence<Throwable>(error) { it.cause }.last()
        val httpCode = if (root is HttpDataSource.InvalidResponseCodeException) root.responseCode else null
        val provider = activity.currentSource?.provider ?: "unknown"
        // Codes not in the table are labelled by size: 1000000 and above as custom, anything else
        // as invalid.
        val errName = when (error.errorCode) {
            1000 -> "ERROR_CODE_UNSPECIFIED"
            1001 -> "ERROR_CODE_REMOTE_ERROR"
            1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
            1003 -> "ERROR_CODE_TIMEOUT"
            1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
            2000 -> "ERROR_CODE_IO_UNSPECIFIED"
            2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
            2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
            2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
            2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
            2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
            2006 -> "ERROR_CODE_IO_NO_PERMISSION"
            2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
            2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
            3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
            3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
            3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
            3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
            4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
            4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
            4003 -> "ERROR_CODE_DECODING_FAILED"
            4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
            4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
            4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
            5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
            5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
            5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
            5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
            6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
            6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
            6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
            6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
            6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
            6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
            6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
            6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
            6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
            7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
            7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
            -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
            -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
            -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
            -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
            -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
            -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED"
            -108 -> "ERROR_CODE_SETUP_REQUIRED"
            -109 -> "ERROR_CODE_END_OF_PLAYLIST"
            -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
            -2 -> "ERROR_CODE_INVALID_STATE"
            -3 -> "ERROR_CODE_BAD_VALUE"
            -4 -> "ERROR_CODE_PERMISSION_DENIED"
            -6 -> "ERROR_CODE_NOT_SUPPORTED"
            -100 -> "ERROR_CODE_DISCONNECTED"
            else -> if (error.errorCode >= 1000000) "custom error code" else "invalid error code"
        }
        Log.e("PlayerActivity", "Player error on $provider: errName=$errName root=${root::class.java.simpleName} httpCode=${httpCode ?: "-"} msg=${root.message}")

        // Errors from an attempt other than the current retry attempt are logged but not acted on.
        if (activity.errorAttempt != activity.retryAttempt) return
        val source = activity.currentSource
        // For the container-unsupported and manifest-malformed codes listed above, the source is
        // retried once with the other stream type. Hls becomes Mp4, and any other type becomes
        // Hls. triedUrls.add returns false for a URL already tried, so a second parse error on it
        // falls through to the error dialog.
        if (source != null && (error.errorCode == 3003 || error.errorCode == 3002)) {
            if (activity.triedUrls.add(source.url)) {
                val newType = if (source.type.equals("Hls", ignoreCase = true)) "Mp4" else "Hls"
                activity.switchSource(source.copy(type = newType), activity.hlsEnabled)
                return
            }
        }

        activity.showErrorDialog()
    }

    override fun onTracksChanged(trackList: Tracks) {
        activity.refreshAudioState()
        // Text tracks are turned off at most once per URL, and the URL is recorded before the
        // parameters change.
        if (activity.shouldReapplyTracks() && !activity.autoTracksUrls.contains(activity.currentSource?.url)) {
            activity.currentSource?.url?.let { activity.autoTracksUrls.add(it) }
            activity.player?.let {
                val params = it.trackSelectionParameters()
                it.applyTrackSelectionParameters(params.buildUpon().setTrackTypeDisabled(3, true).build())
            }
        }
        activity.player?.let { p ->
            val provider = activity.currentSource?.provider
            // A language is forced only when the provider maps to one and the audio groups hold at
            // least 2 tracks in total. Group type 1 is audio in media3.
            PlayerActivity.providerLanguage(provider)?.let { desiredLang ->
                val lang = desiredLang.lowercase(Locale.US)
                // Audio groups that actually contain tracks
                val audioGroups = p.currentTracks().groups.filter { it.group.type == 1 && it.length > 0 }
                val total = audioGroups.sumOf { it.length }
                if (total >= 2) {
                    // The first supported track in the first group that has one stands in for the
                    // default choice. If it already matches the language, nothing is overridden.
                    var defaultPick: TrackFormat? = null
                    for (group in audioGroups) {
                        val defaultIndex = (0 until group.length).firstOrNull { group.supported[it] }
                        defaultIndex?.let { defaultPick = group.getFormat(it) }
                        if (defaultPick != null) break
                    }
                    val alreadyMatches = defaultPick != null && activity.matchesLanguage(defaultPick!!, lang)
                    if (!alreadyMatches) {
                        var applied = false
                        // Otherwise the first track that matches the language, in group order, is
                        // set as an override, whether or not it is marked supported. For example,
                        // with groups of 1 and 2 tracks where only the second group's track 1
                        // matches, the override is that group's track 1.
                        for (group in audioGroups) {
                            for (j in 0 until group.length) {
                                if (activity.matchesLanguage(group.getFormat(j), lang)) {
                                    val p2 = p.trackSelectionParameters()
                                    p.applyTrackSelectionParameters(p2.buildUpon().addOverride(TrackSelectionOverride(group.group, j)).build())
                                    applied = true
                                    break
                                }
                            }
                            if (applied) break
                        }
                    }
                }
            }
        }
        // The track menu is rebuilt after any change made above.
        activity.updateTrackMenu()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Video and audio state are refreshed first, so the info text built next reflects the new
        // size.
        activity.player?.refreshVideoState()
        activity.refreshAudioState()
        val info = activity.buildVideoInfo()
        activity.binding.videoInfoText.text = info
        activity.binding.progressView.update()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        activity.updateMetadata()
        activity.updateControls()
    }

    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The viewer's play intent is recorded only while the player is attached and the activity
        // is live and in the foreground. This keeps pauses caused by releasing, finishing or going
        // to the background from overwriting it.
        if (activity.playerAttached && !activity.isReleasing && !activity.isFinishing && !activity.isDestroyed && !activity.isBackgrounded()) {
            activity.isUserPlaying = playWhenReady
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Reason 1: the position jumped because of a seek
        if (reason == 1) {
            activity.playbackMonitor?.onSeek()
        }
        // A seek of more than 20 s in either direction also updates the seek state. For example, a
        // seek from 10000 to 45000 is a jump of 35000, so updateSeekState(false) runs.
        if (reason == 1 && Math.abs(newPosition.positionMs - oldPosition.positionMs) > 20000L) {
            activity.updateSeekState(false)
        }
    }
}
