/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework, which no registry here serves)
 * and for the Cast device it talks to. The app's files call the SDK by the short names its build
 * gave it: SessionHost is the Cast context, wf (as MediaSource2) the session, u50 (as
 * MediaTimeInfo, MediaControllerFuture, StreamItem) the remote media client, ay0 the device
 * connection, QP/SeekRequest the seek options, lO the media metadata, yH0 the main-thread check;
 * these are them, with only the members the files call.
 *
 * There is no Cast network here. The device is one receiver in this process, offered to MediaRouter
 * as a route of the receiver application that the manifest's options provider names, while the
 * setting valvanix.cast.device gives its name (none: no device is found). Selecting the route
 * starts a session; the device loads a stream by fetching it (MediaProbe reads its length; one
 * that does not answer fails the load), keeps the play state, position, volume and mute it is
 * told, and reports changes to the registered callbacks on the main thread.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteDiscoveryRequest
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status
import java.util.concurrent.CopyOnWriteArrayList

/** Preconditions.checkMainThread. */
object yH0 {
    @JvmStatic
    fun c() = SessionGuard.ensureActive()
}

/** The Cast context: the options the manifest names, the session manager and the device's route. */
class SessionHost private constructor(@JvmField val context: Context) {
    @JvmField val options: CastOptions
    @JvmField val sessions: SessionManager = SessionManager(context)
    val sessionManager: SessionManager get() = sessions

    fun getSessions(): SessionManager = sessions

    init {
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val providerName = meta?.getString(OPTIONS_PROVIDER) ?: throw IllegalStateException("The manifest names no $OPTIONS_PROVIDER")
        options = (Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider).getCastOptions(context)
        val category = CastMediaControlIntent.categoryForCast(options.receiverApplicationId)
        MediaRouter.getInstance(context).addProvider(CastDeviceRouteProvider(context, category, sessions))
    }

    companion object {
        private const val OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"
        private var shared: SessionHost? = null

        @JvmStatic
        fun getInstance(context: Context): SessionHost {
            yH0.c()
            val app = context.applicationContext
            return shared?.takeIf { it.context === app } ?: SessionHost(app).also { shared = it }
        }

        @JvmStatic
        fun get(context: Context): SessionHost = getInstance(context)

        @JvmStatic
        fun forContext(context: Context): SessionHost = getInstance(context)
    }
}

/** Hears a session start and end. */
interface SessionListener {
    fun onSessionStarted(session: wf)

    fun onSessionEnded(session: wf)
}

/** The session manager: the current session, started when the device's route is selected. */
class SessionManager internal constructor(private val context: Context) {
    private val listeners = CopyOnWriteArrayList<SessionListener>()
    private var current: wf? = null

    fun currentSession(): MediaSource2? = current

    fun addListener(listener: SessionListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: SessionListener) {
        listeners.remove(listener)
    }

    internal fun start(device: CastDevice) {
        endCurrent(true)
        val session = wf(device, u50())
        current = session
        listeners.forEach { it.onSessionStarted(session) }
    }

    /** Ends the session; with [stopCasting] the device stops what it plays. */
    fun endCurrent(stopCasting: Boolean) {
        yH0.c()
        val session = current ?: return
        current = null
        if (stopCasting) session.j?.stop()
        session.connection.connected = false
        listeners.forEach { it.onSessionEnded(session) }
        val router = MediaRouter.getInstance(context)
        if (!router.selectedRoute.isDefault) router.unselect(MediaRouter.UNSELECT_REASON_STOPPED)
    }

    /** Removes a registration (ActionLambda 2): one that listens to sessions stops hearing them. */
    fun remove(emitter: EmitterWrapper) {
        if (emitter is SessionListener) removeListener(emitter)
    }
}

/** Offers the device as a route while a search is on (or its session lasts); selecting it starts a session. */
class CastDeviceRouteProvider(context: Context, private val category: String, private val sessions: SessionManager) :
    MediaRouteProvider(context) {
    override fun onDiscoveryRequestChanged(request: MediaRouteDiscoveryRequest?) {
        val name = System.getProperty("valvanix.cast.device")
        val builder = MediaRouteProviderDescriptor.Builder()
        // Offered while a search for the receiver is on, and kept while its session lasts.
        val searched = request != null && request.selector.hasControlCategory(category)
        if (name != null && (searched || sessions.currentSession() != null)) {
            builder.addRoute(
                MediaRouteDescriptor.Builder("cast-device", name)
                    .addControlFilter(IntentFilter().apply { addCategory(category) })
                    .setConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .build(),
            )
        }
        descriptor = builder.build()
    }

    override fun onCreateRouteController(routeId: String): RouteController = object : RouteController() {
        override fun onSelect() = sessions.start(CastDevice(System.getProperty("valvanix.cast.device") ?: routeId))

        override fun onUnselect(reason: Int) {
            if (sessions.currentSession() != null) sessions.endCurrent(true)
        }
    }
}

