/*
 * Finds cast devices on the local network while holding a Wi-Fi multicast lock. SSDP discovery
 * shares the device map and seen set. When no callback is given, it returns candidate description
 * locations that are fetched here instead. Devices not yet resolved are probed on ports 3000 and
 * 3001, and only named devices are returned, sorted by name.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import java.util.Collections
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import unnamed.CastUtils.canConnect
import unnamed.CastUtils.fetchDeviceDescription

internal suspend fun CoroutineScope.multicastDiscovery(
    context: Context,
    onDeviceFound: ((CastDeviceInfo) -> Unit)?
): List<CastDeviceInfo> {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Released in the finally block, so the lock is freed even if discovery throws or is
        // cancelled.
        val lock = wm.createMulticastLock("streamhub_cast").apply {
            setReferenceCounted(true)
            acquire()
        }
        try {
            val devices = mutableMapOf<String, CastDeviceInfo>()
            val seen = Collections.synchronizedSet(HashSet<String>())

            fun processLocation(location: String) {
                val info = runCatching { fetchDeviceDescription(location) }.getOrNull() ?: return
                synchronized(devices) {
                    // Keep an existing entry unless it is unnamed and the new one has a name
                    val existing = devices[info.key]
                    if (existing != null && (existing.name.isNotEmpty() || info.name.isEmpty())) return
                    devices[info.key] = info
                }
                // seen.add makes each key reach the callback at most once, and unnamed devices
                // never reach it.
                if (info.name.isNotEmpty() && seen.add(info.key)) onDeviceFound?.invoke(info)
            }

            val candidates = coroutineScope {
                ssdpDiscovery(context, onDeviceFound, this@multicastDiscovery, devices, seen)
            }
            // Candidates are fetched here only when there is no callback.
            if (onDeviceFound == null) {
                candidates.forEach { processLocation(it) }
            }

            // Loops over a copy of the keys while values are replaced.
            for (key in devices.keys.toList()) {
                val device = devices[key]!!
                if (!device.resolved) {
                    // Port 3001 is tried only if 3000 fails, so a device reachable on either one
                    // becomes resolved.
                    if (canConnect(3000, 500, key) || canConnect(3001, 500, key)) {
                        devices[key] = device.copy(resolved = true)
                    }
                }
            }
            return devices.values
                .filter { it.name.isNotEmpty() }
                .sortedBy { it.name }
        } finally {
            lock.release()
        }
    }
