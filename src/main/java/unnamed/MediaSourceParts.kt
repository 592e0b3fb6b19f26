package unnamed

import java.io.IOException

/*
 * The media3 pieces of the media-source copies (EventDispatcher2, WrappingTimeline) and of
 * TaskRunnable's media-source branches, under the short names they use, with the members called:
 * media period ids, source events and their listeners, and a timeline with periods and windows.
 */

/** media3's MediaPeriodId: the period's uid and the window sequence it belongs to. */
open class MediaIdentity(@JvmField val periodUid: Any?, @JvmField val windowSequence: Long)

/** The media period id of a source's events (EventDispatcher2). */
class dQ(periodUid: Any?, windowSequence: Long) : MediaIdentity(periodUid, windowSequence)

/** A listener, with the handler its events are posted on. */
class hQ(@JvmField val a: android.os.Handler, @JvmField val b: jQ)

/** The format of a track, as the source events carry it. */
class ny(@JvmField val sampleMimeType: String?)

/** A load of a source: its data spec's URI. */
class ZK(@JvmField val uri: android.net.Uri?)

/** The media a source event is about: data and track type, format, selection and its time span (ms). */
class iO(
    @JvmField val dataType: Int, @JvmField val trackType: Int, @JvmField val format: ny?,
    @JvmField val selectionReason: Int, @JvmField val selectionData: Any?,
    @JvmField val startMs: Long, @JvmField val endMs: Long,
) : Listener

/** Told of discarded media of a source's window and period (the upstream-discarded event). */
interface EventCallbackSink {
    fun dispatchTo(windowIndex: Int, mediaPeriodId: MediaIdentity?, loadData: Listener)
}

/** media3's MediaSourceEventListener: the load and format events of a source. */
interface jQ : EventCallbackSink {
    fun onLoadStarted(windowIndex: Int, mediaPeriodId: dQ?, loadInfo: ZK, loadData: iO)
    fun onLoadCompleted(windowIndex: Int, mediaPeriodId: dQ?, loadInfo: ZK, loadData: iO)
    fun onLoadCanceled(windowIndex: Int, mediaPeriodId: dQ?, loadInfo: ZK, loadData: iO)
    fun onLoadError(windowIndex: Int, mediaPeriodId: dQ?, loadInfo: ZK, loadData: iO, error: IOException, wasCanceled: Boolean)
    fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: dQ?, loadData: iO)
}

/** The format event (kind 2) of EventDispatcher2, posted to a listener. */
class PeriodEventRunnable(
    private val dispatcher: EventDispatcher2, private val listener: jQ, private val periodId: dQ,
    private val loadData: iO, private val kind: Int,
) : Runnable {
    override fun run() = listener.onDownstreamFormatChanged(dispatcher.windowIndex, periodId, loadData)
}

/** A load event of EventDispatcher2 posted to a listener: started (0), canceled (1) or completed (2). */
class LoadEventRunnable(
    private val dispatcher: EventDispatcher2, private val listener: jQ, private val loadInfo: ZK,
    private val loadData: iO, private val kind: Int,
) : Runnable {
    override fun run() {
        val id = dispatcher.mediaPeriodId
        when (kind) {
            0 -> listener.onLoadStarted(dispatcher.windowIndex, id, loadInfo, loadData)
            1 -> listener.onLoadCanceled(dispatcher.windowIndex, id, loadInfo, loadData)
            else -> listener.onLoadCompleted(dispatcher.windowIndex, id, loadInfo, loadData)
        }
    }
}

/** A load error of EventDispatcher2, posted to a listener. */
class LoadErrorRunnable(
    private val dispatcher: EventDispatcher2, private val listener: jQ, private val loadInfo: ZK,
    private val loadData: iO, private val error: IOException, private val wasCanceled: Boolean, private val kind: Int,
) : Runnable {
    override fun run() = listener.onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadInfo, loadData, error, wasCanceled)
}