/** The session: its media client (remoteClient, player and streamItem are the one client). */
open class MediaSource2(@JvmField val remoteClient: u50?) {
    @JvmField val player: MediaControllerFuture? = remoteClient
    @JvmField val streamItem: StreamItem? = remoteClient
}

/** The Cast session with a device: k the device, j its media client, i its connection (volume, mute). */
class wf internal constructor(@JvmField val k: CastDevice, client: u50) : MediaSource2(client) {
    @JvmField val j: u50? = client
    internal val connection = CastDeviceConnection()
    @JvmField val i: ay0? = connection

    fun setVolume(volume: Double) {
        connection.d()
        connection.l = volume.coerceIn(0.0, 1.0)
        j?.statusChanged()
    }

    fun setMute(muted: Boolean) {
        connection.d()
        connection.m = muted
        j?.statusChanged()
    }
}

/** The connection to the device: it keeps the volume (l) and mute (m) it is told. */
class CastDeviceConnection internal constructor() : ay0() {
    @Volatile var connected = true

    override fun g(): Boolean = connected
}

/** The device's playing state: idle (with a reason), playing, paused or buffering. */
class MediaStatusData(@JvmField val idleReason: Int, @JvmField val playerState: Int, @JvmField val mediaInfo: MediaInfo?)

/** The remote media client as the progress loop sees it. */
interface MediaControllerFuture {
    fun duration(): Long

    fun position(): Long
}

/** The remote media client as the skip action sees it. */
interface StreamItem {
    fun seek(request: SeekRequest)
}

/** MediaSeekOptions: where to seek to. */
open class SeekRequest(@JvmField val position: Long)

class QP(position: Long) : SeekRequest(position)

/** RemoteMediaClient.Callback. */
abstract class CastListener {
    open fun onStatusUpdated() {}

    open fun onMediaError(error: com.google.android.gms.cast.MediaError) {}
}

/** Result of a load (MediaChannelResult). */
interface LoadResult : Result

interface CastLoadResult : LoadResult

/**
 * The remote media client, and the device's player behind it. i holds the callbacks (r adds one),
 * d is the loaded media, a the position, g the duration, s a seek.
 */
class u50 internal constructor() : MediaTimeInfo(0L), MediaControllerFuture, StreamItem {
    @JvmField val i: MutableList<CastListener> = CopyOnWriteArrayList()
    private val main = Handler(Looper.getMainLooper())
    private val ended = Runnable { checkEnded() }
    @Volatile private var media: MediaInfo? = null
    @Volatile private var state = IDLE
    @Volatile private var idle = 0
    @Volatile private var length = 0L
    @Volatile private var basePosition = 0L
    @Volatile private var baseTime = 0L

    fun r(callback: CastListener) {
        i.add(callback)
    }

    fun d(): MediaInfo? = media

    fun a(): Long {
        val elapsed = if (state == PLAYING) SystemClock.elapsedRealtime() - baseTime else 0L
        val position = basePosition + elapsed
        return if (length > 0L) position.coerceAtMost(length) else position
    }

    fun g(): Long = length

    fun s(options: QP) = seek(options)

    override fun seek(request: SeekRequest) {
        basePosition = request.position.coerceAtLeast(0L).let { if (length > 0L) it.coerceAtMost(length) else it }
        baseTime = SystemClock.elapsedRealtime()
        statusChanged()
    }

    override fun duration(): Long = length

    override fun position(): Long = a()

    override fun positionMs(): Long = a()

    override fun isPlaying(): Boolean = state == PLAYING

    override fun getPlayerState(): Int = state

    override fun getIdleReason(): Int = idle

    override fun getMediaStatus(): MediaStatusData? = media?.let { MediaStatusData(idle, state, it) }

    /**
     * The device fetches [info]'s stream; it plays from [positionMs] (paused without [autoplay]),
     * or, when the stream does not answer, goes idle with an error. [callback] hears the result.
     */
    fun load(info: MediaInfo, autoplay: Boolean, positionMs: Long, callback: ResultCallback) {
        setState(BUFFERING, 0)
        Thread {
            val duration = stubs.MediaProbe.durationMs(info.k)
            main.post {
                if (duration == null) {
                    setState(IDLE, IDLE_ERROR)
                    callback.onResult(result(LOAD_FAILED, "The device could not load ${info.k}"))
                } else {
                    media = info
                    length = duration
                    basePosition = positionMs.coerceIn(0L, duration)
                    setState(if (autoplay) PLAYING else PAUSED, 0)
                    callback.onResult(result(0, null))
                }
            }
        }.start()
    }

