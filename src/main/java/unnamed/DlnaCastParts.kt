package unnamed

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.Slider
import java.net.URL
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.cast.CastKeepAliveService
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/*
 * The pieces of the DLNA cast that CastStarter, CastPlaybackCoroutine, PollingCoroutine and the
 * player's sliders name: the device calls as coroutine blocks, and the cast's dialogs.
 */

/** Play on the renderer; true when it took it. */
class CastPlayTask(private val device: DeviceInfo) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = runCatching { CastUtils.transportAction(device, "Play") }.getOrDefault(false)
}

/** Pause on the renderer; true when it took it. */
class CastPauseTask(private val device: DeviceInfo) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = runCatching { CastUtils.transportAction(device, "Pause") }.getOrDefault(false)
}

/** The renderer's position and duration in ms. */
class FetchSourceTask(private val device: DeviceInfo) : suspend (CoroutineScope) -> Pair<Long, Long>? {
    override suspend fun invoke(scope: CoroutineScope): Pair<Long, Long>? = CastUtils.getPositionInfo(device)
}

/** Seeks the renderer to [target] again (it did not follow the first seek). */
class CheckTimestampTask(private val target: Long, private val device: DeviceInfo) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = CastUtils.seek(device, target)
}

/**
 * Seeks the renderer to [target] on IO, then checks that it got there (pollSource). Started as a
 * coroutine of its own; the completion the callers hand in is not used.
 */
open class DeviceSeekTask(
    private val target: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val device: DeviceInfo,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            if (runCatching { CastUtils.seek(device, target) }.getOrDefault(false)) pollSource(target, device)
        }
    }
}

/** The overlay slider's seek (SliderTrackingListener). */
class SliderSeekJob(target: Long, completion: Continuation<*>?, device: DeviceInfo) : DeviceSeekTask(target, completion, device)

/** Sends [url] to [device] (DlnaCastCoroutine); true once it plays. */
suspend fun dlnaCast(device: DeviceInfo, url: String, title: String, subtitleUrl: String?, startPosition: Long): Boolean =
    coroutineScope { runLambda(this, DlnaCastCoroutine(device, url, title, subtitleUrl, startPosition, null)) }

/** Seeks [device] to [positionMs] (within [durationMs] when known) in the background. */
fun castSeek(device: DeviceInfo?, url: String, positionMs: Long, durationMs: Long) {
    device ?: return
    val target = if (durationMs > 0L) positionMs.coerceIn(0L, durationMs) else positionMs.coerceAtLeast(0L)
    CoroutineScope(Dispatchers.IO).launch { DeviceSeekTask(target, null, device).invoke(this) }
}

/** Checks that [device] got to [positionMs] after a cast resumed there. */
suspend fun pollingCoroutine(positionMs: Long, device: DeviceInfo) = coroutineScope {
    if (runCatching { CastUtils.seek(device, positionMs) }.getOrDefault(false)) pollSource(positionMs, device)
}

/** The cast overlay's polling (position, state, volume) for the player's renderer. */
suspend fun playerCastPollingLoop(activity: PlayerActivity) = activity.pollCastPlayer()

/** What the cast sheet's stop does: the player stops casting to [device]. */
fun stopCastReceiver(activity: PlayerActivity, device: DeviceInfo): () -> Unit = {
    if (activity.castSource == device) activity.stopCast()
}

/**
 * Hands the subtitle at [url] to the proxy that serves the cast stream, which adds it to what the
 * renderer reads (as /subtitle.srt or /subtitle.vtt).
 */
fun castSubtitle(url: String, activity: PlayerActivity) {
    val bytes = runCatching { URL(url).readBytes() }
        .onFailure { Log.w("CastSubtitle", "subtitle download did not complete", it) }
        .getOrNull() ?: return
    if (url.substringBefore('?').endsWith(".srt", ignoreCase = true)) HlsProxyServer.subtitleSrt = bytes else HlsProxyServer.subtitleVtt = bytes
    HlsProxyServer.useExternalSubs = true
    CastKeepAliveService.activeCast = activity.castSource
}

/** The subtitle tracks the renderer has for the stream; the one picked is the player's choice. */
fun showEmbeddedSubtitleDialog(activity: PlayerActivity) {
    val tracks = activity.castSource?.remoteSubtitles ?: return
    AlertDialog.Builder(activity)
        .setTitle(R.string.player_subtitles)
        .setSingleChoiceItems(tracks.toTypedArray(), tracks.indexOf(activity.selectedSubtitleLabel)) { dialog, which ->
            activity.selectedSubtitleLabel = tracks[which]
            dialog.dismiss()
        }
        .show()
}

/** Stops the cast after the number of minutes picked (or cancels that). */
fun showSleepTimerDialog(activity: PlayerActivity) {
    val minutes = listOf(0, 15, 30, 60, 90)
    val labels = minutes.map { if (it == 0) activity.getString(R.string.cast_sleep_off) else activity.getString(R.string.cast_sleep_fmt, it) }
    AlertDialog.Builder(activity)
        .setTitle(R.string.cast_sleep_title)
        .setItems(labels.toTypedArray()) { _, which ->
            activity.handler.removeCallbacks(activity.castSleepTimer)
            if (minutes[which] > 0) activity.handler.postDelayed(activity.castSleepTimer, minutes[which] * 60_000L)
        }
        .show()
}

/** The provider of a source, as CastStarter asks for it. */
fun StreamSource.getProvider(): String = provider

/** Failed DLNA casts, counted. */
object CastFailureTracker {
    @JvmField var failures = 0

    fun report() {
        failures++
    }
}

/** Brings the cast's notification in line with the player's cast state. */
object AudioListenerRef {
    fun update(activity: PlayerActivity) {
        CastKeepAliveService.playing = activity.castPlaying
        CastKeepAliveService.refresh(activity)
    }
}

/** A dialog that picks a position in the stream with a slider. */
class DurationSeekDialogManager(private val activity: PlayerActivity) {
    fun showDurationDialog(root: View, durationMs: Long, onPicked: (Long) -> Unit) {
        if (durationMs <= 0L) return
        val slider = Slider(root.context)
        slider.valueFrom = 0f
        slider.valueTo = durationMs.toFloat()
        slider.value = activity.currentPosition.coerceIn(0L, durationMs).toFloat()
        slider.setLabelFormatter { PlayerActivity.formatTime(it.toLong()) }
        AlertDialog.Builder(activity)
            .setTitle(R.string.player_seek)
            .setView(slider)
            .setPositiveButton(android.R.string.ok) { _, _ -> onPicked(slider.value.toLong()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/** The sheet of a DLNA cast: the device, and stopping the cast. Recreated without them (rotation, restore), it closes. */
class BottomSheetCast(private val device: DeviceInfo? = null, private val onStop: (() -> Unit)? = null) : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (device == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(TextView(context).apply { text = getString(R.string.cast_sheet_fmt, device?.name) })
        layout.addView(Button(context).apply {
            setText(R.string.cast_stop)
            setOnClickListener {
                onStop?.invoke()
                dismiss()
            }
        })
        return layout
    }
}
