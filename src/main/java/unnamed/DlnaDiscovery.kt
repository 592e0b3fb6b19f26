package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The pieces of the DLNA search (SsdpDiscovery, multicastDiscovery): where the search goes, the
 * callback a found renderer reaches, and the handler of each answer's description address.
 */

/**
 * Where SSDP searches go: the UPnP multicast group, or the host:port that the setting
 * valvanix.ssdp.address names (a renderer on this machine).
 */
object LocalNetwork {
    private val address: String get() = System.getProperty("valvanix.ssdp.address", "239.255.255.250:1900")

    @JvmStatic
    fun ssdpHost(): String = address.substringBeforeLast(':')

    @JvmStatic
    fun ssdpPort(): Int = address.substringAfterLast(':').toInt()
}

/** Hands each renderer found to [onFound]; with none, the search's caller reads the answers itself. */
class DeviceDiscoveryCallback(@JvmField val onFound: ((CastDeviceInfo) -> Unit)?) : BooleanCallback {
    override fun invoke(device: Any?): Any? {
        onFound?.invoke(device as CastDeviceInfo)
        return Unit
    }
}

/**
 * An SSDP answer's LOCATION: its description is read in [scope] (on IO), the renderer kept by
 * host in [devices] (a named one wins over an unnamed one), and a named one reported once.
 */
class SsdpResponseHandler(
    private val callback: BooleanCallback,
    private val scope: CoroutineScope,
    private val outerScope: CoroutineScope,
    private val devices: MutableMap<Any?, Any?>,
    private val seen: MutableSet<Any?>,
) {
    fun invoke(location: String) {
        if ((callback as? DeviceDiscoveryCallback)?.onFound == null) return
        scope.launch(Dispatchers.IO) {
            val info = runCatching { CastUtils.fetchDeviceDescription(location) }.getOrNull() ?: return@launch
            synchronized(devices) {
                val existing = devices[info.key] as CastDeviceInfo?
                if (existing != null && (existing.name.isNotEmpty() || info.name.isEmpty())) return@launch
                devices[info.key] = info
            }
            if (info.name.isNotEmpty() && seen.add(info.key)) callback.invoke(info)
        }
    }
}

/** Runs the SSDP search (SsdpDiscovery) on IO; the description addresses that answered. */
@Suppress("UNCHECKED_CAST")
suspend fun ssdpDiscovery(
    context: Context,
    onDeviceFound: ((CastDeviceInfo) -> Unit)?,
    scope: CoroutineScope,
    devices: MutableMap<String, CastDeviceInfo>,
    seen: MutableSet<String>,
): List<String> = withContext(Dispatchers.IO) {
    val search = SsdpDiscovery(context, DeviceDiscoveryCallback(onDeviceFound), scope, devices as LinkedHashMap<*, *>, seen, null)
    (search as suspend CoroutineScope.() -> Any?).invoke(this) as List<String>
}
