package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CancellationSignal
import android.os.SystemClock
import android.provider.FontRequest
import android.provider.FontsContract
import android.view.AttachedSurfaceControl
import android.view.SurfaceControl
import android.window.SurfaceSyncGroup
import androidx.work.Logger
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.ui.BrowseActivity

/*
 * The pieces TaskRunnable names. Its app branch 3 gets TabCacheBlock; its library branches
 * (media3's ads, analytics and source events, Retrofit's callback executor, emoji2's font loader,
 * the player view's surface sync, WorkManager's processor) get small pieces with the members
 * called. Names that mean another class elsewhere in the app are nested in TaskRunnableTypes,
 * which TaskRunnable imports by name.
 */

/**
 * Home's switch to a section whose rows were built before (TaskRunnable 3, posted by
 * BrowseActivity.showRows): the section's cached rows come back as they were, unless another
 * section was chosen meanwhile.
 */
class TabCacheBlock(
    private val activity: BrowseActivity,
    private val tab: String,
    private val cache: ArrayList<RowData>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.currentMode != tab) return
        activity.rows.clear()
        activity.rows.addAll(cache)
        activity.rowAdapter.notifyDataSetChanged()
        activity.loaded = true
    }
}

/** media3's Util: value is the device's SDK level. */
object ConfigConstants {
    @JvmField val value: Int = Build.VERSION.SDK_INT
}

/** A holder of one object (a source's prepare listener, a renderer's player). */
class PayloadHolder(@JvmField val payload: Any?)

/** Told that preparing an ad's media period failed. */
fun interface PrepareErrorHandler {
    fun handlePrepareError(loader: MediaLoader, periodUid: Any?, windowSequence: Long, error: IOException)
}

/** media3's ads source: the handler of its prepare errors. */
class MediaLoader(@JvmField val handler: PrepareErrorHandler)

/** media3's Player as the analytics pieces hold it. */
interface PlayerRef

/** A renderer's player. */
class PlayerRenderer(@JvmField val instance: TaskRunnableTypes.ExoPlayerInstance)

/** media3's AnalyticsListener.EventTime: when an event was sent (elapsed real time). */
class EventToken(@JvmField val realtimeMs: Long)

/** media3's DecoderReuseEvaluation: which decoder, and whether it was kept. */
class DispatchArgs(@JvmField val decoderName: String?, @JvmField val reused: Boolean)

/** A format event for the analytics listeners: audio input format ([variant] 1) or video input format (0). */
class DispatchTask(
    @JvmField val token: EventToken,
    @JvmField val format: TrackFormat?,
    @JvmField val args: DispatchArgs?,
    @JvmField val variant: Int,
)

/** A listener of the analytics queue's events. */
fun interface QueueListener {
    fun onEvent(token: EventToken, code: Int, event: Any?)
}

/** A failure of a source of the queue's player: its window, period and error. */
class SourceFailure(@JvmField val windowIndex: Int, @JvmField val mediaId: MediaIdentity?, @JvmField val error: Exception)

/**
 * media3's analytics collector: the player it watches, its media-period queue, and the events it
 * sends to its listeners with each code's last time.
 */
class EventQueue(@JvmField val player: PlayerRef?) {
    @JvmField val binding = TaskRunnableTypes.DialogBinding()
    @JvmField val listeners = CopyOnWriteArrayList<QueueListener>()
    @JvmField val eventTimes = HashMap<Int, EventToken>()

    fun obtainToken(): EventToken = EventToken(SystemClock.elapsedRealtime())

    fun post(token: EventToken, code: Int, event: Any?) {
        eventTimes[code] = token
        for (listener in listeners) listener.onEvent(token, code, event)
    }

    /** A source's DRM session manager failed (event 1024). */
    fun reportFailure(windowIndex: Int, mediaId: MediaIdentity?, error: Exception) =
        post(obtainToken(), 1024, SourceFailure(windowIndex, mediaId, error))
}

/** The analytics collector, updated with the media-period queue. */
class ResultUpdater(@JvmField val queue: EventQueue)

/** Guava's ImmutableList.Builder of media-period ids. */
class ResultBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): ResultBuilder = apply { items.add(item) }

    fun build(): TaskRunnableTypes.ItemList = TaskRunnableTypes.ItemList(ArrayList(items))
}

/** media3's Timeline.Period as the queue tracker keeps it. */
class PeriodInfo