/** media3's Assertions: g checks an argument. */
object YI0 {
    @JvmStatic
    fun g(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}

/** media3's AdPlaybackState: d is the content duration (µs); g is the state with no ads. */
open class N2(@JvmField val d: Long) {
    companion object {
        @JvmField val g = N2(-9223372036854775807L)
    }
}

/** media3's server-side ad helpers: g maps a position of the content through a state (no ad groups: as is). */
object eJ0 {
    @JvmStatic
    fun g(positionUs: Long, nextAdGroupIndex: Int, state: N2): Long = positionUs
}

/** A map of states by period uid (Guava's ImmutableMap as the copies read it). */
open class KF(private val states: Map<Any?, Any?>) : Map<Any?, Any?> by states

/** The ad states of a source's periods, by period uid. */
class BindingMap(entries: Map<Any?, Any?>) : KF(entries)

/** The ad state of one period. */
class SourceBinding(contentDurationUs: Long) : N2(contentDurationUs)

/** media3's MediaItem.LocalConfiguration: h is its tag. */
class aO(@JvmField val h: Any?)

/** media3's MediaItem: b is its local configuration. */
class fO(@JvmField val b: aO?)

/** media3's Timeline.Period: a id, b uid, c window index, d duration, e position in the window (µs), f placeholder. */
class th0 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c = 0
    @JvmField var d = -9223372036854775807L
    @JvmField var e = 0L
    @JvmField var f = false
    @JvmField var state: N2 = N2.g

    fun i(id: Any?, uid: Any?, windowIndex: Int, durationUs: Long, positionInWindowUs: Long, adState: N2, placeholder: Boolean): th0 {
        a = id
        b = uid
        c = windowIndex
        d = durationUs
        e = positionInWindowUs
        state = adState
        f = placeholder
        return this
    }
}

/** media3's Timeline.Window: b tag, c media item, m duration, n/o first/last period, p position in the first period; a() is live. */
class vh0 {
    @JvmField var b: Any? = null
    @JvmField var c: fO? = null
    @JvmField var m = -9223372036854775807L
    @JvmField var n = 0
    @JvmField var o = 0
    @JvmField var p = 0L
    @JvmField var live = false

    fun a(): Boolean = live
}

/** media3's Timeline: windows and the periods they span. */
abstract class wh0 {
    abstract fun getWindowCount(): Int
    abstract fun getPeriodCount(): Int
    abstract fun getPeriod(i: Int, period: th0, withIds: Boolean): th0
    abstract fun getWindow(i: Int, window: vh0, defaultPosition: Long): vh0

    fun getPeriod(i: Int, period: th0): th0 = getPeriod(i, period, false)

    fun getWindow(i: Int, window: vh0): vh0 = getWindow(i, window, 0L)
}

/** media3's ForwardingTimeline: every call goes to [timeline]. */
open class ty(@JvmField val timeline: wh0) : wh0() {
    override fun getWindowCount(): Int = timeline.getWindowCount()
    override fun getPeriodCount(): Int = timeline.getPeriodCount()
    override fun getPeriod(i: Int, period: th0, withIds: Boolean): th0 = timeline.getPeriod(i, period, withIds)
    override fun getWindow(i: Int, window: vh0, defaultPosition: Long): vh0 = timeline.getWindow(i, window, defaultPosition)
}

/** The timeline a source reports. */
abstract class SourceInfo : wh0()

/** A period of a source, by its key, with the ad state mapped to it. */
class SourceNode(@JvmField val key: Any?) {
    @JvmField var mapped: SourceBinding? = null
}

/** The periods a source holds. */
class SourceList {
    @JvmField val nodes = ArrayList<SourceNode>()

    fun entries(): List<SourceNode> = nodes
}

/**
 * media3's server-side ad source: its periods (and the primary one), the ad states it was given,
 * and the timeline it last reported to its listeners.
 */
class SourceSet {
    @JvmField val sourceList = SourceList()
    @JvmField var primary: SourceNode? = null
    @JvmField var resolvedMap: BindingMap? = null
    @JvmField var timeline: wh0? = null
    @JvmField val listeners = java.util.concurrent.CopyOnWriteArrayList<(wh0) -> Unit>()

    fun refreshSourceInfo(info: wh0) {
        timeline = info
        for (listener in listeners) listener(info)
    }
}

/** media3's MediaSource, as a child of a composite source. */
interface fQ

/** media3's MediaSource.MediaSourceCaller: told of a source's new timeline. */
interface SourceInfoCallback {
    fun onSourceInfoRefreshed(mediaSource: fQ, sourceInfo: SourceInfo)
}

/** media3's CompositeMediaSource: told of a child's new timeline, with the id the child was added under. */
interface ChildSourceListener {
    fun onChildSourceInfoRefreshed(token: Any?, mediaSource: fQ, sourceInfo: SourceInfo)
}

/** media3's TrackGroup: the formats of its tracks. */
class NodeTable(@JvmField val entries: Array<TrackFormat>)
