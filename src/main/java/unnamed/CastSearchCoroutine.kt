package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import androidx.lifecycle.lifecycleScope
import org.valvanix.playerz.R
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

class CastSearchCoroutine(
    private val dialog: AlertDialog,
    private val progress: ProgressBar,
    private val statusText: TextView,
    private val activity: PlayerActivity,
    private val discoveredDevices: HashSet<String>,
    private val deviceList: LinearLayout,
    private val source: StreamSource,
    private val providerGested: ProviderSourceFetcher,
    private val dp: Float,
    private val index: Int,
    private val dashSource: ProviderSourceFetcher
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both device searches run concurrently, this one on the IO dispatcher and the other on
        // the caller's dispatcher.
        val gestedJob = scope.async(Dispatchers.IO) {
            searchCastDevicesIo(activity, dialog, discoveredDevices, source, providerGested, deviceList, dp, index, dashSource)
        }
        val dashJob = scope.async {
            searchCastDevices(activity, dialog, discoveredDevices, source, providerGested, deviceList, dp, index, dashSource)
        }
        // Both searches must finish before the final status is shown; await rethrows a failure of
        // the IO search, while join only waits.
        gestedJob.await()
        dashJob.join()

        // The dialog may have been dismissed during the search, so its views are only updated
        // while it is still showing.
        if (dialog.isShowing) {
            progress.visibility = View.GONE
            statusText.text = if (discoveredDevices.isEmpty()) activity.getString(R.string.cast_no_devices_title) else activity.getString(R.string.cast_search_done)
            if (discoveredDevices.isEmpty()) {
                deviceList.addView(TextView(activity).apply {
                    text = activity.getString(R.string.cast_no_devices_msg)
                    // 16 by 8 padding is scaled by dp to pixels.
                    setPadding((16 * dp).toInt(), (8 * dp).toInt(), (16 * dp).toInt(), (8 * dp).toInt())
                    setTextColor(-0x424243)
                    textSize = 14f
                })
            }
        }
    }
}

/** The flags the device search hands on (a device tab was added). */
typealias ProviderSourceFetcher = DeliveryFlag

/**
 * The DLNA search (fetchStreamsTask, through PlayerActivity.scrapeStreams): each renderer found gets
 * a tab in [deviceList] while [dialog] shows; picking it casts [source] to it.
 */
suspend fun searchCastDevicesIo(
    activity: PlayerActivity,
    dialog: AlertDialog,
    discovered: HashSet<String>,
    source: StreamSource,
    added: ProviderSourceFetcher,
    deviceList: LinearLayout,
    dp: Float,
    index: Int,
    fallback: ProviderSourceFetcher,
) = fetchStreamsTask(activity, dialog as DialogHost, discovered, source, added, deviceList, dp, index, fallback)

/** The Chromecast search (StreamLoader, through MediaRouter): each route found gets a tab. */
@Suppress("UNCHECKED_CAST")
suspend fun searchCastDevices(
    activity: PlayerActivity,
    dialog: AlertDialog,
    discovered: HashSet<String>,
    source: StreamSource,
    added: ProviderSourceFetcher,
    deviceList: LinearLayout,
    dp: Float,
    index: Int,
    fallback: ProviderSourceFetcher,
) {
    StreamLoader(activity, dialog as DialogHost, discovered as HashSet<Any>, source, added, deviceList, dp, index, fallback)()
}

/**
 * A device found by a search: while the dialog shows, it gets a tab (once per device). Kind 0 is a
 * Chromecast route, whose tap casts [source] to it (ViewActionFunction 11, PlayerActivity.openRoute);
 * kind 1 a DLNA renderer (StreamResultHandler, from fetchStreamsTask), whose tab AddStreamTabJob adds
 * on the main thread.
 */
class DiscoveryRegistry(
    private val activity: PlayerActivity,
    private val dialog: DialogHost,
    private val seen: HashSet<in String>,
    private val source: StreamSource,
    private val added: p40,
    private val deviceList: LinearLayout,
    private val scale: Float,
    private val index: Int,
    private val fallback: p40,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(found: Any?) {
        if (kind == 1) {
            val tab = AddStreamTabJob(dialog, seen as HashSet<*>, found as CastDeviceInfo, activity, source, added as DeliveryFlag, deviceList, scale, index,
                fallback as DeliveryFlag, null)
            activity.lifecycleScope.launch(Dispatchers.Main) { runLambda<Any?>(this, tab) }
            return
        }
        val route = found as RouteSpec
        if (!dialog.isShowing || !seen.add("r:" + route.id)) return
        PlayerActivity.addSourceTab(added as DeliveryFlag, deviceList, activity, scale, index, fallback as DeliveryFlag, dialog,
            route.name, R.drawable.ic_tab_tv, ViewActionFunction(activity, route, source))
    }
}

/**
 * The device picker's search (PlayerActionFunction 2): runs CastSearchCoroutine with the picker's
 * views; [dp] sizes the device rows and [background] is their drawable.
 */
class CastDeviceScanTask(
    private val dialog: AlertDialog,
    private val progress: ProgressBar,
    private val statusText: TextView,
    private val activity: PlayerActivity,
    private val discovered: HashSet<String>,
    private val deviceList: LinearLayout,
    private val source: StreamSource,
    private val scanState: p40,
    private val dp: Float,
    private val background: Int,
    private val pickerState: p40,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CastSearchCoroutine(dialog, progress, statusText, activity, discovered, deviceList, source,
        scanState as? DeliveryFlag ?: DeliveryFlag(), dp, background, pickerState as? DeliveryFlag ?: DeliveryFlag())(scope)
}

/** The picker closed: its search stops, and playback that the picker paused goes on. */
class CastPickerDismissListener(private val scan: Job, private val activity: PlayerActivity, private val pickerState: p40) :
    android.content.DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: android.content.DialogInterface?) {
        scan.cancel()
        activity.castPickerOpen = false
        if (!pickerState.k && activity.wasPlayingBeforeCast) activity.player?.play()
    }
}
