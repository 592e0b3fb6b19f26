/*
 * Casts the player to a device on the main thread and shows a long toast naming the device when
 * casting fails or no session host is available.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.PlayerActivity

suspend fun castToDeviceTask(activity: PlayerActivity, device: RouteSpec): Unit {
    val sessionManager = runCatching {
        SessionHost.forContext(activity.applicationContext)
    }.getOrNull()
    // Short-circuits, so cast is not attempted without a session manager.
    val success = sessionManager != null &&
        withContext(Dispatchers.Main) { cast(activity, sessionManager, device) }
    if (!success) {
        Toast.makeText(activity, activity.getString(R.string.cast_failed_fmt, device.name), Toast.LENGTH_LONG).show()
    }
}