    fun play() {
        if (media != null && state != PLAYING) setState(PLAYING, 0)
    }

    fun pause() {
        if (state == PLAYING) setState(PAUSED, 0)
    }

    fun togglePlayback() = if (state == PLAYING) pause() else play()

    fun stop() {
        if (media != null) setState(IDLE, IDLE_STOPPED)
    }

    internal fun statusChanged() {
        main.removeCallbacks(ended)
        if (state == PLAYING && length > 0L) main.postDelayed(ended, (length - a()).coerceAtLeast(0L) + 50L)
        main.post { i.forEach { it.onStatusUpdated() } }
    }

    private fun setState(newState: Int, reason: Int) {
        basePosition = a()
        baseTime = SystemClock.elapsedRealtime()
        state = newState
        idle = reason
        statusChanged()
    }

    private fun checkEnded() {
        if (state == PLAYING && length > 0L && a() >= length) setState(IDLE, IDLE_FINISHED) else statusChanged()
    }

    private fun result(code: Int, message: String?): CastLoadResult = object : CastLoadResult {
        override fun getStatus(): Status = Status(code, message)
    }

    companion object {
        const val IDLE = 1
        const val PLAYING = 2
        const val PAUSED = 3
        const val BUFFERING = 4
        const val IDLE_FINISHED = 1
        const val IDLE_STOPPED = 2
        const val IDLE_ERROR = 4
        const val LOAD_FAILED = 2100
    }
}

/** MediaMetadata: l holds its values; d checks that a key is read as its type (1 text, 2 number). */
class lO {
    @JvmField val l = Bundle()

    companion object {
        private val types = mapOf(
            "com.google.android.gms.cast.metadata.TITLE" to 1,
            "com.google.android.gms.cast.metadata.SERIES_TITLE" to 1,
            "com.google.android.gms.cast.metadata.SEASON_NUMBER" to 2,
            "com.google.android.gms.cast.metadata.EPISODE_NUMBER" to 2,
        )

        @JvmStatic
        fun d(type: Int, key: String) {
            val expected = types[key] ?: return
            require(expected == type) { "Value for $key must be of type $expected" }
        }
    }
}

/** A further session type the options provider may add (none here). */
abstract class SessionProvider

/** What the session's launch asks of the receiver (nothing here). */
class LaunchOptions

/** The media notification's actions, the indices shown compact and the activity a tap opens. */
class NotificationOptions(@JvmField val actions: List<*>, @JvmField val compatActionIndices: IntArray, @JvmField val targetActivityClassName: String?)

class NotificationOptionsBuilder {
    @JvmField var actions: List<*> = listOf(
        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
        "com.google.android.gms.cast.framework.action.STOP_CASTING",
    )
    @JvmField var compatActionIndices: IntArray = intArrayOf(0, 1)
    @JvmField var targetActivityClassName: String? = null

    fun build(): NotificationOptions = NotificationOptions(actions, compatActionIndices, targetActivityClassName)
}

/** The media options: the receiver of the notification's actions and the notification. */
class CastMediaOptions(
    @JvmField val mediaIntentReceiverClassName: String,
    @JvmField val expandedControllerActivityClassName: String?,
    @JvmField val imagePicker: Any?,
    @JvmField val notificationOptions: NotificationOptions?,
    @JvmField val disableRemoteControlNotification: Boolean,
    @JvmField val mediaSessionEnabled: Boolean,
)

/** The Cast options: the receiver application the devices must run, and the media options. */
class CastOptions(
    @JvmField val receiverApplicationId: String,
    supportedNamespaces: List<*>,
    @JvmField val stopReceiverApplicationWhenEndingSession: Boolean,
    launchOptions: LaunchOptions,
    resumeSavedSession: Boolean,
    @JvmField val castMediaOptions: CastMediaOptions?,
    enableReconnectionService: Boolean,
    volumeDelta: Double,
    enableIpv6Support: Boolean,
    outputSwitcherEnabled: Boolean,
    remoteToLocalEnabled: Boolean,
    extraProviders: List<*>,
    sessionTransferEnabled: Boolean,
    skipUnreachable: Boolean,
    sessionOptions: Any?,
    deviceOptions: Any?,
) {
    companion object {
        @JvmField val DEFAULT_OPTIONAL_FALLBACK: Any = Any()
        @JvmField val DEFAULT_SESSION_OPTIONS: Any? = null
        @JvmField val DEFAULT_DEVICE_OPTIONS: Any? = null
    }
}