/** A source's forwarding listener: the queue its failures go to. */
class PlayerHolder(@JvmField val queue: EventQueue)

/** media3's event dispatcher: the window and period an error is about. */
class ErrorEvent(@JvmField val windowIndex: Int, @JvmField val mediaId: MediaIdentity?)

/** Told of an error of a source's window and period. */
fun interface ErrorListener {
    fun onError(windowIndex: Int, mediaId: MediaIdentity?, error: Exception)
}

/** A call that knows whether it was cancelled. */
interface CancellableCall : MediaCall {
    fun isCanceled(): Boolean
}

/** Retrofit's ExecutorCallbackCall: [call], whose callbacks are run on an executor. */
class MediaRequest(@JvmField val call: CancellableCall, private val callbackExecutor: Executor) : MediaCall {
    override fun cancel() = call.cancel()
    override fun clone(): MediaCall = MediaRequest(call.clone() as CancellableCall, callbackExecutor)
    override fun request(): HttpRequest = call.request()
    override fun isExecuted(): Boolean = call.isExecuted()

    override fun enqueue(callback: ResponseCallback) = call.enqueue(TaskRunnableTypes.EmitterWrapper(this, callback, callbackExecutor))
}

/** emoji2's metadata loader callback: told the loaded font, or why it failed. */
interface LoaderCallback {
    fun onLoaded(font: Any?)
    fun onFailed(error: Throwable)
}

/** emoji2's loader of the default emoji font: the app context. */
class FontLoader(@JvmField val context: Context)

/** Starts a font load, telling the task its outcome. */
interface FontRequestWorker {
    fun start(task: FontRequestTask)
}

/** The found font provider's loader. */
class FontProviderResult(@JvmField val loader: Any)

/**
 * emoji2's font request loader: fetches the emoji font from a font provider on its executor
 * (set under [lock]) and hands the font file's URI to the task.
 */
class FontRequestState(private val context: Context, private val request: FontRequest) : FontRequestWorker {
    @JvmField val lock = Any()
    @JvmField var executor: ThreadPoolExecutor? = null

    override fun start(task: FontRequestTask) {
        val runOn = synchronized(lock) { executor } ?: throw IllegalStateException("no executor")
        runOn.execute {
            try {
                val result = FontsContract.fetchFonts(context, CancellationSignal(), request)
                val font = result.fonts.firstOrNull()
                if (result.statusCode != FontsContract.FontFamilyResult.STATUS_OK || font == null) {
                    throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
                }
                task.onLoaded(font.uri)
            } catch (error: Throwable) {
                task.onFailed(error)
            }
        }
    }
}

