package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import org.valvanix.playerz.R

/** Tells the user, with a notification on the app's channel, that the watch history was saved to the account. */
object SyncNotifier {
    fun onSyncSucceeded(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("valvanix_push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        manager.notify(
            R.string.sync_history_saved,
            NotificationCompat.Builder(context, "valvanix_push").setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.sync_history_saved)).setAutoCancel(true).build(),
        )
    }
}
