/*
 * Builds a device-profile payload from a stored play queue and session count, uploads it, and
 * records the outcome in the same preferences. syncAnalytics reads the queue, session count,
 * backoff time and last-profile time, and stops early during a backoff or when there is nothing
 * new to send. Otherwise it sends the payload on the IO dispatcher. A success clears the queue and
 * counters, and a failure sets a backoff. AnalyticsSyncCoroutine only holds a context and calls
 * syncAnalytics with it.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncAnalytics(context: Context) {
    val appContext = context.applicationContext
    val prefs = appContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE)
    // If the stored queue can't be parsed, an empty array is used, so one bad value doesn't stop
    // the sync.
    val plays = try {
        JsonArray(prefs.getString("analytics_queue", "[]"))
    } catch (_: Throwable) {
        JsonArray()
    }
    val sessions = prefs.getInt("analytics_sessions", 0)
    val now = System.currentTimeMillis()
    // A missing key reads as 0, so a device that has never failed is never in backoff.
    if (now < prefs.getLong("analytics_backoff_until", 0L)) return
    // With no profile ever sent this reads as 0, so sinceLastProfile is very large and the first
    // run always passes the 12-hour gate.
    val sinceLastProfile = now - prefs.getLong("analytics_last_profile", 0L)
    // With nothing queued, the device profile is only resent every 12 hours
    if (plays.items.size == 0 && sessions == 0 && sinceLastProfile < 12 * 60 * 60 * 1000L) return

    val payload = JsonObject().apply {
        // Each put here takes the value first and the key second.
        this.put(AppPreferences.getOrCreateDeviceId(context), "deviceId")
        // The checks run in order and the first match wins, so a Fire TV reports "firetv" rather
        // than "tv". Screen size is only checked for devices that are neither TV nor ARC, and
        // large or xlarge layouts count as "tablet".
        this.put(
            when {
                TvDragCallback.isAmazonFireTv(context) -> "firetv"
                TvDragCallback.isTvDevice(context) -> "tv"
                context.packageManager.hasSystemFeature("org.chromium.arc") -> "chromebook"
                (context.resources.configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE -> "tablet"
                else -> "phone"
            },
            "platform",
        )
        this.put(Build.MODEL ?: "", "model")
        this.put(Build.MANUFACTURER ?: "", "manufacturer")
        this.put(Build.VERSION.RELEASE ?: "", "os")
        this.put(Build.VERSION.SDK_INT, "sdk")
        this.put("1.5.7", "appVersion")
        this.put(157, "versionCode")
        this.put(LanguageTags.localeTag(context), "locale")
        val metrics = context.resources.displayMetrics
        this.put("${metrics.widthPixels}x${metrics.heightPixels}", "screen")
        this.putBoolean("signedIn", !AppPreferences.getAuthToken(context).isNullOrBlank())
        this.put(sessions, "sessions")
        this.put(plays, "plays")
    }

    val ok = withContext(Dispatchers.IO) { ApiClient.instance.sendAnalytics(payload) }
    if (ok) {
        // Resetting the queue and session count means the plays just sent won't be sent again, and
        // the new profile time restarts the 12-hour gate.
        prefs.edit()
            .putString("analytics_queue", "[]")
            .putInt("analytics_sessions", 0)
            .putLong("analytics_last_profile", System.currentTimeMillis())
            .remove("analytics_backoff_until")
            .apply()
    } else {
        // The queue is kept, so its plays are retried once now + 1,800,000 ms has passed.
        prefs.edit().putLong("analytics_backoff_until", System.currentTimeMillis() + 30 * 60 * 1000L).apply()
    }
}

/** The analytics upload as DeviceInfoSyncTask runs it each round: [syncAnalytics] for the app's context. */
class AnalyticsSyncCoroutine(private val context: Context) {
    suspend fun run() = syncAnalytics(context)
}