/** emoji2's default config: the system's emoji font provider, when the device has one. */
object FontProviders {
    @JvmStatic
    fun load(context: Context): FontProviderResult? {
        val providers = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
        val info = providers.firstOrNull { (it.providerInfo?.applicationInfo?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_SYSTEM != 0 }
            ?.providerInfo ?: return null
        val request = FontRequest(info.authority, info.packageName, "emojicompat-emoji-font")
        return FontProviderResult(FontRequestState(context, request))
    }
}

/** The load's callback: hands the outcome on, then shuts the loader's executor down. */
class FontRequestTask(private val callback: LoaderCallback, private val executor: ThreadPoolExecutor) : LoaderCallback {
    override fun onLoaded(font: Any?) {
        try {
            callback.onLoaded(font)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(error: Throwable) {
        try {
            callback.onFailed(error)
        } finally {
            executor.shutdown()
        }
    }
}

/** kotlin.ResultKt: create wraps a throwable as a failed result. */
object FailureResults {
    @JvmStatic
    fun create(error: Throwable): Any = kotlin.Result.failure<Any>(error)
}

/** The player view's surface sync (API 34): the sync group of the last surface change. */
class SurfaceHolderTask {
    @JvmField var syncGroup: SurfaceSyncGroup? = null
}

/** media3's Assertions.checkState. */
object SyncChecks {
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}

/** The surface sync group's callback once the window's surface is ready: nothing more to do. */
class SurfaceCallbackHolder(private val kind: Int) : Runnable {
    override fun run() {
    }
}

/** A window's surface control: the transaction is applied with its next frame. */
object SurfaceTransactions {
    @JvmStatic
    fun apply(surfaceControl: AttachedSurfaceControl, transaction: SurfaceControl.Transaction) =
        surfaceControl.applyTransactionOnDraw(transaction)
}

/** A new surface transaction. */
object Transactions {
    @JvmStatic
    fun commit(): SurfaceControl.Transaction = SurfaceControl.Transaction()
}

/** androidx.work's Logger. */
object Logger2 {
    @JvmStatic
    fun instance(): Logger = Logger.get()
}

/** WorkManager's worker wrapper: the work (WorkSpec) it runs. */
class ScopeCanceller(@JvmField val work: WorkSpecId)

/** A WorkSpec's id and generation. */
class WorkSpecId(@JvmField val id: String, @JvmField val generation: Int)

/** WorkSpec.generationalId. */
object ResultResolver {
    @JvmStatic
    fun resolve(work: WorkSpecId): TaskRunnableTypes.ResultHolder = TaskRunnableTypes.ResultHolder(work.id, work.generation)
}

/** WorkManager's Processor: the running work's wrappers by id, and who is told of finished work. */
class CallbackRegistry {
    @JvmField val lock = Any()
    @JvmField val listeners = ArrayList<TaskRunnableTypes.ResultListener>()
    private val cancellers = HashMap<String, ScopeCanceller>()

    fun getCanceller(key: String): ScopeCanceller? = cancellers[key]

    fun putCanceller(key: String, canceller: ScopeCanceller) {
        cancellers[key] = canceller
    }

    fun removeCanceller(key: String): ScopeCanceller? = cancellers.remove(key)
}

/**
 * TaskRunnable's names that other files use for other classes (the app's change-password binding,
 * its player handle, Kotlin's Result helpers...): here they are media3, Guava, Retrofit and
 * WorkManager pieces.
 */
object TaskRunnableTypes {
    /** Guava's ImmutableList of media-period ids. */
    class ItemList(private val items: List<Any?>) : AbstractList<Any?>() {
        override val size: Int get() = items.size
        override fun get(index: Int): Any? = items[index]
    }

    /** ImmutableList.copyOf. */
    class ResultFactory(private val items: List<Any?>) : AbstractList<Any?>() {
        override val size: Int get() = items.size
        override fun get(index: Int): Any? = items[index]

        companion object {
            @JvmStatic
            fun copyOf(items: List<Any?>): ResultFactory = ResultFactory(ArrayList(items))
        }
    }

    /**
     * media3's media-period queue tracker: the queue, the periods playing and being read, the
     * player's current one, and the timeline it was last updated with.
     */
    class DialogBinding {
        @JvmField var items: Any? = null
        @JvmField var playing: MediaIdentity? = null
        @JvmField var reading: MediaIdentity? = null
        @JvmField var current: Any? = null
        @JvmField var period = PeriodInfo()
        @JvmField var timeline: Any? = null

        fun update(timeline: Any?) {
            this.timeline = timeline
        }

        companion object {
            /** The player's period in the queue: the playing one when the queue holds it, else the queue's first. */
            @JvmStatic
            fun findCurrent(player: PlayerRef?, queue: ResultFactory, playing: MediaIdentity?, period: PeriodInfo?): MediaIdentity? =
                if (playing != null && queue.contains(playing)) playing else queue.firstOrNull() as MediaIdentity?
        }
    }

    /** media3's ExoPlayerImpl as the analytics branches reach it: its event queue, video format and timeline. */
    open class ExoPlayerInstance(@JvmField val eventQueue: EventQueue) : PlayerRef {
        @JvmField var trackFormat: TrackFormat? = null
        @JvmField var currentTimeline: Any? = null

        fun timeline(): Any? = currentTimeline
    }

    /** Retrofit's callback of ExecutorCallbackCall: each outcome is run on the executor (TaskRunnable 4 and 5). */
    class EmitterWrapper(
        @JvmField val request: MediaRequest,
        private val callback: ResponseCallback,
        private val executor: Executor,
    ) : ResponseCallback {
        override fun onResponse(call: MediaCall, response: HttpResponse) = executor.execute(TaskRunnable(this, callback, response, 4))

        override fun onFailure(call: MediaCall, t: Throwable) = executor.execute(TaskRunnable(this, callback, t, 5))
    }

    /** WorkManager's WorkGenerationalId: key is the WorkSpec id. */
    class ResultHolder(@JvmField val key: String, @JvmField val generation: Int)

    /** WorkManager's ExecutionListener: told that work ended, and whether it is to be rescheduled. */
    fun interface ResultListener {
        fun onResult(id: ResultHolder, needsReschedule: Boolean)
    }
}
