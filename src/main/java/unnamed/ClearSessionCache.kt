/*
 * Clears the device's session on the IO dispatcher; runCatching swallows any thrown exception.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CastUtils.clearDeviceSession

suspend fun clearSessionCache(device: DeviceInfo) {
    runCatching {
        val cache = CastUtils.cache
        withContext(Dispatchers.IO) {
            clearDeviceSession(device)
        }
    }
}
