package unnamed

import android.content.Intent
import java.io.Serializable

/*
 * The library pieces that ActionRunnable's library branches name (androidx.activity's result
 * registry, media3's listener set and event forwarders), with only the members those call.
 */

/** A result callback of the registry. */
fun interface ResultCallback2 {
    fun onResult(result: Any?)
}

/** A registered launcher's callback. */
class CallbackEntry(@JvmField val callback: ResultCallback2?)

/** An activity result: the code and the data that came back. */
class ImmediateResult(@JvmField val resultCode: Int, @JvmField val data: Intent?)

/**
 * androidx.activity's ActivityResultRegistry: the key of each request code, the launchers'
 * callbacks, the keys launched and waiting (triggered, pendingKeys) and the results that came before
 * their callback (pendingResults).
 */
class Registry {
    @JvmField val keysByCode = HashMap<Int, String>()
    @JvmField val callbacks = HashMap<String, CallbackEntry>()
    @JvmField val pendingKeys = ArrayList<String>()
    @JvmField val triggered = ArrayList<String>()
    @JvmField val pendingResults = HashMap<String, Any?>()

    /** Hands the result of [requestCode] to its launcher's callback, or parks it; false when the code is unknown. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val key = keysByCode[requestCode] ?: return false
        val result = ImmediateResult(resultCode, data)
        val callback = callbacks[key]?.callback
        if (callback != null && triggered.remove(key)) {
            callback.onResult(result)
        } else {
            pendingKeys.remove(key)
            pendingResults[key] = result
        }
        return true
    }
}

/** An event receiver wrapped by another listener. */
class Wrapper(@JvmField val target: Any?)

/** Receives a coded event. */
interface EventTarget {
    fun onEvent(code: Int, payload: Serializable)
}

/** A pair of keys an event is for. */
class ResultKey(@JvmField val first: Any?, @JvmField val second: Any?)

/** Receives the pair of keys of an event and its value. */
interface ResultSink {
    fun accept(first: Any?, second: Any?, value: Int)
}

/** media3's ListenerSet.IterationFinishedEvent side: the index an event was sent for. */
fun interface IndexCallback {
    fun onIndex(index: Int)
}

/** media3's ListenerSet.ListenerHolder: a listener, and whether it was released or has had events. */
class ListenerSlot(@JvmField val callback: Any?, @JvmField val indexCallback: IndexCallback) {
    @JvmField var cancelled = false
    @JvmField var delivered = false
}

/** media3's MediaSourceList.ForwardingEventListener: inner is the source holder it forwards for. */
class ScratchBits(@JvmField val inner: Any?) {
    /** The source holder under the name TaskRunnable 11 reads. */
    @JvmField val payload: Any? = inner
}

/** A media source holder: config is the listener its events go to. */
class Inner(@JvmField val config: Any?)

/** A media period's id. */
class PeriodKey(@JvmField val uid: Any?, @JvmField val windowSequenceNumber: Long)

/** Receives an event of a window's media period. */
interface PeriodEventListener {
    fun update(windowIndex: Int, periodId: PeriodKey?, value: Int)
}
