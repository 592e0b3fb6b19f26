/*
 * The player screen. handleIntent turns the link's query into a MovieInfo and loadItem resets the
 * per-item state. loadSources then waits on a stream URL handed in with the link, or opens the
 * sources tab, whose finders pass what they find to playSource. startStream hands a source to
 * media3's ExoPlayer, routes it through the local proxy when it carries request headers, or loads
 * an Embed page in a WebView and plays the first stream the page requests. onReady,
 * onStreamFailed, showErrorDialog and playNextSource move between sources, while loadGeneration
 * and the request counters tag each load so results from an older item or page are dropped.
 * Casting pauses the local player, and exitCastMode hands playback back to it.
 */
package org.valvanix.playerz.ui

import android.app.AlertDialog
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.cast.CastKeepAliveService
import org.valvanix.playerz.scraper.MovieInfo
import org.valvanix.playerz.scraper.StreamSource
import unnamed.AndroidCompat
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.BooleanCallback
import unnamed.CastMediaCallback
import unnamed.CastSearchCoroutine
import unnamed.DeviceSliderCallback
import unnamed.ConnectionPair
import unnamed.DeliveryCheckRunnable
import unnamed.DeliveryFlag
import unnamed.EmbedWebViewLoader
import unnamed.DeviceInfo
import unnamed.DialogHost
import unnamed.ExoPlayerInstance
import unnamed.GestureMode
import unnamed.HideRunnable
import unnamed.HlsProxyUtils
import unnamed.MediaListAdapter
import unnamed.OkHttpClient_Factory
import unnamed.OverlayListener
import unnamed.PlayerRetryCountdown
import unnamed.PlayerTabListener
import unnamed.ServerRow
import unnamed.VoidAction
import unnamed.sourceHeaderLoader
import unnamed.PlaybackMonitor
import unnamed.PlaybackSession
import unnamed.PlayerBinding
import unnamed.PlayerCastReceiver
import unnamed.ProviderSourceFetcher
import unnamed.PlayerController
import unnamed.PlayerEventListener
import unnamed.PlayerTickRunnable
import unnamed.PlayerTouchListener
import unnamed.PositionTracker
import unnamed.ScrollActionClickListener
import unnamed.SegmentType
import unnamed.SessionHost
import unnamed.SessionListener
import unnamed.SkipSegment
import unnamed.TrackFormat
import unnamed.awaitPlayerLoad
import unnamed.SubtitleResult
import unnamed.autoPickSubtitle
import unnamed.fetchNamedSubtitle
import unnamed.importSubtitleFile
import unnamed.loadExternalSubtitle
import unnamed.normalizeLanguage
import unnamed.openSubtitleMenu
import unnamed.preferredSubtitleLanguage
import unnamed.readSubtitle
import unnamed.showSubtitleText
import unnamed.styleSubtitles
import unnamed.translateSubtitle
import unnamed.updateSubtitleCue
import unnamed.castPlayback
import unnamed.castStarter
import unnamed.castToDeviceTask
import unnamed.clearSessionCache
import unnamed.resolveStreamJob
import unnamed.wf
import unnamed.sleepTimerCoroutine
import unnamed.multicastDiscovery

/**
 * The player. Opened with `hdoaz://player?title&year&type&imdb_id&tmdb_id[&season&episode]&poster&backdrop`
 * data; media3's ExoPlayer plays the source that the finders hand to [playSource]. The public fields
 * and members below are the ones the player's listeners, tasks and dialogs read and call.
 */
class PlayerActivity : BaseActivity() {

    // ---- views, player and the item being played ----
    @get:JvmName("bindingValue")
    lateinit var binding: PlayerBinding
    /**
     * Both point at the same wrapper: initializePlayer sets them together and releasePlayer(true)
     * clears them together. While they are null, most controls below return early.
     */
    @JvmField var player: ExoPlayerInstance? = null
    @JvmField var playerController: PlayerController? = null
    /**
     * Set by loadItem. It stays null when no link with data has arrived, and then currentItemKey
     * gives "" and the episode members return at once.
     */
    @JvmField var movieInfo: MovieInfo? = null
    /**
     * For an episode this is the formatted title with season and episode from
     * player_episode_title_fmt; for a film it is the bare title.
     */
    @JvmField var mediaTitle: String = ""
    /**
     * The item key (currentItemKey) taken when loadItem runs. saveResumePosition and
     * restorePosition read and write the resume position under it.
     */
    @JvmField var contentId: String? = null
    @JvmField var posterUrl: String? = null
    @JvmField var backdropUrl: String? = null
    /** A stream URL handed in with the player link (`url`); played when no finder gives one. */
    @JvmField var directUrl: String? = null
    @JvmField var detail: Any? = null

    // ---- sources ----
    @JvmField val sources: MutableList<StreamSource> = ArrayList()
    // The server list's rows index the same list under this name.
    @Suppress("UNCHECKED_CAST")
    @JvmField val streamSources: ArrayList<Any?> = sources as ArrayList<Any?>
    /**
     * Both fields hold the source startStream last started. loadItem sets currentSource to null
     * and leaves streamSource as it is; getStreamSource returns streamSource.
     */
    @JvmField var currentSource: StreamSource? = null
    @JvmField var streamSource: StreamSource? = null
    /**
     * The row of [sources] that plays. Callers test whether another source remains with
     * sources.size > currentSourceIndex + 1. With 3 sources and index 1, 3 > 2, so one more is
     * left; at index 2 none is.
     */
    @JvmField var currentIndex = 0
    @JvmField var currentSourceIndex = 0
    /**
     * loadItem raises this by one for each item. playSource drops any source tagged with another
     * value, so a finder still running for the previous item cannot start its stream after the
     * user has moved on.
     */
    @JvmField var loadGeneration = 0
    /**
     * sniffEmbed sets this to the new WebView request id, and applySource plays a source only when
     * it carries this id.
     */
    @JvmField var currentRequestId = 0
    /**
     * sniffEmbed raises this by one for each embed page. The handleStreamUrl helpers compare
     * against it, so a stream request from an older page is ignored.
     */
    @JvmField var webViewRequestId = 0
    /**
     * Raised for each embed delivery check and by cancelPendingLoad. Each DeliveryCheckRunnable
     * gets its own number.
     */
    @JvmField var deliverySequence = 0
    /**
     * Raised by each startStream that reaches the player. showErrorDialog hands the current value
     * to PlayerRetryCountdown.
     */
    @JvmField var playbackRequestId = 0
    @JvmField var selectedServer = 0
    @JvmField var sourceLoadCount = 0
    @JvmField var sourceSwitchCount = 0
    @JvmField var currentProvider: String? = null
    @JvmField var hlsEnabled = true
    /**
     * These three sets are cleared by loadItem, so none of their URLs carries over to the next
     * item.
     */
    @JvmField val triedUrls = HashSet<String>()
    @JvmField val autoTracksUrls = HashSet<String>()
    @JvmField val scheduledRetries = HashSet<Int>()
    /**
     * startStream raises retryAttempt and copies it to errorAttempt. releasePlayer sets
     * errorAttempt back to -1. currentSessionKey includes retryAttempt.
     */
    @JvmField var retryAttempt = 0
    @JvmField var errorAttempt = -1
    /**
     * While either flag is set, onLoadTimeout does not count a load timeout as a failed source.
     * loadItem clears both.
     */
    @JvmField var stopped = false
    @JvmField var connectionCancelled = false
    @JvmField var isSourceLocked = false
    @JvmField var isWaitingForPlayer = false
    var pendingSource: StreamSource? = null
    @JvmField var sourceOverride: StreamSource? = null
    /**
     * loadItem cancels the previous load before it launches a new one, and cancelPendingLoad
     * cancels it too.
     */
    @JvmField var loadJob: Job? = null
    /**
     * The retry countdown to the next source. showErrorDialog starts a countdown only while no
     * earlier one is active.
     */
    @JvmField var timeoutJob: Job? = null
    @JvmField var prepareJob: Job? = null
    @JvmField var preloadJob: Job? = null
    @JvmField var bufferWatchJob: Job? = null
    @JvmField var subtitleTask: Job? = null
    @JvmField var consoleJob: Job? = null
    @JvmField var isLoadingSources = false
    @JvmField var isLoadingLinks = false
    @JvmField var loadedProviders: Set<Any?>? = null
    @JvmField val excludedProviderNames = HashSet<String>()
    /**
     * Set in setupSourcePanel. onSourceLoadFinished calls it once neither isLoadingSources nor
     * isLoadingLinks is set.
     */
    @JvmField var onLoadComplete: VoidAction? = null
    @JvmField var selectedTabIndex = 0
    @JvmField var totalCount = 0
    @JvmField var initialTotal = 0
    @JvmField var loadedCount = 0
    @JvmField var failedCount = 0
    @JvmField var completedCount = 0
    @JvmField var skippedCount = 0
    /**
     * retrySources reloads the sources only while this is 0, so each item gets one reload.
     * loadItem resets it.
     */
    @JvmField var retryCount = 0
    @JvmField var alwaysShowNextSource = false
    @JvmField var sourceRepository: unnamed.ProviderRepository = unnamed.ProviderRepository
    /** The skip parts found (loadMovies): [skipSegments] under the name loadMovies sets. */
    @Suppress("UNCHECKED_CAST")
    var loadedMovies: List<*>?
        get() = skipSegments
        set(found) { skipSegments = (found as List<SkipSegment>?).orEmpty() }
    /** The item the skip lookup is for (loadMovies): [segmentsLookedUp] under the name loadMovies reads. */
    var currentQuery: Any?
        get() = segmentsLookedUp
        set(key) { segmentsLookedUp = key as String? }
    @JvmField var subtitles: Map<String, Any?>? = null
    /**
     * destroyWebView destroys this view and clears it. releasePlayer(true) calls that when the
     * activity closes.
     */
    @JvmField var webView: WebView? = null
    @JvmField var muteWebView: WebView? = null
    @JvmField var consoleTriggers: List<String> = emptyList()
    @JvmField var consoleHandled = false
    @JvmField var lastConsoleRequest = 0
    @JvmField var activeConsoleRequest = 0
    @JvmField var referer: String? = null
    @JvmField var userAgent: String? = null
    /**
     * playSource starts every stream at startPosition. loadSource(source, true) starts at
     * resumePosition instead.
     */
    @JvmField var startPosition = 0L
    @JvmField var resumePosition = 0L
    @JvmField var lastPosition = 0L

    // ---- playback state ----
    @JvmField var resumeChecked = false
    @JvmField var resumeDialogShown = false
    @JvmField var isStartingPlayback = false
    @JvmField var awaitingFirstReady = false
    @JvmField var playerAttached = false
    @JvmField var isReleasing = false
    @JvmField var isUserPlaying = true
    var isClosing = false
    @JvmField var exiting = false
    @JvmField var exitRequested = false
    @JvmField var finishPending = false
    /**
     * seekTo stores its target here. onPositionUpdate clears it to -1 once a reported position
     * lands within 2 s of the target.
     */
    @JvmField var pendingSeekMs = -1L
    @JvmField var pendingSeekPosition = -1L
    @JvmField var pendingSeekPositionMs = -1L
    @JvmField var seekTargetMs = -1L
    @JvmField var isSeeking = false
    @JvmField var isUserSeeking = false
    @JvmField var pauseRequested = false
    @JvmField var lastPlayingTick = 0L
    @JvmField var frameRateChecked = false
    @JvmField var videoFrameRate = 0.0
    /**
     * startStream resets it for each stream. updateStallCheck reads its lastMovedAt to find a
     * stream that has stopped moving.
     */
    @JvmField val positionTracker = PositionTracker()
    @JvmField var playbackMonitor: PlaybackMonitor? = null
    @JvmField var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Forwards focus changes to onAudioFocusChange. The function reference keeps one listener
     * instance, which can be registered and later removed.
     */
    @JvmField val audioFocusListener = AudioManager.OnAudioFocusChangeListener { change -> onAudioFocusChange(change) }
    /**
     * holdPositionUpdates sets this as a wall-clock time in milliseconds: now plus the hold.
     */
    @JvmField var holdPositionUntil = 0L
    @JvmField var currentPosition = 0L
    @JvmField var lastReportedPosition = 0L
    @JvmField var pendingPosition: Long? = null
    @JvmField var errorDialog: AlertDialog? = null

    // ---- subtitle sync (state the listener resets when a source changes length) ----
    @JvmField var syncMarker: Any? = null
    @JvmField var syncSession: Any? = null
    @JvmField var syncDone = false
    @JvmField var syncEnabled = false
    @JvmField var syncOffsetMs = 0L
    @JvmField var syncRate = 1.0
    @JvmField var syncPaused = false
    @JvmField var syncStartMs = -1L
    @JvmField var lastUrl: String? = null
    @JvmField var lastPositionMs = 0L

