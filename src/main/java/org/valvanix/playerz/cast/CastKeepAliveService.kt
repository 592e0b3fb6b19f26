package org.valvanix.playerz.cast

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import org.valvanix.playerz.R

/**
 * Keeps the app alive while it casts, in the foreground with a notification: the title, the
 * device, and the play/pause, stop and open actions, which go as broadcasts to the player's
 * PlayerCastReceiver. start() posts or refreshes it; stop() takes it down.
 */
class CastKeepAliveService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!isRunning) {
            stopSelf()
            return START_NOT_STICKY
        }
        val notification = buildNotification(this)
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    companion object {
        const val ACTION_PLAY_PAUSE = "org.valvanix.playerz.cast.PLAYPAUSE"
        const val ACTION_STOP = "org.valvanix.playerz.cast.STOP"
        const val ACTION_OPEN = "org.valvanix.playerz.cast.OPEN"
        private const val CHANNEL = "cast"
        private const val NOTIFICATION_ID = 4180

        @Volatile @JvmStatic var isRunning = false
        @Volatile @JvmField var playing = false
        @JvmStatic var title = ""
        @JvmStatic var subtitle = ""

        /** The cast the service keeps up; none while a stream is sent to a device for the first time. */
        @JvmStatic var activeCast: Any? = null

        // The cast plays: the names the cast's files read it by.
        var isPlaying: Boolean
            get() = playing
            set(value) {
                playing = value
            }
        var isCasting: Boolean
            get() = playing
            set(value) {
                playing = value
            }

        /** Starts the service (or brings its notification up to date). */
        @JvmStatic
        fun start(context: Context) {
            isRunning = true
            val intent = Intent(context, CastKeepAliveService::class.java)
            if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent) else context.startService(intent)
        }

        /** Brings the notification up to date while the service runs. */
        @JvmStatic
        fun refresh(context: Context) {
            if (isRunning) start(context)
        }

        @JvmStatic
        fun stop(context: Context) {
            isRunning = false
            activeCast = null
            context.stopService(Intent(context, CastKeepAliveService::class.java))
        }

        private fun buildNotification(context: Context): Notification {
            val manager = context.getSystemService(NotificationManager::class.java)!!
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.cast_channel), NotificationManager.IMPORTANCE_LOW))
            }
            fun action(action: String, request: Int): PendingIntent = PendingIntent.getBroadcast(
                context, request, Intent(action).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            return NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title.ifBlank { context.getString(R.string.cast_keepalive_title) })
                .setContentText(subtitle)
                .setOngoing(true)
                .setContentIntent(action(ACTION_OPEN, 3))
                .addAction(if (playing) R.drawable.ic_pause else R.drawable.ic_play, context.getString(R.string.player_play_pause), action(ACTION_PLAY_PAUSE, 1))
                .addAction(R.drawable.ic_stop, context.getString(R.string.player_stop), action(ACTION_STOP, 2))
                .addAction(R.drawable.ic_tab_tv, context.getString(R.string.cast_open), action(ACTION_OPEN, 4))
                .build()
        }
    }
}
