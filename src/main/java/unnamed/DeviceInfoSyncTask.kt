/*
 * Runs an endless loop of rounds. Each round reports the auth token, VIP flag, device id and form
 * factor to the server, applies any version updates that come back, then runs the analytics sync
 * on the IO dispatcher, and waits application.timeoutMillis before the next round. The two steps
 * have separate catch blocks, so a failure in the first still lets the analytics sync run.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.valvanix.playerz.ValvaNixApplication

class DeviceInfoSyncTask(private val application: ValvaNixApplication) {
    suspend fun run() {
        while (true) {
            try {
                val context = application.applicationContext
                val authToken = AppPreferences.getAuthToken(context)
                val isAuthVip = AppPreferences.isAuthVip(context)
                val deviceId = AppPreferences.getOrCreateDeviceId(context)
                // The first match wins, so a device that passes isAmazonFireTv is reported as
                // firetv even if isTvDevice would also hold. A screenLayout size field of 3 or
                // more gives tablet.
                val deviceType = when {
                    TvDragCallback.isAmazonFireTv(context) -> "firetv"
                    TvDragCallback.isTvDevice(context) -> "tv"
                    context.packageManager.hasSystemFeature("org.chromium.arc") -> "chromebook"
                    (context.resources.configuration.screenLayout and 15) >= 3 -> "tablet"
                    else -> "phone"
                }
                val versions = ApiClient.fetchWithTimeout(Long.MAX_VALUE, authToken, deviceId, deviceType, isAuthVip)
                    .getOrNull()
                if (versions != null) {
                    WatchProgressSync.applyVersionUpdates(application.applicationContext, versions)
                }
            } catch (e: Throwable) {
                // Failures are ignored; the next round retries after the delay
            }

            try {
                val context = application.applicationContext
                withContext(Dispatchers.IO) {
                    AnalyticsSyncCoroutine(context).run()
                }
            } catch (e: Throwable) {
                // Failures are ignored; the next round retries after the delay
            }

            delay(application.timeoutMillis)
        }
    }
}