    // ---- subtitles ----
    @JvmField var subtitleOffsetMs = 0L
    @JvmField var subtitleText: String? = null
    @JvmField var subtitlesHidden = false
    @JvmField var activeSubtitlePath: String? = null
    @JvmField var currentSubtitlePath: String? = null
    @JvmField var externalSubtitleUri: String? = null
    @JvmField var externalSubtitleLabel: String? = null
    @JvmField var externalSubtitleLanguage: String? = null
    @JvmField var externalSubtitleLoaded = false
    @JvmField var selectedSubtitleLabel: String? = null
    @JvmField var selectedSubtitleLanguage: String? = null
    @JvmField var selectedSubtitleIndex = -1
    @JvmField var subtitleLabel: String? = null
    @JvmField var subtitleLanguage: String? = null
    @JvmField var subtitleUrl: String? = null
    @JvmField var subtitleTracks: List<Any?> = emptyList()
    @JvmField var downloadedSubtitle: Any? = null
    @JvmField var pendingSubtitleFetch: Job? = null
    @JvmField var loadingDialog: unnamed.BaseDialog? = null
    @JvmField val customTranslationLanguages = HashMap<String, String>()
    @JvmField var subtitleHint: String? = null
    @JvmField var audioHint: String? = null
    @JvmField var pendingTrackA: Any? = null
    @JvmField var pendingTrackB: Any? = null
    @JvmField var pendingTrackC: Any? = null
    @JvmField var stopRequested = false
    @JvmField val subtitleFilePicker = unnamed.SubtitleFilePicker(
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenDocument()) { uri -> uri?.let { importSubtitleFile(it, null) } })
    /** The cues of the subtitle shown (SRT/VTT read by CueParser), before the sync offset. */
    @JvmField var subtitleCues: List<unnamed.TimedCue> = emptyList()
    /** Subtitles imported from a URL, listed in the subtitle menu. */
    @JvmField val addedSubtitles = ArrayList<SubtitleResult>()
    /** Runners-up of the last auto-pick. */
    @JvmField var candidateList: List<SubtitleResult> = emptyList()
    /** The title's rating, which the auto-pick compares with the subtitles' ratings. */
    @JvmField var rating = 0.0

    // ---- controls ----
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val tickHandler = Handler(Looper.getMainLooper())
    @JvmField val timerHandler = Handler(Looper.getMainLooper())
    @JvmField val muteHandler = Handler(Looper.getMainLooper())
    @JvmField val controlsHandler = Handler(Looper.getMainLooper())
    @JvmField val uiHandler = Handler(Looper.getMainLooper())
    @JvmField var controlsVisible = true
    @JvmField var controlsShown = true
    @JvmField var locked = false
    val isLocked: Boolean get() = locked
    @JvmField var rotationLocked = false
    /**
     * An index into RESIZE_MODES. 0 is RESIZE_MODE_FIT, which initializePlayer applies.
     */
    @JvmField var resizeModeIndex = 0
    /**
     * An index into PLAYBACK_SPEEDS. 2 is 1.0f, normal speed.
     */
    @JvmField var speedIndex = 2
    @JvmField var selectedQuality: Int? = null
    @JvmField var maxQuality: Int? = null
    @JvmField var qualityLocked = false
    /**
     * Int.MIN_VALUE means no orientation is saved. exitCastMode restores the saved value only when
     * one is set, then resets the field.
     */
    @JvmField var savedOrientation = Int.MIN_VALUE
    @JvmField var selectionMode = false
    @JvmField val selectedIds = HashSet<String>()

    // ---- gestures ----
    @JvmField var gestureMode = GestureMode.NONE
    @JvmField var touchStartX = 0f
    @JvmField var touchStartY = 0f
    @JvmField var startBrightness = 0.5f
    @JvmField var lastBrightness = Float.NaN
    @JvmField var startVolume = 0
    @JvmField var lastVolume = -1
    @JvmField var isGestureIndicatorShown = false
    @JvmField var gestureIndicatorToken = 0
    /**
     * Lazy, so ViewConfiguration is read only when a gesture first needs the slop.
     */
    @JvmField val touchSlop: Lazy<Int> = lazy { ViewConfiguration.get(this).scaledTouchSlop }
    /**
     * Never below 1, even when the stream reports a maximum of 0.
     */
    val maxVolume: Int get() = (getSystemService(AUDIO_SERVICE) as AudioManager).getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
    lateinit var gestureDetector: GestureDetector
    /**
     * Lazy, like touchSlop: the detector is built on first use with ControlsGestures.
     */
    @JvmField val controlsGestureDetector: Lazy<GestureDetector> = lazy { GestureDetector(this, ControlsGestures()) }

    // ---- skip intro / recap / outro ----
    @JvmField var skipSegments: List<SkipSegment> = emptyList()
    @JvmField var activeSegment: SkipSegment? = null
    @JvmField var activeSegmentId: Long? = null
    @JvmField val skippedSegments = HashSet<Long>()
    @JvmField val skippedKeys = HashSet<Any?>()
    @JvmField var segmentsLookedUp: String? = null

    // ---- next episode ----
    @JvmField var nextEpisodeThreshold = 30_000L
    @JvmField var lastEpisodeKey: ConnectionPair? = null
    @JvmField var nextPromptEpisode: ConnectionPair? = null
    @JvmField var nextEpisodeDialog: Any? = null
    @JvmField var nextEpisodeStarted = false
    /** The episode numbers TMDB lists for the item's season: next goes only to one of them. */
    @JvmField var seasonEpisodes: List<Int> = emptyList()
    /**
     * onStreamFailed raises this for each failure and hands the new value to sleepTimerCoroutine.
     */
    @JvmField var countdownGeneration = 0
    /**
     * Set when the user dismisses the next-episode card. It blocks the prompt, onPlaybackNearEnd
     * and finishAfterPlayback's move to the next episode. loadItem and onStreamFailed clear it.
     */
    @JvmField var countdownCancelled = false
    @JvmField var upNextThreshold = 30_000L
    @JvmField var upNextDialog: Any? = null
    @JvmField var upNextTimer: Any? = null

    // ---- timer display ----
    @JvmField var elapsedTimer: TextView? = null
    @JvmField var isTimerRunning = false
    @JvmField var timerStartUptime = 0L
    @JvmField var timerBaseMs = 0L

    // ---- picture-in-picture and media actions ----
    @JvmField val playPauseAction = "org.valvanix.playerz.player.PLAY_PAUSE"
    @JvmField val previousEpisodeAction = "org.valvanix.playerz.player.PREVIOUS"
    @JvmField val nextEpisodeAction = "org.valvanix.playerz.player.NEXT"
    @JvmField var mediaActionReceiver: PlayerCastReceiver? = null

    // ---- casting ----
    @JvmField var isCasting = false
    @JvmField var castActive = false
    @JvmField var castLoading = false
    @JvmField var castNotified = false
    @JvmField var castPlaying = false
    @JvmField var castPickerOpen = false
    @JvmField var wasPlayingBeforeCast = false
    @JvmField var castDevice: DeviceInfo? = null
    @JvmField var connectedDevice: DeviceInfo? = null
    @JvmField var deviceInfo: DeviceInfo? = null
    @JvmField var castSource: DeviceInfo? = null
    @JvmField var castReceiver: PlayerCastReceiver? = null
    @JvmField var castJob: Job? = null
    @JvmField var castProgressJob: Job? = null
    @JvmField var castCallback: CastMediaCallback? = null
    @JvmField var castItem: Any? = null
    @JvmField var pendingCast: Any? = null
    @JvmField var castMediaId: String? = null
    @JvmField var castProvider: String? = null
    @JvmField var castQuality = 0
    @JvmField var castQualityLevel = 0
    @JvmField var castIndex = 0
    @JvmField var castLastIndex = -1
    @JvmField var castHandledIndex = -1
    @JvmField var castSeekPosition = -1L
    @JvmField var pendingCastPosition = -1L
    @JvmField var castResumePending = false
    @JvmField var castRestartPending = false
    @JvmField var pendingUrl: String? = null
    @JvmField var isCastLoading = false
    @JvmField var deviceSlider: Slider? = null
    @JvmField var deviceSliderTitle: String = ""
    @JvmField var sliderPercent = 0
    @JvmField var sliderTracking = false
    @JvmField var lastSeekPositionMs = 0L
    @JvmField var seasonNumber = 0
    @JvmField var episodeNumber = 0
    // The cast overlay's polling (PlayerCastPollingLoop) and the dialogs of a cast.
    @JvmField var castPositionMs = 0L
    @JvmField var lastCastUpdateMs = 0L
    @JvmField var autoHideThresholdMs = 30_000L
    @JvmField var controlsHideJob: Job? = null
    @JvmField var pendingHideJob: Job? = null
    @JvmField var isCastStopping = false
    @JvmField var sliderProgress = -1
    @JvmField var castSlider: Slider? = null
    @JvmField var castProgressDialog: DialogHost? = null
    /**
     * Stops the cast when it runs. onDestroy and endCastControls remove it from handler.
     */
    @JvmField val castSleepTimer = Runnable { stopCast() }
    /**
     * True only while a renderer is set and the cast is active. exitCastMode clears both through
     * setCastSource(null).
     */
    val isCastConnected: Boolean get() = castActive && castSource != null
    // The cast plays: the names the cast's files read it by.
    var castIsPlaying: Boolean
        get() = castPlaying
        set(value) {
            castPlaying = value
        }
    var isPlaying: Boolean
        get() = castPlaying
        set(value) {
            castPlaying = value
        }
    /** A Cast session started (a route was picked) or ended: the overlay follows it. */
    private val castSessionListener = object : SessionListener {
        // A Cast route was picked. The keep-alive service gets the title to show, CastSessionTask
        // runs on the UI thread, and the receiver for the notification's actions is registered
        // once.
        override fun onSessionStarted(session: wf) {
            CastKeepAliveService.title = mediaTitle
            CastKeepAliveService.subtitle = session.k.n
            runOnUiThread(unnamed.CastSessionTask(0, session, this@PlayerActivity))
            registerCastReceiver()
        }

        // Cleanup for a Cast session mirrors the renderer path of stopCast: the polling stops, the
        // media callback is removed from the session, the notification and receiver go, and the
        // local player takes over.
        override fun onSessionEnded(session: wf) {
            castProgressJob?.cancel()
            castProgressJob = null
            castCallback?.let { session.j?.i?.remove(it) }
            castCallback = null
            endCastControls()
            exitCastMode()
        }
    }

    /**
     * One instance, so each removeCallbacks in the controls code removes the same runnable that
     * postDelayed queued.
     */
    private val hideControlsRunnable = Runnable { setControlsVisible(false) }
    /**
     * Both are built on first use. tickRunnable is posted in onStart and removed in onStop and
     * onDestroy; initializePlayer registers eventListener on the player.
     */
    private val tickRunnable by lazy { PlayerTickRunnable(2, this) }
    private val eventListener by lazy { PlayerEventListener(this) }

    /**
     * The locale wrapper is applied before the base context is attached, so the resources of this
     * activity resolve in the app's chosen language. OverrideConfigurationAction stands in for
     * applyOverrideConfiguration as a (Configuration) -> Unit.
     */
    override fun attachBaseContext(base: Context) {
        @Suppress("UNCHECKED_CAST")
        val applyOverride = unnamed.OverrideConfigurationAction(1, this, PlayerActivity::class.java, "applyOverrideConfiguration",
            "applyOverrideConfiguration(Landroid/content/res/Configuration;)V", 0, 11) as (Configuration) -> Unit
        unnamed.LocaleManager.applyConfiguration(base, applyOverride)
        super.attachBaseContext(unnamed.LocaleManager.wrap(base))
    }

    /**
     * The order matters. The binding exists before any view is wired. setupSourcePanel and
     * initializePlayer come before handleIntent, because loadItem writes to the views and starts
     * the load that ends in playSource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back leaves the player, unless the controls are locked
        onBackPressedDispatcher.addCallback(this, unnamed.ActionBackCallback(this, 8))
        // One weak reference under four names, so the static fields never keep a destroyed
        // activity alive.
        val ref = WeakReference(this)
        instanceRef = ref
        activityRef = ref
        activeInstance = ref
        currentInstance = ref
        rotationLocked = getSharedPreferences("valvanix_prefs", 0).getBoolean("rotation_locked", false)
        // The rotation-lock button shows dimmed (0.4) while the lock saved in valvanix_prefs is
        // on.
        binding.rotationLockButton.alpha = if (rotationLocked) 0.4f else 1.0f
        gestureDetector = GestureDetector(this, PlayerGestures())
        setupControls()
        setupSourcePanel()
        initializePlayer()
        // Receives the picture-in-picture buttons' broadcasts. RECEIVER_NOT_EXPORTED keeps other
        // apps from sending them, and onDestroy unregisters the receiver.
        mediaActionReceiver = PlayerCastReceiver(1, this).also {
            val filter = IntentFilter().apply {
                addAction(playPauseAction)
                addAction(previousEpisodeAction)
                addAction(nextEpisodeAction)
            }
            AndroidCompat.registerReceiverCompat(this, it, filter, null, RECEIVER_NOT_EXPORTED)
        }
        // If the Cast framework cannot be reached, the player still opens, only without the Cast
        // session listener.
        runCatching { SessionHost.getInstance(this).sessions.addListener(castSessionListener) }
        handleIntent(intent)
    }

    /**
     * setIntent makes getIntent return the new link, and handleIntent loads its item in the same
     * activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * The runnable is removed before it is posted, so a repeated onStart never leaves two tick
     * loops running.
     */
    override fun onStart() {
        super.onStart()
        tickHandler.removeCallbacks(tickRunnable)
        tickHandler.post(tickRunnable)
    }

    /**
     * The position is saved while the player still has it. Playback pauses only outside
     * picture-in-picture, because the PiP window stays visible after onStop.
     */
    override fun onStop() {
        saveResumePosition()
        tickHandler.removeCallbacks(tickRunnable)
        if (!isInPictureInPictureMode) player?.pause()
        super.onStop()
    }

    /**
     * isClosing is set first, so playSource ignores any source that arrives during teardown and
     * isPlayerActive reports false.
     */
    override fun onDestroy() {
        isClosing = true
        handler.removeCallbacksAndMessages(null)
        controlsHandler.removeCallbacksAndMessages(null)
        tickHandler.removeCallbacksAndMessages(null)
        mediaActionReceiver?.let { runCatching { unregisterReceiver(it) } }
        runCatching { SessionHost.getInstance(this).sessions.removeListener(castSessionListener) }
        castReceiver?.let { runCatching { unregisterReceiver(it) } }
        castReceiver = null
        handler.removeCallbacks(castSleepTimer)
        releasePlayer(true)
        // The static references are cleared only while they still point at this instance, so a
        // newer player's references survive this one's destroy.
        if (instanceRef?.get() === this) {
            instanceRef = null
            activityRef = null
            activeInstance = null
            currentInstance = null
        }
        super.onDestroy()
    }

    /** Leaving the app while a title plays enters picture-in-picture, with Settings' "auto PiP" on. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // auto_pip defaults to true, and only a player that is actually playing enters
        // picture-in-picture.
        if (player?.isPlaying() == true && AppPreferences.getPrefs(this).getBoolean("auto_pip", true)) enterPip()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The controls would not fit the small window, so picture-in-picture hides them.
        if (isInPictureInPictureMode) setControlsVisible(false)
    }

    // ---- opening ----

    /** Reads the player link and starts loading its title. */
    fun handleIntent(intent: Intent?) {
        // A link without data changes nothing. Any type other than "tv" counts as a film, and
        // season and episode are read only for "tv". "type=tv&season=2&episode=x" gives season 2
        // with a null episode.
        val data: Uri = intent?.data ?: return
        val type = if (data.getQueryParameter("type") == "tv") "tv" else "movie"
        val info = MovieInfo(
            title = data.getQueryParameter("title") ?: "",
            year = data.getQueryParameter("year"),
            type = type,
            imdbId = data.getQueryParameter("imdb_id"),
            tmdbId = data.getQueryParameter("tmdb_id"),
            season = if (type == "tv") data.getQueryParameter("season")?.toIntOrNull() else null,
            episode = if (type == "tv") data.getQueryParameter("episode")?.toIntOrNull() else null,
        )
        posterUrl = data.getQueryParameter("poster")
        backdropUrl = data.getQueryParameter("backdrop")
        directUrl = data.getQueryParameter("url")
        loadItem(info)
    }

    /** Resets the per-item state, shows the connecting screen and looks for sources. */
    fun loadItem(info: MovieInfo) {
        // The title and numbers are set first, so currentItemKey below builds the key from the new
        // item.
        movieInfo = info
        mediaTitle = if (info.season != null && info.episode != null)
            getString(R.string.player_episode_title_fmt, info.title, info.season, info.episode) else info.title
        seasonNumber = info.season ?: 0
        episodeNumber = info.episode ?: 0
        contentId = currentItemKey()
        // loadGeneration goes up before the sources are cleared, so a source still arriving from
        // the old item is rejected by playSource.
        loadGeneration++
        sources.clear()
        loadedProviders = null
        currentSource = null
        currentIndex = 0
        triedUrls.clear()
        autoTracksUrls.clear()
        resumeChecked = false
        resumeDialogShown = false
        stopped = false
        connectionCancelled = false
        retryCount = 0
        skipSegments = emptyList()
        skippedSegments.clear()
        skippedKeys.clear()
        activeSegment = null
        segmentsLookedUp = null
        nextPromptEpisode = null
        lastEpisodeKey = null
        countdownCancelled = false
        hideNextEpisodePrompt(false)
        hideSkipButton()
        binding.titleText.text = mediaTitle
        binding.loadingTitle.text = mediaTitle
        // Episode controls need both a season and an episode. A "tv" link without an episode
        // number is treated like a film here.
        val isTv = info.type == "tv" && info.season != null && info.episode != null
        binding.prevButton.visibility = if (isTv && (info.episode ?: 0) > 1) View.VISIBLE else View.GONE
        // On the first item seasonEpisodes is empty, so next stays hidden until the fetch below
        // fills it and updateControls runs again.
        binding.nextButton.visibility = if (isTv && hasNextEpisode()) View.VISIBLE else View.GONE
        if (isTv) lifecycleScope.launch {
            // A missing or non-numeric TMDB id is sent as 0. Only each pair's episode number is
            // kept.
            seasonEpisodes = unnamed.TmdbContentFetcher.fetchSeasonEpisodes(info.tmdbId?.toIntOrNull() ?: 0, info.season!!).map { it.first }
            updateControls()
        }
        binding.episodesButton.visibility = if (isTv) View.VISIBLE else View.GONE
        showConnecting()
        // The previous item's load is cancelled before the new one starts.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch { loadSources(this@PlayerActivity, 0, 0) }
    }

    /** The key the resume position and the pending-load checks use for the item. */
    fun currentItemKey(): String {
        // With TMDB id "1399", season 1 and episode 2 the key is "1399:s1e2". A blank id falls
        // back to the title, and a film's key is the id alone.
        val info = movieInfo ?: return ""
        val id = info.tmdbId?.takeIf { it.isNotBlank() } ?: info.title
        return if (info.season != null && info.episode != null) "$id:s${info.season}e${info.episode}" else id
    }

    /**
     * Shown for each new item and each move to another source. The server button appears only when
     * there is more than one source to switch to.
     */
    fun showConnecting() {
        binding.loadingOverlay.visibility = View.VISIBLE
        binding.loadingSpinner.visibility = View.VISIBLE
        binding.statusText.setText(R.string.player_connecting)
        binding.slowLoadingHint.visibility = View.GONE
        binding.retryButton.visibility = View.GONE
        binding.loadingServerButton.visibility = if (sources.size > 1) View.VISIBLE else View.GONE
    }

    /** Nothing could be played: the connecting screen says so and offers a retry. */
    fun showNoSource() {
        binding.loadingOverlay.visibility = View.VISIBLE
        binding.loadingSpinner.visibility = View.GONE
        binding.statusText.setText(R.string.player_no_source)
        binding.retryButton.visibility = View.VISIBLE
    }

    fun showStatus(message: String) {
        binding.statusText.text = message
    }

    fun setLoadingState(loading: Boolean) {
        binding.loadingSpinner.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun updateLoadingState(loading: Boolean) = setLoadingState(loading)

    /**
     * These check two different overlays. The first two test the loading overlay, isOverlayShown
     * tests the controls overlay.
     */
    fun isOverlayVisible(): Boolean = binding.loadingOverlay.visibility == View.VISIBLE

    fun isOverlayShown(): Boolean = binding.controlsOverlay.visibility == View.VISIBLE

    fun isPlayerVisible(): Boolean = binding.loadingOverlay.visibility != View.VISIBLE

    fun isPlayerActive(): Boolean = player != null && !isClosing

    fun hasActiveStream(): Boolean = currentSource != null && player != null

    // ---- the player ----

    fun initializePlayer() {
        // Safe to call again: a player that exists is kept, so startStream can call this before
        // every stream.
        if (player != null) return
        val exo = ExoPlayer.Builder(this).build()
        exo.addListener(eventListener)
        val instance = ExoPlayerInstance(exo)
        player = instance
        playerController = instance
        binding.playerView.player = exo
        binding.playerView.setResizeMode(RESIZE_MODES[resizeModeIndex])
        playerAttached = true
    }

    /** Stops and lets go of the player; with [closing] the activity is going away. */
    fun releasePlayer(closing: Boolean) {
        // The position is saved before anything is stopped, while the player still reports it.
        saveResumePosition()
        bufferWatchJob?.cancel()
        bufferWatchJob = null
        errorAttempt = -1
        // With closing set, the view lets go of the player before release, and the proxy and
        // WebView also go. Otherwise the same player instance is kept for the next item.
        if (closing) {
            isReleasing = true
            playerAttached = false
            binding.playerView.player = null
            player?.release()
            player = null
            playerController = null
            HlsProxyUtils.stopProxy()
            destroyWebView()
        } else {
            player?.stop()
            // Its item goes too, so the tick reads no stale position of it for the next item
            player?.exo?.clearMediaItems()
        }
    }

    /** Plays [source] if it belongs to the current load. */
    fun playSource(source: StreamSource, generation: Int) {
        // A source from an older load, or one that arrives while closing, is dropped. A new URL is
        // added to the list and an existing one is reused, so the same stream is never listed
        // twice.
        if (generation != loadGeneration || isClosing) return
        if (sources.none { it.url == source.url }) sources.add(source)
        currentIndex = sources.indexOfFirst { it.url == source.url }.coerceAtLeast(0)
        currentSourceIndex = currentIndex
        startStream(source, startPosition)
    }

    fun playSource(source: StreamSource) = playSource(source, loadGeneration)

    /** The row of the sources a provider search is for (SelectStreamCoroutine). */
    val selectedIndex: Int get() = currentSourceIndex

    /** [source] takes row [index] of the sources and plays. */
    fun playStream(source: StreamSource, index: Int) {
        // An index in range replaces that row; any other index appends the source.
        if (index in sources.indices) sources[index] = source else sources.add(source)
        playSource(source)
    }

    /** A provider search found nothing for the chosen row: it counts as a failed source. */
    fun showNoStreams() = onStreamFailed()

    /** The name a stream found anew goes by: its host. */
    fun formatTitle(url: String): String = Uri.parse(url).host ?: url

    /** Plays [source] in place of the current one, keeping the position (a retry with another type). */
    fun switchSource(source: StreamSource, hlsEnabled: Boolean) {
        this.hlsEnabled = hlsEnabled
        // The source replaces the row with the same URL, and it starts at the current position
        // clamped at 0. With no player it starts at 0.
        val index = sources.indexOfFirst { it.url == source.url }
        if (index >= 0) sources[index] = source
        sourceSwitchCount++
        startStream(source, player?.getCurrentPosition()?.coerceAtLeast(0L) ?: 0L)
    }

    /**
     * Only the answer to the latest embed request is played.
     */
    fun applySource(source: StreamSource, requestId: Int) {
        if (requestId == currentRequestId) playSource(source, loadGeneration)
    }

    fun loadSource(source: StreamSource, resume: Boolean) {
        startStream(source, if (resume) resumePosition else 0L)
    }

    /**
     * The override wins over source. With both null nothing starts.
     */
    fun loadSource(override: StreamSource?, source: StreamSource?, startMs: Long) {
        (override ?: source)?.let { startStream(it, startMs) }
    }

    /**
     * A null device plays the source locally; any device casts it.
     */
    fun loadStream(device: DeviceInfo?, source: StreamSource, startMs: Long) {
        if (device == null) startStream(source, startMs) else castSource(device, source, startMs)
    }

    /**
     * startStream has three outcomes. An Embed source is sniffed in a WebView. A source with
     * headers first goes through the proxy. Any other source, or one whose proxy URL is ready, is
     * prepared in ExoPlayer.
     */
    fun startStream(source: StreamSource, startMs: Long) {
        initializePlayer()
        val instance = player ?: return
        currentSource = source
        streamSource = source
        if (source.type.equals("Embed", ignoreCase = true)) {
            sniffEmbed(source)
            return
        }
        // The proxy URL is used only when it was made for this very source object. It is cleared
        // at once, so a later start of the same source asks the proxy again.
        val viaProxy = proxiedUrl?.takeIf { proxiedSource === source }
        proxiedUrl = null
        if (source.headers.isNotEmpty() && viaProxy == null) {
            startProxy(source, startMs)
            return
        }
        isStartingPlayback = true
        isReleasing = false
        retryAttempt++
        errorAttempt = retryAttempt
        playbackRequestId++
        positionTracker.reset()
        // The control bar names the provider, trimmed by normalizeProvider.
        binding.sourceLabel.text = providerLabel(source.provider)
        // "Hls" (any case) is prepared as an M3U8 playlist; every other type is prepared as MP4.
        val item = MediaItem.Builder()
            .setUri(viaProxy ?: source.url)
            .setMimeType(if (source.type.equals("Hls", ignoreCase = true)) MimeTypes.APPLICATION_M3U8 else MimeTypes.VIDEO_MP4)
            .build()
        // Cross-protocol redirects (http to https and back) are allowed, which
        // DefaultHttpDataSource refuses by default. The source's headers go with every request.
        val dataSource = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(source.headers)
        userAgent?.let { dataSource.setUserAgent(it) }
        val mediaSource = DefaultMediaSourceFactory(dataSource).createMediaSource(item)
        // A negative start position is clamped to 0.
        instance.exo.setMediaSource(mediaSource, startMs.coerceAtLeast(0L))
        instance.exo.prepare()
        // Until the first ready state the player waits at the start, so the resume check finds it
        // at 0; onReady (or the resume choice) starts it.
        awaitingFirstReady = true
        instance.exo.playWhenReady = resumeChecked
    }

    /**
     * The current source restarts at the given position, and a subtitle loaded from a path is read
     * again.
     */
    fun reloadPlayback(session: PlaybackSession?, positionMs: Long) {
        currentSource?.let { startStream(it, positionMs) }
        activeSubtitlePath?.let { loadExternalSubtitle(it) }
    }

    fun refreshPlayback() {
        currentSource?.let { startStream(it, player?.getCurrentPosition() ?: 0L) }
    }

    /**
     * Once this has run, the next startStream plays as soon as it is ready, because resumeChecked
     * is set.
     */
    fun resetPlayback() {
        player?.stop()
        resumeChecked = true
    }

    fun resetRecoveryState() {
        binding.slowLoadingHint.visibility = View.GONE
        binding.retryButton.visibility = View.GONE
    }

    /** The current source could not be played: the next one is tried, or the error shown. */
    fun onStreamFailed() {
        // With 3 sources and index 1, 3 > 2, so a 5 s countdown to the next source starts. At
        // index 2 the error dialog shows instead.
        if (sources.size > currentSourceIndex + 1) {
            countdownCancelled = false
            val gen = ++countdownGeneration
            lifecycleScope.launch { sleepTimerCoroutine(5000L, this@PlayerActivity, gen) }
        } else {
            showErrorDialog()
        }
    }

    /** Buffering went on too long: another source is offered, or counted down to while starting. */
    fun onBufferingTimeout() {
        // The slow-loading hint and the server button appear in any case. The automatic move on
        // happens only while the stream is still starting and another source is left.
        bufferWatchJob = null
        binding.slowLoadingHint.visibility = View.VISIBLE
        binding.loadingServerButton.visibility = View.VISIBLE
        if (isStartingPlayback && sources.size > currentSourceIndex + 1) onStreamFailed()
    }

    /**
     * A timeout counts as a failure only while the load has been neither stopped nor cancelled.
     */
    fun onLoadTimeout() {
        if (!stopped && !connectionCancelled) onStreamFailed()
    }

    /**
     * The new deliverySequence value is passed to the delivery checks started after this.
     */
    fun cancelPendingLoad() {
        deliverySequence++
        loadJob?.cancel()
        timeoutJob?.cancel()
    }

    /** Plays the next episode, once (an outro skipped with autoplay, a cast item's last second). */
    fun playNext() {
        // nextEpisodeStarted keeps two triggers close together from skipping two episodes.
        if (!nextEpisodeStarted) playNextEpisode()
    }

    /** Plays the source after the one playing or picked; with none left the error is shown. */
    fun playNextSource() {
        // The next source starts at the player's current position, so the user keeps their place
        // when a stream fails partway through.
        val next = sources.getOrNull(currentSourceIndex + 1)
        if (next == null) {
            showErrorDialog()
            return
        }
        currentSourceIndex++
        currentIndex = currentSourceIndex
        showConnecting()
        startStream(next, player?.getCurrentPosition()?.coerceAtLeast(0L) ?: 0L)
    }

    fun isNextBlocked(): Boolean = locked || resumeDialogShown || errorDialog?.isShowing == true

    fun showErrorDialog() {
        // Nothing is shown once the activity is finishing or destroyed, or while an error dialog
        // is already up.
        if (isFinishing || isDestroyed || errorDialog?.isShowing == true) return
        // With another source to try, the failure counts down to it (PlayerRetryCountdown) instead of asking.
        val failed = currentSource
        // A countdown already running is not doubled. When none is running, the failure counts
        // down to the next source.
        if (failed != null && sources.size > currentSourceIndex + 1 && timeoutJob?.isActive != true) {
            val label = providerLabel(failed.provider)
            timeoutJob = lifecycleScope.launch { PlayerRetryCountdown(5000L, this@PlayerActivity, playbackRequestId, failed.provider, label) }
            return
        }
        binding.loadingSpinner.visibility = View.GONE
        binding.retryButton.visibility = View.VISIBLE
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.player_error_title)
            .setMessage(R.string.player_error_msg)
            .setPositiveButton(R.string.player_retry) { _, _ -> refreshPlayback() }
            .setNegativeButton(R.string.player_close) { _, _ -> finish() }
        // The next-source button is offered only while another source remains after the current
        // one.
        if (sources.size > currentSourceIndex + 1) builder.setNeutralButton(R.string.player_next_source) { _, _ -> playNextSource() }
        errorDialog = builder.show()
    }

    /** Called when the player is ready with a stream; the first time, playback starts. */
    fun onReady() {
        // Only the first ready state of a stream starts playback and the subtitle auto-pick. The
        // later ready states after buffering just clear the loading screens.
        if (awaitingFirstReady) {
            awaitingFirstReady = false
            // The item plays: its own end may start the next episode again
            nextEpisodeStarted = false
            if (!resumeDialogShown) player?.play()
            // A subtitle is auto-picked only when no cues are loaded, and auto_enable_subtitles
            // defaults to true.
            if (subtitleCues.isEmpty() && AppPreferences.prefs(this).getBoolean("auto_enable_subtitles", true)) autoPickSubtitle(preferredSubtitleLanguage(), true, false)
        }
        isStartingPlayback = false
        stopped = false
        binding.loadingOverlay.visibility = View.GONE
        binding.slowLoadingHint.visibility = View.GONE
        binding.retryButton.visibility = View.GONE
        errorDialog?.dismiss()
        errorDialog = null
        sourceLoadCount++
        setControlsVisible(true)
    }

    /** The item ended: an episode goes on to the next one (unless the user said no), a film or a season's last episode closes. */
    fun finishAfterPlayback() {
        val info = movieInfo
        // The next episode needs an episode with a listed successor, and autoplay_next is on by
        // default. Otherwise the player closes.
        if (info != null && info.type == "tv" && info.season != null && info.episode != null && hasNextEpisode() &&
            getSharedPreferences("valvanix_prefs", 0).getBoolean("autoplay_next", true)) {
            if (!nextEpisodeStarted && !countdownCancelled) playNextEpisode()
        } else {
            finish()
        }
    }

    /**
     * For a 1 h title (3,600,000 ms), a position of 3,580,000 is not saved because it is past
     * 3,570,000, and neither is one of 20,000. With an unknown duration (0 or less), any position
     * past 30 s is saved.
     */
    fun saveResumePosition() {
        val id = contentId ?: return
        val instance = player ?: return
        val position = instance.getCurrentPosition()
        val duration = instance.getDuration()
        if (position > 30_000L && (duration <= 0L || position < duration - 30_000L)) {
            AppPreferences.saveResumePosition(this, id, position)
        }
        // The part watched, which Continue watching (ContinueWatching) lists titles by.
        val tmdbId = movieInfo?.tmdbId?.toIntOrNull()
        // The watched fraction is saved only with a numeric TMDB id and a known duration.
        // 1,800,000 of 3,600,000 saves 0.5.
        if (tmdbId != null && duration > 0L) AppPreferences.saveWatchProgress(this, tmdbId, position.toFloat() / duration, movieInfo?.type == "tv")
    }

    /**
     * The two ids are ignored: the position saved under contentId is used, and a position of 0
     * means no seek.
     */
    fun restorePosition(firstId: Int, secondId: Int) {
        val id = contentId ?: return
        val position = AppPreferences.getResumePosition(this, id)
        if (position > 0L) player?.seekWithMode(5, position)
    }

    /**
     * Losing focus pauses playback, briefly or for good. Regaining it resumes only when
     * isUserPlaying is set.
     */
    private fun onAudioFocusChange(change: Int) {
        val instance = player ?: return
        when (change) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> instance.pause()
            AudioManager.AUDIOFOCUS_GAIN -> if (isUserPlaying) instance.play()
        }
    }

    /**
     * True while the activity is below STARTED, that is after onStop.
     */
    fun isBackgrounded(): Boolean = !lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)

    fun onPausedByRequest() {
        pauseRequested = false
        updatePlayPauseButton()
    }

    fun onPlaybackPaused() = updatePlayPauseButton()

    fun onPlayingTick() = saveResumePosition()

    fun holdPositionUpdates(ms: Long) {
        holdPositionUntil = System.currentTimeMillis() + ms
    }

    // ---- tracks, quality, metadata ----

    fun updateMetadata() {
        binding.titleText.text = mediaTitle
        updatePlayPauseButton()
        updatePlaybackState()
    }

    fun refreshQuality() {
        binding.qualityLabel.text = qualityLabelText()
    }

    fun refreshAudioState() {
        // A source without audio groups hides the audio button.
        val audio = player?.getCurrentTracks()?.groups?.count { it.mediaTrackGroup.type == C.TRACK_TYPE_AUDIO } ?: 0
        binding.audioButton.visibility = if (audio > 0) View.VISIBLE else View.GONE
    }

    fun updateTrackMenu() {
        binding.qualityButton.isEnabled = player != null
        binding.controls.refresh()
    }

    fun updateAccuracy() {
        binding.videoInfoText.text = buildVideoInfo()
    }

    fun shouldReapplyTracks(): Boolean = subtitlesHidden

    /**
     * Only the track's language is lower-cased, so [language] must already be lower case. "pt-br"
     * matches "pt" through the part before '-', and a track without a language never matches.
     */
    fun matchesLanguage(format: TrackFormat, language: String): Boolean {
        val lang = format.language?.lowercase(Locale.US) ?: return false
        return lang == language || lang.substringBefore('-') == language.substringBefore('-')
    }

    /**
     * A 1920×1080 24 fps "video/avc" track gives "1920×1080 · 24 fps · avc". Unknown parts are
     * left out, and without a video format the result is "".
     */
    fun buildVideoInfo(): String {
        val format = player?.exo?.videoFormat ?: return ""
        val parts = ArrayList<String>()
        if (format.height > 0) parts.add("${format.width}×${format.height}")
        if (format.frameRate > 0f) parts.add(String.format(Locale.US, "%.0f fps", format.frameRate))
        format.sampleMimeType?.let { parts.add(it.substringAfter('/')) }
        return parts.joinToString(" · ")
    }

    /** The heights of the current source's video tracks. */
    fun getAvailableQualities(): List<Int> = player?.getCurrentTracks()?.groups
        ?.filter { it.mediaTrackGroup.type == C.TRACK_TYPE_VIDEO }
        ?.flatMap { group -> (0 until group.length).map { group.getTrackFormat(it).height } }
        ?.filter { it > 0 }?.distinct() ?: emptyList()

    /**
     * 720 gives "720p".
     */
    fun getQualityLabel(height: Int): String = "${height}p"

    fun formatQuality(height: Int): String = getQualityLabel(height)

    fun currentQualityLabel(): String {
        val height = player?.exo?.videoFormat?.height ?: 0
        return if (height > 0) getQualityLabel(height) else ""
    }

    /**
     * With no cap the label is the localized "auto".
     */
    fun qualityLabelText(): String = maxQuality?.let { getQualityLabel(it) } ?: getString(R.string.quality_auto)

    /** Caps the video height at [height]; null plays the automatic choice. */
    fun selectQuality(height: Int?) {
        // Null clears the cap and records -1 in selectedQuality. Any height locks the quality at
        // that cap.
        selectedQuality = height ?: -1
        maxQuality = height
        qualityLocked = height != null
        applyQualityLimit()
        binding.qualityLabel.text = qualityLabelText()
    }

    /**
     * Only the height is capped, and the width is left at Int.MAX_VALUE. With a cap of 720, the
     * player does not pick a 1080-line track.
     */
    fun applyQualityLimit() {
        val instance = player ?: return
        val builder = instance.getTrackParameters().buildUpon()
        val cap = maxQuality
        if (cap == null) builder.clearVideoSizeConstraints() else builder.setMaxVideoSize(Int.MAX_VALUE, cap)
        instance.setTrackParameters(builder.build())
    }

    /**
     * Null, blank and "und" (media3's undetermined language) give null. "de" gives the language's
     * name in the device locale, for example "German".
     */
    fun getLanguageName(code: String?): String? {
        if (code.isNullOrBlank() || code == C.LANGUAGE_UNDETERMINED) return null
        return Locale.forLanguageTag(code).getDisplayLanguage(Locale.getDefault()).takeIf { it.isNotBlank() }
    }

    /**
     * A null provider gives "".
     */
    fun providerLabel(provider: String?): String = provider?.let { normalizeProvider(it) } ?: ""

    /**
     * Falls back to the provider's name while the item has no title.
     */
    fun titleForProvider(provider: String?): String = mediaTitle.ifBlank { providerLabel(provider) }

    fun getTitle(provider: String): String = titleForProvider(provider)

    fun getMediaTitle(): String = mediaTitle

    fun getStreamSource(): StreamSource? = streamSource

    fun getPlayer(): ExoPlayerInstance? = player

    fun getBinding(): PlayerBinding = binding

    /**
     * media3 reports an unknown duration as a negative value. Everything at or below 0 becomes 0,
     * so callers test > 0 before they divide.
     */
    fun getDurationMs(): Long = player?.getDuration()?.takeIf { it > 0L } ?: 0L

    // ---- controls ----

    private fun setupControls() {
        val b = binding
        b.playerContainer.setOnTouchListener(PlayerTouchListener(1, this))
        b.controlsOverlay.setOnTouchListener(PlayerTouchListener(0, this))
        b.backButton.setOnClickListener(ScrollActionClickListener(10, this))
        b.loadingBackButton.setOnClickListener(ScrollActionClickListener(21, this))
        b.retryButton.setOnClickListener(ScrollActionClickListener(20, this))
        b.loadingServerButton.setOnClickListener(ScrollActionClickListener(5, this))
        b.sourcesButton.setOnClickListener(ScrollActionClickListener(5, this))
        b.playPauseButton.setOnClickListener(ScrollActionClickListener(23, this))
        b.rewindButton.setOnClickListener(ScrollActionClickListener(26, this))
        b.forwardButton.setOnClickListener(ScrollActionClickListener(27, this))
        b.prevButton.setOnClickListener(ScrollActionClickListener(0, this))
        b.nextButton.setOnClickListener(ScrollActionClickListener(1, this))
        b.speedButton.setOnClickListener(ScrollActionClickListener(14, this))
        b.resizeButton.setOnClickListener(ScrollActionClickListener(12, this))
        b.lockButton.setOnClickListener(ScrollActionClickListener(13, this))
        b.rotationLockButton.setOnClickListener(ScrollActionClickListener(29, this))
        b.brightnessButton.setOnClickListener(ScrollActionClickListener(19, this))
        b.audioButton.setOnClickListener(ScrollActionClickListener(17, this))
        b.qualityButton.setOnClickListener(ScrollActionClickListener(18, this))
        b.subtitlesButton.setOnClickListener(ScrollActionClickListener(2, this))
        b.episodesButton.setOnClickListener(ScrollActionClickListener(3, this))
        b.castButton.setOnClickListener(ScrollActionClickListener(4, this))
        b.settingsButton.setOnClickListener(ScrollActionClickListener(6, this))
        b.nextEpisodePlayButton.setOnClickListener(ScrollActionClickListener(25, this))
        b.nextEpisodeCancelButton.setOnClickListener { hideNextEpisodePrompt(true) }
        b.skipButton.setOnClickListener { skipActiveSegment() }
        // Returning true consumes the long press, so the skip button's plain click does not also
        // fire.
        b.skipButton.setOnLongClickListener { ScrollActionClickListener(15, this).onClick(it); true }
        b.unlockButton.setOnClickListener { setScreenLocked(false) }
        b.pipButton.setOnClickListener { enterPip() }
        // The bar runs from 0 to 10000. Dragging to 2500 on a 1 h title shows 900,000 ms as
        // "15:00", and the seek happens only when the finger lifts.
        b.seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                val duration = getDurationMs()
                if (duration > 0L) binding.positionText.text = formatTime(duration * progress / 10000)
            }

            override fun onStartTrackingTouch(bar: android.widget.SeekBar) {
                // While the user drags, the controls must not hide under the finger.
                isSeeking = true
                controlsHandler.removeCallbacks(hideControlsRunnable)
            }

            override fun onStopTrackingTouch(bar: android.widget.SeekBar) {
                isSeeking = false
                val duration = getDurationMs()
                if (duration > 0L) seekTo(duration * bar.progress / 10000)
                scheduleHideControls()
            }
        })
    }

    /**
     * While the screen is locked the controls overlay stays hidden, even when visible is true.
     * Showing the controls hides the buffering indicator and restarts the 4 s timer.
     */
    fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
        controlsShown = visible
        controlsHandler.removeCallbacks(hideControlsRunnable)
        binding.controlsOverlay.visibility = if (visible && !locked) View.VISIBLE else View.GONE
        if (visible) {
            binding.bufferingIndicator.visibility = View.GONE
            scheduleHideControls()
        }
    }

    fun hideControls() = setControlsVisible(false)

    fun hideControlsLater() = scheduleHideControls()

    /** Hides the controls 4 s from now while playing. */
    fun scheduleHideControls() {
        // A paused player keeps its controls up until the user hides them.
        controlsHandler.removeCallbacks(hideControlsRunnable)
        if (player?.isPlaying() == true) controlsHandler.postDelayed(hideControlsRunnable, 4000L)
    }

    /**
     * Unlike scheduleHideControls, this hides the controls after [delayMs] whether or not anything
     * is playing.
     */
    fun scheduleControlsHide(delayMs: Long) {
        controlsHandler.removeCallbacks(hideControlsRunnable)
        controlsHandler.postDelayed(hideControlsRunnable, delayMs)
    }

    fun resumeAutoHide() = scheduleHideControls()

    /**
     * The previous and next buttons are computed as in loadItem, with the episode numbers fetched
     * meanwhile.
     */
    fun updateControls() {
        updatePlayPauseButton()
        val info = movieInfo
        val isTv = info?.type == "tv" && info.season != null && info.episode != null
        binding.prevButton.visibility = if (isTv && (info?.episode ?: 0) > 1) View.VISIBLE else View.GONE
        binding.nextButton.visibility = if (isTv && hasNextEpisode()) View.VISIBLE else View.GONE
    }

    fun updatePlayPauseButton() {
        // A player that should play but is still buffering (playWhenReady) already shows the pause
        // icon.
        val playing = player?.let { it.isPlaying() || it.getPlayWhenReady() } == true
        binding.playPauseButton.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
    }

    /**
     * The target is clamped to [0, duration]. At 5 s a 10 s rewind lands at 0, and with an unknown
     * duration only the lower bound applies.
     */
    fun seekBy(deltaMs: Long) {
        val instance = player ?: return
        val duration = instance.getDuration()
        var target = instance.getCurrentPosition() + deltaMs
        if (duration > 0L) target = target.coerceAtMost(duration)
        seekTo(target.coerceAtLeast(0L))
    }

    /**
     * The target stays pending until onPositionUpdate sees the player near it. The user-seek flag
     * keeps the skipped parts skipped.
     */
    fun seekTo(positionMs: Long) {
        val instance = player ?: return
        pendingSeekPosition = positionMs
        instance.seekWithMode(5, positionMs)
        updateSeekState(true)
    }

    /**
     * After a seek the user did not make, the skipped parts are forgotten, so their skip buttons
     * can show again.
     */
    fun updateSeekState(userSeek: Boolean) {
        if (!userSeek) skippedSegments.clear()
        updateSkipUi()
    }

    /** Shows "-10s" or "+10s" briefly over the video. */
    fun showSeekIndicator(backward: Boolean) {
        // The text goes after 800 ms on the shared handler.
        binding.osdText.setText(if (backward) R.string.player_rewind else R.string.player_forward)
        binding.osdText.visibility = View.VISIBLE
        handler.postDelayed({ binding.osdText.visibility = View.GONE }, 800L)
    }

    fun animateSeekButton(backward: Boolean) = showSeekIndicator(backward)

    /**
     * Locking hides the controls and unlocking shows them, because setControlsVisible gets the
     * opposite of [lock].
     */
    fun setScreenLocked(lock: Boolean) {
        locked = lock
        binding.lockedOverlay.visibility = if (lock) View.VISIBLE else View.GONE
        setControlsVisible(!lock)
    }

    fun setTouchLocked(lock: Boolean) = setScreenLocked(lock)

    /**
     * The system value (0–255) is scaled to 0–1. A missing setting counts as 128, about 0.5.
     */
    fun getSystemBrightness(): Float =
        Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f

    /**
     * Only this window's brightness changes; the system setting stays as it is.
     */
    fun setWindowBrightness(value: Float) {
        val attributes = window.attributes
        attributes.screenBrightness = value
        window.attributes = attributes
    }

    /**
     * Each show raises gestureIndicatorToken. The fraction (0–1) becomes the bar's percent, so
     * 0.42 shows 42.
     */
    fun showGestureIndicator(fraction: Float, text: String, icon: Int, brightness: Boolean) {
        gestureIndicatorToken++
        isGestureIndicatorShown = true
        binding.gestureIndicator.animate().cancel()
        binding.gestureIndicator.alpha = 1f
        binding.gestureIndicator.visibility = View.VISIBLE
        binding.gestureIcon.setImageResource(icon)
        binding.gestureProgress.progress = (fraction * 100).toInt()
        binding.gestureText.text = text
    }

    /** The side panel (the more menu's home). */
    fun showPanel(show: Boolean) {
        // An open panel stops the controls from hiding under it.
        binding.overlayPanel.visibility = if (show) View.VISIBLE else View.GONE
        if (show) controlsHandler.removeCallbacks(hideControlsRunnable)
    }

    fun showSettings() = showMoreMenu()

    fun showTracks() = ScrollActionClickListener(17, this).onClick(binding.audioButton)

    fun showMenu() = showMoreMenu()

    /** The more menu: speed, quality, audio, brightness, resize, lock, sources. */
    fun showMoreMenu() {
        // Each row names one of the controls, and picking it clicks that control, so the menu and
        // the buttons share one code path.
        val actions = listOf<Pair<Int, View>>(
            R.string.player_speed_normal to binding.speedButton,
            R.string.quality_title to binding.qualityButton,
            R.string.player_audio to binding.audioButton,
            R.string.brightness_title to binding.brightnessButton,
            R.string.player_resize to binding.resizeButton,
            R.string.player_lock to binding.lockButton,
            R.string.player_sources to binding.sourcesButton,
        )
        // Each row runs its action (ActivityClickListener 5): the control's own click
        val runs = actions.map { unnamed.Callback { it.second.performClick() } }
        AlertDialog.Builder(this)
            .setTitle(R.string.player_more)
            .setItems(actions.map { getString(it.first) }.toTypedArray(), unnamed.ActivityClickListener(runs, 5))
            .show()
        scheduleHideControls()
    }

    /** The sources found so far; picking one plays it. */
    fun showSourcesMenu() {
        // With no sources a toast explains instead of an empty sheet.
        if (sources.isEmpty()) {
            Toast.makeText(this, R.string.player_no_sources_menu, Toast.LENGTH_SHORT).show()
            return
        }
        // A row's pick (ActionLambda 9) closes the sheet and plays the source from the position reached.
        val list = androidx.recyclerview.widget.RecyclerView(this)
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        list.adapter = MediaListAdapter(unnamed.ActionLambda(9, sourcesSheet, this)).also { it.items = sourceRows() }
        sourcesSheet.setContentView(list)
        sourcesSheet.show()
    }

    /** The sheet the sources menu lists the sources in. */
    val sourcesSheet by lazy { com.google.android.material.bottomsheet.BottomSheetDialog(this) }

    /** The sources found so far as server rows, the one playing marked. */
    fun sourceRows(): List<ServerRow> = sources.mapIndexed { index, source ->
        ServerRow(index, -1, index + 1, providerLabel(source.provider), source.quality ?: "", index == currentSourceIndex && currentSource != null)
    }

    // ---- the sources panel and the proxy ----

    @JvmField var sourceState = OkHttpClient_Factory()
    /**
     * startStream reads these and clears proxiedUrl. The URL is used only for the same source
     * object.
     */
    @JvmField var proxiedUrl: String? = null
    @JvmField var proxiedSource: StreamSource? = null

    /** The connecting screen's tabs: status, and the sources found (PlayerTabListener starts the finders). */
    private fun setupSourcePanel() {
        // Tab 0 is the status and tab 1 the sources. openSourcesTab and updateControls rely on
        // this order.
        val b = binding
        b.sourceTabs.addTab(b.sourceTabs.newTab().setText(R.string.player_tab_status))
        b.sourceTabs.addTab(b.sourceTabs.newTab().setText(R.string.player_tab_sources))
        b.sourceList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        b.sourceList.adapter = MediaListAdapter(unnamed.ActionLambda(9, sourcesSheet, this))
        val tvControls = OverlayListener(b.sourceList)
        b.sourceTabs.setOnKeyListener(tvControls)
        b.sourceTabs.addOnTabSelectedListener(PlayerTabListener(sourceState, this, b.loadingOverlay, HideRunnable(this), b.loadingOverlay,
            tvControls, b.sourceList, b.loadingTitle, b.retryButton, b.sourceTabs, b.statusText))
        // Once the finders are done, the list is redrawn. If nothing was found and nothing plays,
        // the one reload of retrySources is tried.
        onLoadComplete = VoidAction {
            refreshSourceList()
            if (currentSource == null && sources.isEmpty()) retrySources()
        }
    }

    /** Shows the sources tab; the first time for an item this starts the finders. */
    fun openSourcesTab() {
        // TabLayout reports onTabSelected only on a change, so when tab 1 is already selected, tab
        // 0 is selected first and the listener still runs for the sources tab.
        val tabs = binding.sourceTabs
        if (tabs.selectedTabPosition == 1) tabs.selectTab(tabs.getTabAt(0))
        tabs.selectTab(tabs.getTabAt(1))
    }

    /** The sources found so far, as rows of the sources tab's list. */
    fun refreshSourceList() {
        // With no MediaListAdapter on the list there is nothing to refresh.
        val adapter = binding.sourceList.adapter as? MediaListAdapter ?: return
        adapter.items = sourceRows()
        adapter.notifyDataSetChanged()
    }

    /**
     * An embed page plays what it requests: it loads in a WebView (EmbedWebViewLoader) whose client
     * hands the first stream request on; a page that gives none in 20 s counts as failed.
     */
    fun sniffEmbed(source: StreamSource) {
        // The new id marks this page. The DeliveryFlag shared by the loader and the 20 s check
        // records whether a stream was handed on.
        val requestId = ++webViewRequestId
        currentRequestId = requestId
        consoleHandled = false
        val delivered = DeliveryFlag()
        handler.post(EmbedWebViewLoader(requestId, 4, delivered, source.url, source, this))
        handler.postDelayed(DeliveryCheckRunnable(++deliverySequence, this, delivered, 5), 20_000L)
    }

    /** A source with request headers plays through the local proxy, which sends them upstream. */
    fun startProxy(source: StreamSource, startMs: Long) {
        // The proxy is set up on the IO dispatcher. Its URL comes back through proxiedUrl and
        // proxiedSource, which startStream reads.
        lifecycleScope.launch(Dispatchers.IO) { sourceHeaderLoader(this@PlayerActivity, source, source, startMs) }
    }

    /** The episodes around the current one; picking one plays it. */
    fun showEpisodesMenu() {
        val info = movieInfo ?: return
        val season = info.season ?: return
        val current = info.episode ?: return
        // At episode 3 the list shows E1 to E8 with E3 checked (index current - 1). The numbers
        // are not checked against seasonEpisodes.
        val episodes = (1..current + 5).toList()
        AlertDialog.Builder(this)
            .setTitle(R.string.player_episodes)
            .setSingleChoiceItems(episodes.map { "S$season E$it" }.toTypedArray(), current - 1) { dialog, which ->
                dialog.dismiss()
                // The old stream stops and its media item is cleared before the new episode loads.
                releasePlayer(false)
                playEpisode(season, episodes[which])
            }
            .show()
    }

    fun showSubtitleMenu() {
        openSubtitleMenu()
    }

    /**
     * The device picker (as PlayerActionFunction 2 builds it): DLNA renderers and Chromecast routes
     * are searched for at once (CastDeviceScanTask) and listed as they are found; picking one casts
     * the current stream, and "Enter IP" casts to an address (MovieClickListener 2).
     */
    fun showCastMenu() {
        // Casting sends the current stream, so without one nothing can be cast.
        val source = currentSource
        if (source == null) {
            Toast.makeText(this, R.string.cast_no_stream, Toast.LENGTH_SHORT).show()
            return
        }
        val dp = resources.displayMetrics.density
        val deviceList = LinearLayout(this)
        deviceList.orientation = LinearLayout.VERTICAL
        deviceList.setPadding((8 * dp).toInt(), (4 * dp).toInt(), (8 * dp).toInt(), (4 * dp).toInt())
        val progress = ProgressBar(this)
        progress.isIndeterminate = true
        val status = TextView(this)
        status.setText(R.string.cast_searching_title)
        val statusRow = LinearLayout(this)
        statusRow.gravity = Gravity.CENTER_VERTICAL
        statusRow.setPadding((16 * dp).toInt(), (12 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
        statusRow.addView(progress, LinearLayout.LayoutParams((22 * dp).toInt(), (22 * dp).toInt()))
        statusRow.addView(status, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            .apply { marginStart = (14 * dp).toInt() })
        val warning = TextView(this)
        warning.setText(R.string.cast_vpn_warning)
        warning.textSize = 12f
        warning.setPadding((16 * dp).toInt(), (4 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.addView(android.widget.ScrollView(this).apply { addView(deviceList) })
        content.addView(statusRow)
        content.addView(warning)
        val dialog = DialogHost(this, 0)
        dialog.setTitle(R.string.cast_pick_device)
        dialog.setView(content)
        // The empty listener only makes the neutral button exist. After show() its click listener
        // is replaced, so a tap on "Enter IP" does not close the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.cast_enter_ip)) { _, _ -> }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel)) { d, _ -> d.dismiss() }
        dialog.setCanceledOnTouchOutside(false)
        // The attribute array is recycled once the background resource id has been read. 0 means
        // none, and addSourceTab then sets no background.
        val attributes = obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        val background = attributes.getResourceId(0, 0)
        attributes.recycle()
        // One DeliveryFlag shared by the enter-IP listener, the scan and the dismiss listener.
        val pickerState = DeliveryFlag()
        dialog.show()
        castPickerOpen = true
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener(unnamed.MovieClickListener(pickerState, dialog, this, source, 2))
        // The scan job goes to the dismiss listener along with the shared flag.
        val scan = lifecycleScope.launch(block = unnamed.CastDeviceScanTask(dialog, progress, status, this, HashSet(), deviceList, source,
            DeliveryFlag(), dp, background, pickerState, null))
        dialog.setOnDismissListener(unnamed.CastPickerDismissListener(scan, this, pickerState))
    }

    /** A slider dialog for a device value: [onChange] hears each move (a percent), [onDone] the release. */
    fun showDeviceSlider(title: String, percent: Boolean, onChange: Any?, onDone: Any?): Slider {
        // The slider runs from 0 to 100 in whole steps. [onChange] hears only user moves, and
        // [onDone] hears both the release and OK. A callback that is not a function is ignored.
        val slider = Slider(this)
        slider.valueFrom = 0f
        slider.valueTo = 100f
        slider.stepSize = 1f
        deviceSlider = slider
        @Suppress("UNCHECKED_CAST")
        slider.addOnChangeListener { _, value, fromUser -> if (fromUser) (onChange as? (Any?) -> Any?)?.invoke(value.toInt()) }
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(s: Slider) {}

            @Suppress("UNCHECKED_CAST")
            override fun onStopTrackingTouch(s: Slider) {
                (onDone as? (Any?) -> Any?)?.invoke(s.value.toInt())
            }
        })
        @Suppress("UNCHECKED_CAST")
        AlertDialog.Builder(this).setTitle(title).setView(slider)
            .setPositiveButton(android.R.string.ok) { _, _ -> (onDone as? (Any?) -> Any?)?.invoke(slider.value.toInt()) }
            .show()
        return slider
    }

    fun showVolumeDialog(percent: Int, onChange: Any?) {
        // The percent is clamped to 0–100 before it sets the slider.
        showDeviceSlider(getString(R.string.player_volume), true, onChange, null).value = percent.toFloat().coerceIn(0f, 100f)
    }

    /** The Cast device's volume: the slider sets it on release ([onVolume]), the switch mutes it ([onMute]). */
    fun showVolumeDialog(percent: Int, muted: Boolean, onVolume: Any?, onMute: Any?) {
        // The slider reports only on release. Then it is moved into a vertical box with the mute
        // checkbox, and the box takes its place in the dialog.
        val slider = showDeviceSlider(getString(R.string.player_volume), true, null, onVolume)
        slider.value = percent.toFloat().coerceIn(0f, 100f)
        val mute = android.widget.CheckBox(this)
        mute.setText(R.string.cast_mute)
        mute.isChecked = muted
        @Suppress("UNCHECKED_CAST")
        mute.setOnCheckedChangeListener { _, checked -> (onMute as? (Any?) -> Any?)?.invoke(checked) }
        (slider.parent as? android.view.ViewGroup)?.let { parent ->
            parent.removeView(slider)
            val box = LinearLayout(this)
            box.orientation = LinearLayout.VERTICAL
            box.addView(slider)
            box.addView(mute)
            parent.addView(box)
        }
    }

    // ---- skip intro / recap / outro ----

    /** Looks up the episode's skippable parts once per item (IntroDB, else AniSkip). */
    fun lookUpSegments() {
        // The lookup runs only for episodes, and once per item key. A second call for the same
        // episode returns at once.
        val info = movieInfo ?: return
        val season = info.season ?: return
        val episode = info.episode ?: return
        val key = currentItemKey()
        if (segmentsLookedUp == key) return
        segmentsLookedUp = key
        lifecycleScope.launch { unnamed.loadMovies(this@PlayerActivity, info.tmdbId?.toIntOrNull() ?: 0, info, season, episode, key) }
    }

    /** Shows the skip button while the position is inside a part not skipped yet. */
    fun updateSkipUi() {
        // For a part from 60,000 to 90,000 ms the button shows from 60,000 until 89,500. A part is
        // left out once its start is in skippedSegments or its key in skippedKeys.
        val position = player?.getCurrentPosition() ?: return
        val segment = skipSegments.firstOrNull {
            position >= it.startMs && position < it.endMs - 500L && it.startMs !in skippedSegments && it.key !in skippedKeys
        }
        if (segment == null) {
            if (activeSegment != null) hideSkipButton()
            return
        }
        // The same part keeps its button without being set up again.
        if (segment == activeSegment) return
        activeSegment = segment
        activeSegmentId = segment.startMs
        binding.skipButton.setText(when (segment.type) {
            SegmentType.INTRO -> R.string.player_skip_intro
            SegmentType.RECAP -> R.string.player_skip_recap
            SegmentType.OUTRO -> R.string.player_skip_outro
        })
        binding.skipButton.visibility = View.VISIBLE
    }

    /** Skips the part shown (PlayerLoadAction: on the renderer or Cast device while casting). */
    fun skipActiveSegment() {
        // The start goes into skippedSegments, so the button does not come back for this part. An
        // outro tells PlayerLoadAction to go on to the next episode when autoplay_next is on.
        val segment = activeSegment ?: return
        skippedSegments.add(segment.startMs)
        activeSegment = null
        hideSkipButton()
        val autoplay = getSharedPreferences("valvanix_prefs", 0).getBoolean("autoplay_next", true)
        unnamed.PlayerLoadAction(this, segment, segment.type == SegmentType.OUTRO, autoplay).invoke()
    }

    fun hideSkipButton() {
        activeSegment = null
        binding.skipButton.visibility = View.GONE
    }

    /**
     * A reported position within 2 s of a pending seek target ends that seek. The skip button and
     * subtitle cue then follow the new position.
     */
    fun onPositionUpdate(positionMs: Long, fromCast: Boolean) {
        currentPosition = positionMs
        lastPosition = positionMs
        if (pendingSeekPosition >= 0 && Math.abs(positionMs - pendingSeekPosition) < 2000L) pendingSeekPosition = -1L
        updateSkipUi()
        updateSubtitleCue(positionMs)
    }

    fun updatePosition(positionMs: Long, fromCast: Boolean) = onPositionUpdate(positionMs, fromCast)

    /**
     * The seek text is hidden when the controls are gone.
     */
    fun refreshOverlays() {
        if (binding.osdText.visibility == View.VISIBLE && !isOverlayShown()) binding.osdText.visibility = View.GONE
    }

    /**
     * The info line is rebuilt only once a frame rate above 1 is known.
     */
    fun applyFrameRate() {
        if (videoFrameRate > 1.0) binding.videoInfoText.text = buildVideoInfo()
    }

    // ---- next episode ----

    fun playEpisode(season: Int, episode: Int) {
        // nextEpisodeStarted is set before loadItem so no second trigger starts another episode,
        // and onReady clears it on the new episode's first ready state. copy keeps the title and
        // ids.
        val info = movieInfo ?: return
        nextEpisodeStarted = true
        loadItem(info.copy(season = season, episode = episode))
    }

    /**
     * With episodes 1 to 10 listed, episode 10 has no next. An empty list, before the season fetch
     * returns, gives false too.
     */
    fun hasNextEpisode(): Boolean = movieInfo?.episode?.let { it + 1 in seasonEpisodes } == true

    fun playNextEpisode() {
        val info = movieInfo ?: return
        if (hasNextEpisode()) playEpisode(info.season ?: return, (info.episode ?: return) + 1)
    }

    /**
     * Episode 1 has no previous episode.
     */
    fun playPrevEpisode() {
        val info = movieInfo ?: return
        val episode = info.episode ?: return
        if (episode > 1) playEpisode(info.season ?: return, episode - 1)
    }

    /**
     * The !! is safe: hasNextEpisode is true only when the item has an episode number.
     */
    fun showNextEpisodePrompt() {
        val info = movieInfo ?: return
        if (countdownCancelled || info.season == null || !hasNextEpisode()) return
        binding.nextEpisodeTitle.text = getString(R.string.player_next_episode_fmt, info.season, info.episode!! + 1)
        binding.nextEpisodeCard.visibility = View.VISIBLE
        nextEpisodeDialog = binding.nextEpisodeCard
    }

    /**
     * The seconds are truncated, so 4,900 ms shows 4.
     */
    fun updateNextEpisodeCountdown(remainingMs: Long) {
        if (nextEpisodeDialog == null) return
        binding.nextEpisodeCountdown.text = getString(R.string.player_next_in_fmt, (remainingMs / 1000).toInt())
    }

    /** Hides the next-episode card; [cancelled] when the user said no, so it stays away. */
    fun hideNextEpisodePrompt(cancelled: Boolean) {
        if (cancelled) countdownCancelled = true
        binding.nextEpisodeCard.visibility = View.GONE
        nextEpisodeDialog = null
    }

    /** Under a second left of an episode: the next one starts unless the user said no. */
    fun onPlaybackNearEnd() {
        val info = movieInfo ?: return
        if (nextEpisodeStarted || countdownCancelled || info.type != "tv" || !hasNextEpisode()) return
        if (!getSharedPreferences("valvanix_prefs", 0).getBoolean("autoplay_next", true)) return
        saveResumePosition()
        releasePlayer(false)
        playNextEpisode()
    }

    /**
     * Unlike hideNextEpisodePrompt, this leaves countdownCancelled unset, so the card can come
     * back.
     */
    fun hideNextCountdown() {
        if (nextEpisodeDialog == null) return
        binding.nextEpisodeCard.visibility = View.GONE
        nextEpisodeDialog = null
    }

    fun prepareUpNext() = showNextEpisodePrompt()

    fun showUpNextCountdown(remainingMs: Long) = updateNextEpisodeCountdown(remainingMs)

    fun dismissUpNext(cancelled: Boolean) = hideNextEpisodePrompt(cancelled)

    fun hideNextSourceCountdown() = hideNextCountdown()

    /** The sources waiting after the current one (the countdown checks for a next one). */
    val playlist: List<StreamSource> get() = sources

    // ---- timer display ----

    fun showTimerValue(ms: Long) {
        elapsedTimer?.text = formatTime(ms)
    }

    // ---- picture-in-picture and media actions ----

    fun enterPip() {
        // enterPictureInPictureMode throws when the device does not allow picture-in-picture, and
        // runCatching leaves the player as it was.
        runCatching { enterPictureInPictureMode(buildPipParams()) }
    }

    /**
     * Previous is offered only after episode 1. Next is offered for every episode, and play/pause
     * shows the current state.
     */
    private fun buildPipParams(): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
        val actions = ArrayList<android.app.RemoteAction>()
        val info = movieInfo
        if (info?.type == "tv" && (info.episode ?: 0) > 1) actions.add(remoteAction(previousEpisodeAction, R.drawable.ic_skip_previous, R.string.player_previous_episode, 1))
        val playing = player?.isPlaying() == true
        actions.add(remoteAction(playPauseAction, if (playing) R.drawable.ic_pause else R.drawable.ic_play, R.string.player_play_pause, 2))
        if (info?.type == "tv") actions.add(remoteAction(nextEpisodeAction, R.drawable.ic_skip_next, R.string.player_next_episode, 3))
        AndroidCompat.setPipActions(builder, actions)
        return builder.build()
    }

    /**
     * Each action gets its own request code (1–3). FLAG_IMMUTABLE is required for PendingIntents
     * on newer Android, and setPackage keeps the broadcast inside this app.
     */
    private fun remoteAction(action: String, icon: Int, title: Int, request: Int): android.app.RemoteAction {
        val intent = PendingIntent.getBroadcast(this, request, Intent(action).setPackage(packageName), PendingIntent.FLAG_IMMUTABLE)
        return AndroidCompat.createRemoteAction(Icon.createWithResource(this, icon), getString(title), getString(title), intent)
    }

    /** Brings the picture-in-picture actions in line with the playing state. */
    fun updatePlaybackState() {
        // The PiP buttons are rebuilt only while in picture-in-picture.
        if (isInPictureInPictureMode) runCatching { setPictureInPictureParams(buildPipParams()) }
    }

    fun togglePlayback() {
        // While casting, the device plays or pauses instead of the local player.
        if (isCasting || castActive) {
            toggleCastPlayback()
            return
        }
        val instance = player ?: return
        if (instance.isPlaying()) instance.pause() else instance.play()
        updatePlayPauseButton()
    }

    // ---- casting members ----

    fun getCastJob(): Job? = castJob
    /**
     * Accessors for the cast fields, under the names the cast's files call.
     */
    fun setCastJob(job: Job?) { castJob = job }
    fun getCastNotified(): Boolean = castNotified
    fun setCastNotified(value: Boolean) { castNotified = value }
    fun getCastPlaying(): Boolean = castPlaying
    fun setCastPlaying(value: Boolean) { castPlaying = value }
    fun getCastReceiver(): PlayerCastReceiver? = castReceiver
    fun setCastReceiver(receiver: PlayerCastReceiver?) { castReceiver = receiver }
    fun getCastSource(): DeviceInfo? = castSource
    fun setCastSource(device: DeviceInfo?) {
        // One renderer, under the names the cast's files read it by.
        castSource = device
        castDevice = device
        connectedDevice = device
        deviceInfo = device
    }
    fun setCastActive(value: Boolean) { castActive = value }
    fun getPendingUrl(): String? = pendingUrl
    fun setPendingUrl(url: String?) { pendingUrl = url }
    fun setPendingPosition(positionMs: Long) { pendingPosition = positionMs }
    fun setPendingCastPosition(positionMs: Long) { pendingCastPosition = positionMs }
    fun getSavedOrientation(): Int = savedOrientation
    fun setSavedOrientation(value: Int) { savedOrientation = value }
    fun getSubtitleUrl(): String? = subtitleUrl
    fun getFallbackSubtitleUrl(): String? = externalSubtitleUri
    /**
     * Null when the Cast framework fails or the current session is not of that type.
     */
    fun getCastSession(): wf? = runCatching { SessionHost.getInstance(this).sessions.currentSession() as? wf }.getOrNull()
    /**
     * A new wrapper around the player on each call; null without a player.
     */
    fun getPlaybackSession(): PlaybackSession? = player?.let { PlaybackSession(it) }
    fun currentSession(): PlaybackSession? = getPlaybackSession()
    fun canResumeCast(): Boolean = castActive && castSource != null
    fun connectedReceiver(): Any? = castReceiver

    /**
     * Casts [source] to the renderer [device] from [startMs]: the stream goes through the local
     * proxy (resolveStreamJob), whose LAN address comes back here (as the source's URL) and is
     * sent to the device (castStarter).
     */
    fun castSource(device: DeviceInfo, source: StreamSource, startMs: Long) {
        // One progress dialog is reused across both passes. A URL that is not yet the proxy's
        // current one is resolved on the IO dispatcher first, and resolveStreamJob returns here
        // with the proxy's URL.
        pendingCastPosition = startMs
        val dialog = castProgressDialog ?: DialogHost(this, 0).also {
            it.setMessage(getString(R.string.cast_proxy_starting))
            it.show()
            castProgressDialog = it
        }
        if (source.url != unnamed.HlsProxyServer.currentUrl) {
            lifecycleScope.launch(Dispatchers.IO) { resolveStreamJob(this@PlayerActivity, source, dialog, device, startMs) }
            return
        }
        // Second pass: the proxy serves this URL, so the renderer gets it along with the subtitle
        // URL (the external one, or "" when there is neither).
        castProgressDialog = null
        lifecycleScope.launch {
            castStarter(this@PlayerActivity, device, source.url, subtitleUrl ?: externalSubtitleUri ?: "", startMs, source, dialog)
            // The overlay is bound only while the cast is still active and on this same device
            // once castStarter returns.
            if (castActive && castSource == device) bindDlnaOverlay(device)
        }
    }

    /** The cast overlay's buttons on a renderer: play/pause, ±10 s, stop, volume. */
    private fun bindDlnaOverlay(device: DeviceInfo) {
        val b = binding
        b.castTitle.text = mediaTitle
        b.castStatus.setText(R.string.cast_status_casting)
        b.castPlayPauseButton.setOnClickListener { toggleCastPlayback() }
        b.castRewindButton.setOnClickListener { castSeekBy(device, -10_000L) }
        b.castForwardButton.setOnClickListener { castSeekBy(device, 10_000L) }
        b.castStopButton.setOnClickListener { stopCast() }
        b.castVolumeButton.setOnClickListener(ScrollActionClickListener(9, this))
        b.castBackButton.setOnClickListener { finish() }
    }

    private fun castSeekBy(device: DeviceInfo, deltaMs: Long) {
        // The seek bar's valueTo is the duration. A value of 1 or less counts as unknown, which
        // lifts the upper bound. At 5,000 ms a 10 s rewind lands at 0.
        val duration = binding.castOverlaySeekBar.valueTo.toLong()
        val target = (castPositionMs + deltaMs).coerceIn(0L, if (duration > 1L) duration else Long.MAX_VALUE)
        castPositionMs = target
        binding.castOverlayPosition.text = formatTime(target)
        // Without a pending URL nothing is sent to the device, though the overlay already shows
        // the new position.
        unnamed.castSeek(device, pendingUrl ?: return, target, duration)
    }

    /**
     * Only the start position is recorded.
     */
    fun castToReceiver(receiver: Any?, startMs: Long) {
        pendingCastPosition = startMs
    }

    /** The notification's and the sheet's actions reach the player while it casts. */
    fun registerCastReceiver() {
        // The receiver is registered once per cast, not exported, and endCastControls and
        // onDestroy unregister it.
        if (castReceiver != null) return
        val receiver = PlayerCastReceiver(this)
        val filter = IntentFilter().apply {
            addAction(CastKeepAliveService.ACTION_PLAY_PAUSE)
            addAction(CastKeepAliveService.ACTION_STOP)
            addAction(CastKeepAliveService.ACTION_OPEN)
        }
        AndroidCompat.registerReceiverCompat(this, receiver, filter, null, RECEIVER_NOT_EXPORTED)
        castReceiver = receiver
    }

    /** The notification and the receiver go with the cast. */
    private fun endCastControls() {
        // The sleep timer goes with the cast, so it cannot stop a later one.
        handler.removeCallbacks(castSleepTimer)
        castReceiver?.let { runCatching { unregisterReceiver(it) } }
        castReceiver = null
        CastKeepAliveService.stop(this)
    }

    fun resumeSession(session: PlaybackSession?, positionMs: Long) {
        currentSource?.let { startStream(it, positionMs) }
    }

    /** Casts the current stream to the Chromecast [route]. */
    suspend fun openRoute(route: Any?) {
        // The route is kept in pendingCast before castToDeviceTask runs.
        pendingCast = route
        castToDeviceTask(this, route as unnamed.RouteSpec)
    }

    /** Ends the cast: the renderer stops (DLNA) or the Cast session ends; the local player takes over. */
    fun stopCast() {
        // With a Cast session, ending it is enough: onSessionEnded does the cleanup. Without one,
        // a renderer cast is torn down here and its session cache is cleared.
        val session = runCatching { SessionHost.getInstance(this).sessions.currentSession() }.getOrNull()
        if (session != null) {
            SessionHost.getInstance(this).sessions.endCurrent(true)
            return
        }
        val device = castSource
        isCastStopping = true
        endCastControls()
        exitCastMode()
        if (device != null) lifecycleScope.launch { clearSessionCache(device) }
    }

    /** Plays or pauses what the device plays. */
    fun toggleCastPlayback() {
        // A Cast session takes the toggle. Otherwise the renderer gets the opposite of the playing
        // state last known.
        val session = runCatching { SessionHost.getInstance(this).sessions.currentSession() }.getOrNull()
        if (session != null) {
            (session as wf).j?.togglePlayback()
            return
        }
        val device = castSource ?: return
        lifecycleScope.launch { castPlayback(!castIsPlaying, device, this@PlayerActivity) }
    }

    /** The cast overlay's position (from the renderer's polling). */
    fun updateProgress(positionMs: Long, fromCast: Boolean) {
        onPositionUpdate(positionMs, fromCast)
    }

    fun showControls() {
        binding.castOverlay.visibility = View.VISIBLE
    }

    /** Hides the cast overlay [delayMs] from now (near the end of the stream). */
    fun scheduleHide(delayMs: Long) {
        // A hide already pending is not doubled.
        if (pendingHideJob != null) return
        pendingHideJob = lifecycleScope.launch {
            kotlinx.coroutines.delay(delayMs)
            hideCastOverlay()
        }
    }

    /**
     * With [now], the overlay hides at once, which stops an active cast.
     */
    fun cancelHide(now: Boolean) {
        controlsHideJob?.cancel()
        pendingHideJob?.cancel()
        controlsHideJob = null
        pendingHideJob = null
        if (now) hideCastOverlay()
    }

    /** The renderer finished or stopped: the cast ends and the local player takes over. */
    fun hideCastOverlay() {
        // Hiding the overlay while a cast is active ends it.
        pendingHideJob = null
        if (castActive) stopCast()
    }

    /**
     * The local player pauses while the device plays.
     */
    fun prepareCastMode() {
        isCasting = true
        castActive = true
        player?.pause()
    }

    fun pauseForCast() = prepareCastMode()

    /** Back from casting: the overlay goes and the local player takes over again. */
    fun exitCastMode() {
        // Both cast flags and every device field are cleared. An orientation saved for the cast is
        // restored once, then the controls show again.
        isCasting = false
        castActive = false
        setCastSource(null)
        castProgressDialog?.dismiss()
        castProgressDialog = null
        castJob?.cancel()
        castJob = null
        binding.castOverlay.visibility = View.GONE
        if (savedOrientation != Int.MIN_VALUE) requestedOrientation = savedOrientation
        savedOrientation = Int.MIN_VALUE
        setControlsVisible(true)
    }

    fun restartCast() {
        // The cast restarts only with both a current source and a device, from currentPosition.
        currentSource?.let { source -> castSource?.let { castSource(it, source, currentPosition) } }
    }

    fun refreshCastButtons() {
        // The cast button is dimmed to 0.6 while no cast is active.
        binding.castButton.alpha = if (castActive) 1f else 0.6f
    }

    fun refreshCastLayout() {
        binding.castOverlay.visibility = if (isCasting) View.VISIBLE else View.GONE
    }

    fun refreshCastState() {
        binding.castStatus.text = if (castPlaying) getString(R.string.cast_status_playing) else getString(R.string.cast_status_paused)
    }

    fun refreshCastOverlay() {
        binding.castOverlayPosition.text = formatTime(currentPosition)
    }

    fun refreshCastSubtitles() {}

    fun performDeferredAction() {
        // Finishes only when a finish was left pending.
        if (finishPending) finish()
    }

    // ---- sources and subtitles members ----

    fun destroyWebView() {
        webView?.destroy()
        webView = null
    }

    /** The DLNA search (multicastDiscovery): [onResult] hears each renderer found; the renderers found. */
    @Suppress("UNCHECKED_CAST")
    suspend fun scrapeStreams(onResult: Any?): List<*> =
        kotlinx.coroutines.coroutineScope { multicastDiscovery(this@PlayerActivity, onResult as ((unnamed.CastDeviceInfo) -> Unit)?) }

    /** The media's length once the player knows it, waiting up to [ms]; 0 when it stays unknown. */
    suspend fun delay(ms: Long): Long {
        // The duration is read on the main thread every 250 ms until it is known or [ms] has
        // passed. The library's delay is named in full because this method's own name would call
        // itself.
        val end = System.currentTimeMillis() + ms
        while (true) {
            val duration = withContext(Dispatchers.Main) { player?.getDuration() ?: 0L }
            if (duration > 0L || System.currentTimeMillis() >= end) return duration.coerceAtLeast(0L)
            kotlinx.coroutines.delay(250L)
        }
    }

    fun addSubtitle(result: Any?) {
        // Only SubtitleResult values are kept.
        if (result is SubtitleResult) addedSubtitles.add(result)
    }

    /** Shows the subtitle [result] (its text, or the file/URL it names). */
    fun applySubtitle(result: Any?) {
        // A link is read in a coroutine before it is shown. Any other result goes straight to
        // showSubtitleText with its path, and failure either way shows a toast naming the
        // language.
        val sub = result as? SubtitleResult ?: return
        currentSubtitlePath = sub.path
        if (sub.isLink) {
            lifecycleScope.launch {
                val text = readSubtitle(sub.path)
                if (text == null || !showSubtitleText(text, sub)) Toast.makeText(this@PlayerActivity, resolveSubtitleMessage(sub.language), Toast.LENGTH_SHORT).show()
            }
        } else if (!showSubtitleText(sub.path, sub)) {
            Toast.makeText(this, resolveSubtitleMessage(sub.language), Toast.LENGTH_SHORT).show()
        }
    }

    fun applyExternalSubtitle() {
        // The flag records whether an external URI was set at all. A "file:" URI is turned into a
        // path first.
        externalSubtitleLoaded = externalSubtitleUri != null
        externalSubtitleUri?.let { loadExternalSubtitle(resolveSubtitlePath(it)) }
    }

    fun resetSubtitleState() {
        // Clears the text, the cues and the path, and hides the subtitle view.
        subtitleText = null
        subtitleCues = emptyList()
        activeSubtitlePath = null
        binding.subtitleText.visibility = View.GONE
    }

    fun resolveSubtitlePath(url: String): String = if (url.startsWith("file:")) Uri.parse(url).path ?: url else url

    /**
     * The language code is turned into a name when it can be. Otherwise the raw code is shown, or
     * "" without one.
     */
    fun resolveSubtitleMessage(language: String?): String =
        getString(R.string.subtitle_unusable_fmt, language?.let { getLanguageName(it) } ?: language ?: "")

    fun applySubtitleStyle() = styleSubtitles()

    /** The sync dialog's OK: the cue at the current position shows with the new offset. */
    fun applyPendingSync() = updateSubtitleCue(player?.getCurrentPosition() ?: currentPosition)

    fun subtitleLanguageKey(): String = "subtitle_language"

    /**
     * For episode key "1399:s1e2" this gives "subtitle_1399:s1e2".
     */
    fun subtitlePrefKey(): String = "subtitle_${currentItemKey()}"

    /**
     * The retry attempt tells starts of the same item apart: "1399:s1e2#3".
     */
    fun currentSessionKey(): String = "${currentItemKey()}#$retryAttempt"

    /** The provider subtitle [name], downloaded off the main thread; [callback] shows the progress text. */
    suspend fun downloadSubtitleForBroadcast(name: String, callback: Any?): SubtitleResult? {
        // The progress text is shown on the caller's thread before the download moves to the IO
        // dispatcher.
        @Suppress("UNCHECKED_CAST")
        (callback as? Function1<Any?, Any?>)?.invoke(getString(R.string.subtitle_downloading))
        return withContext(Dispatchers.IO) { fetchNamedSubtitle(name) }
    }

    /**
     * A language from the subtitle language picker: saved, then the subtitle shown is translated
     * into it, or one in that language is looked for.
     */
    fun submitCode(code: String) {
        // The code is saved first, and then preferredSubtitleLanguage is read. Cues already shown
        // in another language are translated; otherwise a subtitle in the language is looked for.
        AppPreferences.prefs(this).edit().putString(subtitleLanguageKey(), code).apply()
        val language = preferredSubtitleLanguage()
        if (subtitleCues.isNotEmpty() && normalizeLanguage(selectedSubtitleLanguage) != language) translateSubtitle(language)
        else autoPickSubtitle(language, true)
    }

    fun exitSelectionMode() {
        // Clears the selection and leaves selection mode.
        selectionMode = false
        selectedIds.clear()
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, always all four together.
         */
        @JvmField var instanceRef: WeakReference<PlayerActivity>? = null
        @JvmField var activityRef: WeakReference<PlayerActivity>? = null
        @JvmField var activeInstance: WeakReference<PlayerActivity>? = null
        @JvmField var currentInstance: WeakReference<PlayerActivity>? = null
        @JvmField var pendingCastState: Any? = null

        /**
         * speedIndex and resizeModeIndex index these lists. The three RESIZE lists run in
         * parallel: fit, fill, zoom.
         */
        @JvmField val PLAYBACK_SPEEDS: List<Float> = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
        @JvmField val RESIZE_MODES: List<Int> = listOf(
            AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        @JvmField val RESIZE_ICONS: List<Int> = listOf(R.drawable.ic_resize_fit, R.drawable.ic_resize_fill, R.drawable.ic_resize_zoom)
        @JvmField val RESIZE_LABELS: List<Int> = listOf(R.string.player_resize_fit, R.string.player_resize_fill, R.string.player_resize_zoom)

        /** 65000 gives "1:05", 3723000 gives "1:02:03"; negative values count as 0. */
        @JvmStatic
        fun formatTime(ms: Long): String {
            val total = ms.coerceAtLeast(0L) / 1000
            val hours = total / 3600
            val minutes = total % 3600 / 60
            val seconds = total % 60
            return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
            else String.format(Locale.US, "%d:%02d", minutes, seconds)
        }

        @JvmStatic
        fun formatPosition(ms: Long): String = formatTime(ms)

        /** First ready state of an item: the skip lookup starts for episodes. */
        @JvmStatic
        fun checkSmartStart(activity: PlayerActivity) {
            // Skip parts are looked up only for "tv" items.
            if (activity.movieInfo?.type == "tv") activity.lookUpSegments()
        }

        @JvmStatic
        fun onSourceReady(activity: PlayerActivity) = activity.onReady()

        /** The audio language a provider's name asks for, as in "Name [de]"; null for none. */
        @JvmStatic
        fun providerLanguage(provider: String?): String? =
            provider?.let { Regex("\\[([A-Za-z]{2,3})]").find(it)?.groupValues?.get(1) }

        /** A stream that plays but stops moving for 20 s counts as failed. */
        @JvmStatic
        fun updateStallCheck(activity: PlayerActivity, now: Long) {
            // In media3, state 3 is STATE_READY. A stream that should play, is ready, has moved
            // before and has not moved for over 20 s fails, for example lastMovedAt 100,000 and
            // now 121,000. The tracker is reset first, so the next tick does not fail it again.
            val instance = activity.player ?: return
            val tracker = activity.positionTracker
            if (instance.getPlayWhenReady() && instance.getPlaybackState() == 3 && tracker.lastMovedAt > 0L &&
                now - tracker.lastMovedAt > 20_000L && !activity.isSeeking) {
                tracker.reset()
                activity.onStreamFailed()
            }
        }

        /** The buffering spinner follows the player's state between watchdog runs. */
        @JvmStatic
        fun updateBufferCheck(activity: PlayerActivity, now: Long) {
            // In media3, state 2 is STATE_BUFFERING. This only hides the indicator; it never shows
            // it.
            val buffering = activity.player?.getPlaybackState() == 2
            if (!buffering) activity.binding.bufferingIndicator.visibility = View.GONE
        }

        @JvmStatic
        fun updateStatus(activity: PlayerActivity) {
            activity.updatePlayPauseButton()
        }

        @JvmStatic
        fun showNextCountdown(secondsLeft: Int, activity: PlayerActivity) {
            // The countdown is written into the connecting screen's status line.
            activity.binding.statusText.text = activity.getString(R.string.player_next_in_fmt, secondsLeft)
        }

        @JvmStatic
        fun showNextSourceCountdown(secondsLeft: Int, activity: PlayerActivity) = showNextCountdown(secondsLeft, activity)

        @JvmStatic
        suspend fun prepare(activity: PlayerActivity, firstId: Int, secondId: Int) {
            activity.initializePlayer()
        }

        /** Asks the URL what it serves and makes a source of it (Hls for an HLS playlist, else Mp4). */
        @JvmStatic
        suspend fun fetchSource(activity: PlayerActivity, url: String): StreamSource = withContext(Dispatchers.IO) {
            // The request asks for one byte (Range bytes=0-0) with 8 s timeouts. A non-2xx answer
            // throws an IOException, and the connection closes in every case.
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 8000
                connection.readTimeout = 8000
                connection.setRequestProperty("Range", "bytes=0-0")
                val code = connection.responseCode
                if (code !in 200..299) throw java.io.IOException("HTTP $code for $url")
                val contentType = connection.contentType?.lowercase(Locale.ROOT) ?: ""
                // An "mpegurl" content type, or a path ending in .m3u8 with any query cut off,
                // counts as HLS. So ".../index.m3u8?token=1" is HLS.
                val hls = "mpegurl" in contentType || url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)
                StreamSource(Uri.parse(url).host ?: "Direct", url, null, if (hls) "Hls" else "Mp4")
            } finally {
                connection.disconnect()
            }
        }

        @JvmStatic
        fun applyPendingSource(activity: PlayerActivity) {
            // The pending source is cleared before it plays, so it cannot be played twice.
            val source = activity.pendingSource ?: return
            activity.pendingSource = null
            activity.playSource(source, activity.loadGeneration)
        }

        /**
         * Finds the item's sources and plays the first: the stream URL handed in with the link, or
         * else what the sources tab's finders find (PlayerTabListener).
         */
        @JvmStatic
        suspend fun loadSources(activity: PlayerActivity, first: Int, second: Int): Any {
            // With a URL handed in, the load waits on awaitPlayerLoad and then shows the no-source
            // screen if nothing plays. Without one, the sources tab takes over and this returns at
            // once.
            activity.isLoadingSources = true
            val url = activity.directUrl
            if (url != null) {
                activity.isWaitingForPlayer = true
                activity.awaitPlayerLoad(activity.currentItemKey(), url)
            } else {
                // Without a stream handed in, the sources tab opens and its finders look for one.
                activity.isLoadingSources = false
                activity.openSourcesTab()
                return Unit
            }
            activity.isLoadingSources = false
            if (activity.currentSource == null && activity.sources.isEmpty()) activity.showNoSource()
            return Unit
        }

        @JvmStatic
        suspend fun startPlayback(activity: PlayerActivity, result: Any?, url: String, request: BooleanCallback, useCache: Boolean): Any {
            // A current source is copied with the new URL, which keeps its provider, type and
            // headers. Without one, the URL is probed for its type.
            activity.playSource(activity.currentSource?.copy(url = url) ?: fetchSource(activity, url), activity.loadGeneration)
            return Unit
        }

        /**
         * The first source whose URL equals [link] exactly; null when none does.
         */
        @JvmStatic
        fun loadSource(activity: PlayerActivity, link: String): Any? =
            activity.sources.firstOrNull { it.url == link }

        @JvmStatic
        fun normalizeHost(host: String): String = host.lowercase(Locale.ROOT).removePrefix("www.")

        @JvmStatic
        fun normalizeProvider(name: String): String = name.trim()

        /**
         * WebView callbacks arrive on their own thread, and this one is moved to the main thread.
         * The flag lets only the page's first stream play, and the id check drops requests from an
         * older page.
         */
        @JvmStatic
        fun handleStreamUrl(serverIndex: Int, provider: DeliveryFlag, url: String, source: StreamSource, activity: PlayerActivity) {
            // WebView callbacks come on its own thread: the source plays on the main one.
            activity.runOnUiThread {
                if (provider.k || serverIndex != activity.webViewRequestId) return@runOnUiThread
                provider.k = true
                activity.playSource(sniffed(source, url, source.headers), activity.loadGeneration)
            }
        }

        /** The stream [url] found on the embed page [source]: a source of the stream's own type. */
        private fun sniffed(source: StreamSource, url: String, headers: Map<String, String>): StreamSource {
            // The query is cut off first. A path ending in .mp4 or .mkv becomes Mp4 and everything
            // else Hls.
            val path = url.substringBefore('?')
            return source.copy(url = url, headers = headers, type = if (path.endsWith(".mp4") || path.endsWith(".mkv")) "Mp4" else "Hls")
        }

        /**
         * Like the variant above, but the embed page's URL is added as the Referer header.
         */
        @JvmStatic
        fun handleStreamUrl(flag: DeliveryFlag, loadId: Int, activity: PlayerActivity, pageUrl: String, source: StreamSource, userAgent: String?, url: String) {
            activity.runOnUiThread {
                if (flag.k || loadId != activity.webViewRequestId) return@runOnUiThread
                flag.k = true
                activity.playSource(sniffed(source, url, source.headers + ("Referer" to pageUrl)), activity.loadGeneration)
            }
        }

        @JvmStatic
        fun inspectRequestUrl(activity: PlayerActivity, url: String, source: StreamSource) {
            // Only the latest request URL is recorded.
            activity.lastUrl = url
        }

        @JvmStatic
        fun trackRequest(activity: PlayerActivity, url: String, source: Any?) {
            activity.lastUrl = url
        }

        /**
         * Adds a found device to the picker's [layout]: a row with [title] and [icon] on the
         * [background] drawable, sized by the density [dp]; a tap closes [dialog] and runs [action].
         */
        @JvmStatic
        fun addSourceTab(sourceTabs: DeliveryFlag, layout: LinearLayout, activity: PlayerActivity, dp: Float, background: Int,
                         fallbackTabs: DeliveryFlag, dialog: DialogHost, title: String, icon: Int, action: Any?) {
            // The dialog closes before the action runs. The action may be an OnClickListener or a
            // no-argument function; anything else does nothing.
            val tab = TextView(activity)
            tab.text = title
            tab.textSize = 16f
            tab.gravity = Gravity.CENTER_VERTICAL
            tab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            tab.compoundDrawablePadding = (12 * dp).toInt()
            tab.setPadding((16 * dp).toInt(), (12 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
            if (background != 0) tab.setBackgroundResource(background)
            tab.setOnClickListener {
                dialog.dismiss()
                (action as? View.OnClickListener)?.onClick(it) ?: (action as? Function0<*>)?.invoke()
            }
            layout.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // The flag passed in as sourceTabs is set once the row is added.
            sourceTabs.k = true
        }

        @JvmStatic
        fun bindListView(anchor: View, list: RecyclerView, activity: PlayerActivity) {
            // D-pad down from the anchor moves focus into the list.
            anchor.nextFocusDownId = list.id
        }

        @JvmStatic
        fun focusAfterScroll(view: View, list: RecyclerView, activity: PlayerActivity) {
            // Focus is requested after the list's next layout pass, when the view is in place.
            list.post { view.requestFocus() }
        }

        @JvmStatic
        fun createSectionTitle(activity: PlayerActivity, textSize: Float, text: String): View {
            val title = TextView(activity)
            title.text = text
            // The size is taken in pixels, not sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            title.setTextColor(activity.getColor(R.color.text_secondary))
            return title
        }

        /** Two buttons that move the subtitle timing by ∓[stepMs], then refresh the offset label. */
        @JvmStatic
        fun createSyncButtonRow(activity: PlayerActivity, refreshLabel: Function0<*>, stepMs: Long, earlierRes: Int, laterRes: Int): View {
            // A step of 250 gives a button for -250 ms and one for +250 ms. They share the row in
            // equal widths, and each tap changes the offset and refreshes the label.
            val row = LinearLayout(activity)
            row.orientation = LinearLayout.HORIZONTAL
            for ((res, delta) in listOf(earlierRes to -stepMs, laterRes to stepMs)) {
                val button = com.google.android.material.button.MaterialButton(activity)
                button.setText(res)
                button.setOnClickListener {
                    activity.subtitleOffsetMs += delta
                    refreshLabel.invoke()
                }
                row.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            return row
        }

        @JvmStatic
        fun downloadSubtitle(activity: PlayerActivity, path: String): File? = downloadSubtitleFile(activity, path)

        /** Saves the subtitle at [url] in the cache; null when it can't be fetched. */
        @JvmStatic
        fun downloadSubtitleFile(activity: PlayerActivity, url: String): File? = runCatching {
            // The file is named by the URL's hashCode, so fetching the same URL again overwrites
            // it. The streams close through use, and any failure gives null.
            val file = File(activity.cacheDir, "subtitle_${url.hashCode()}.srt")
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        }.getOrNull()

        @JvmStatic
        fun updateControls(activity: PlayerActivity, uiState: Any?, overlay: View?, tvControls: Any?, list: RecyclerView?,
                           title: TextView?, footer: View?, header: View?, statusText: TextView?) {
            // While the sources tab is shown, the list replaces the status line and is refreshed.
            activity.updateControls()
            // The sources tab shows the list in place of the status line.
            val sourcesShown = (uiState as? OkHttpClient_Factory)?.isPlayerTab == true
            list?.visibility = if (sourcesShown) View.VISIBLE else View.GONE
            statusText?.visibility = if (sourcesShown) View.GONE else View.VISIBLE
            if (sourcesShown) activity.refreshSourceList()
        }

        /** Adds the sources not already listed (by URL) and refreshes the list. */
        @JvmStatic
        fun addSources(activity: PlayerActivity, found: List<StreamSource>) {
            // Sources whose URL is already listed are skipped. New ones keep the order in which
            // they were found.
            for (source in found) if (activity.sources.none { it.url == source.url }) activity.sources.add(source)
            activity.refreshSourceList()
        }

        /** A finder is done: once both are, the load is complete. */
        @JvmStatic
        fun onSourceLoadFinished(activity: PlayerActivity) {
            // Runs onLoadComplete only after both finders have cleared their flags.
            if (!activity.isLoadingSources && !activity.isLoadingLinks) activity.onLoadComplete?.invoke()
        }
    }

    /** Taps on the video: a single tap shows or hides the controls, a double tap seeks 10 s. */
    private inner class PlayerGestures : GestureDetector.SimpleOnGestureListener() {
        /**
         * GestureDetector sees the taps and double taps that follow a down only when onDown
         * returns true.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // While locked, taps do not toggle the controls.
            if (!locked) setControlsVisible(!controlsVisible)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (locked) return false
            // A double tap on the left half rewinds 10 s; one on the right half goes forward 10 s.
            val backward = e.x < binding.playerContainer.width / 2f
            seekBy(if (backward) -10_000L else 10_000L)
            showSeekIndicator(backward)
            return true
        }
    }

    /** Touches on the controls keep them up a while longer. */
    private inner class ControlsGestures : GestureDetector.SimpleOnGestureListener() {
        /**
         * Restarts the hide timer and returns false, so the detector reports the touch as not
         * consumed.
         */
        override fun onDown(e: MotionEvent): Boolean {
            scheduleHideControls()
            return false
        }
    }

    // ---- a reload of the sources ----

    /** When the last reload of the sources started (PlayerRetryLoader); its result is for that one only. */
    @JvmField var retryStartedAt = 0L

    /**
     * The finders found nothing: the first time, the sources are loaded again with a retry's longer
     * limits (PlayerRetryLoader); after that the connecting screen says there is none.
     */
    fun retrySources() {
        // The reload runs once per item, and loadItem resets retryCount. A second empty result
        // shows the no-source screen.
        if (retryCount > 0) {
            showNoSource()
            return
        }
        retryCount++
        val started = android.os.SystemClock.elapsedRealtime()
        retryStartedAt = started
        lifecycleScope.launch {
            unnamed.PlayerRetryLoader(this@PlayerActivity, false, PlaybackMonitor(currentItemKey()), retryCount, started, 1.0).load()
        }
    }

    // ---- members the shared dispatchers call ----

    /** Whether a cast is on, in the form ActionLambda calls it. */
    fun isCasting(): Boolean = isCasting

    /** Leaves the player as its back button does (ClickHandler 8: the connecting dialog's cancel). */
    fun closePlayer(exit: Boolean) {
        // exiting records [exit] before IntentUtils leaves the screen.
        exiting = exit
        unnamed.IntentUtils.exit(this)
    }
}
