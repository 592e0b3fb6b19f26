package unnamed

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.view.Surface
import android.view.View
import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CopyOnWriteArrayList

/*
 * The pieces UiTaskRunnable names. Its app branches reach TvFocusHelper and the TV check under
 * other names (ViewAnimator, DeviceUtils); its library branches (media3's spherical surface view,
 * ExoPlayerImpl and analytics events, Guava's futures) get small pieces with the members called.
 */

/**
 * TvFocusHelper under the name the Terms screen's task (UiTaskRunnable 2) calls it: the same
 * object and the same default-argument call as the other screens' TV focus outline.
 */
object ViewAnimator {
    @JvmStatic
    fun animateIn(root: View, cornerRadiusDp: Float, mask: Int) = TvFocusHelper.`applyFocusToTree$default`(root, cornerRadiusDp, mask)
}

/** media3's spherical surface view state: the texture and surface shown, and who is told of a new one. */
class TextureState {
    @JvmField var surfaceTexture: SurfaceTexture? = null
    @JvmField var surface: Surface? = null
    @JvmField val listeners = CopyOnWriteArrayList<PlayerCore.PlayerListener>()
}

/** media3's ExoPlayerImpl as the posted tasks reach it: its video surface and size, listeners and analytics. */
class PlayerCore {
    @JvmField var videoSurface: Surface? = null
    @JvmField var extPlaylist: ExtPlaylist? = null
    @JvmField val listeners = ListenerEvents()
    @JvmField val analytics = AnalyticsDispatcher()

    fun setVideoSurface(surface: Surface?) {
        videoSurface = surface
    }

    /** ExoPlayerImpl's component listener: the player whose events it handles. */
    class PlayerListener(@JvmField val player: PlayerCore)
}

/** The video size the player reports (media3's VideoSize). */
class ExtPlaylist(@JvmField val width: Int, @JvmField val height: Int)

/** media3's ListenerSet: the player's listeners, each sent the events by their flag. */
class ListenerEvents {
    @JvmField val listeners = CopyOnWriteArrayList<Any>()
    @JvmField val lastFlags = ArrayList<Int>()

    fun sendEvent(flag: Int, event: ListenerEvent) {
        lastFlags.add(flag)
        for (listener in listeners) event.invoke(listener)
    }
}

/** Told of a new video size. */
fun interface VideoSizeListener {
    fun onVideoSizeChanged(size: ExtPlaylist)
}

/** The event of a new video size (flag 25), for the listeners that take it. */
class PlaylistChangedEvent(@JvmField val playlist: ExtPlaylist) : ListenerEvent {
    override fun invoke(listener: Any?) {
        (listener as? VideoSizeListener)?.onVideoSizeChanged(playlist)
    }
}

/** When an analytics event happened (elapsed real time). */
class PlaybackEventTime(@JvmField val realtimeMs: Long)

/** A listener of the player's analytics events. */
fun interface AnalyticsEventListener {
    fun onEvent(eventTime: PlaybackEventTime, code: Int, value: Any?)
}

/** media3's analytics collector: the time of now, and events sent to its listeners with each code's last time. */
class AnalyticsDispatcher {
    @JvmField val listeners = CopyOnWriteArrayList<AnalyticsEventListener>()
    @JvmField val eventTimes = HashMap<Int, PlaybackEventTime>()

    fun currentEventTime(): PlaybackEventTime = PlaybackEventTime(SystemClock.elapsedRealtime())

    fun sendEvent(eventTime: PlaybackEventTime, code: Int, event: EventNotifier) {
        eventTimes[code] = eventTime
        for (listener in listeners) event.notify(listener, code)
    }
}

/** An analytics event: its time, its value (an error, a decoder name) and which callback ([kind]) reports it. */
class EventNotifier(@JvmField val eventTime: PlaybackEventTime, @JvmField val value: Any?, @JvmField val kind: Int) {
    fun notify(listener: AnalyticsEventListener, code: Int) = listener.onEvent(eventTime, code, value)
}

/** A request the dispatcher passes on, told how it was dispatched. */
fun interface RequestToken {
    fun onDispatch(kind: Int)
}

/** Passes requests on for the player's listener; payload is the renderer it serves. */
class PlaybackDispatcher(@JvmField val listener: Any?, @JvmField val payload: Any?) {
    fun dispatch(token: RequestToken, kind: Int) = token.onDispatch(kind)
}

/** Holds the dispatcher its posted requests go through. */
class TokenHandler(@JvmField val dispatcher: Any?)

/** Guava's AbstractFuture.Cancellation: the state of a cancelled future. */
class CancelledState(@JvmField val interrupted: Boolean)

/** A future's state as the tasks read it: null while pending, the value, or CancelledState. */
class FutureState {
    @Volatile @JvmField var state: Any? = null
}

/** A future of Guava's (ListenableFuture) under the name the tasks cast to. */
interface PendingFuture<V> : ListenableFuture<V>

/** A future that the code completes (Guava's SettableFuture): complete sets its value. */
class PendingResult<V> : AbstractFuture<V>(), PendingFuture<V> {
    fun complete(value: V?): Boolean = set(value)
}

/** The work of a future's task. */
fun interface CapturedTask {
    fun call(): Any?
}

/** A task run for a future: the work and the future's state. */
class ResultCapture(@JvmField val future: FutureState, @JvmField val task: CapturedTask)

/** The callback of a result future: the state of that future. */
class SelectAllModeCallback(@JvmField val resultFuture: FutureState)
