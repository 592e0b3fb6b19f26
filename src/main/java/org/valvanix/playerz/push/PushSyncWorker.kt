/*
 * Runs as a background WorkManager job that asks the server for notification items newer than a
 * stored id, applies the returned version updates, and then posts each item to the tray unless the
 * user switched notifications off. The last-seen id in "valvanix_push_prefs" is the cursor between
 * runs. It moves up to the highest item id only after posting, so the next run asks only for later
 * items. A failed fetch returns retry before anything else happens, leaving the cursor unchanged
 * so the same range is requested again.
 */
package org.valvanix.playerz.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.BrowseActivity
import unnamed.AndroidCompat
import unnamed.ApiClient
import unnamed.AppPreferences
import unnamed.HtmlTranslator
import unnamed.NotificationItem
import unnamed.TvDragCallback
import unnamed.WatchProgressSync

/**
 * PushSyncWorker — fetches pending notifications in the background and posts
 * them to the notification tray.
 */
class PushSyncWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val ctx    = applicationContext
        val prefs  = ctx.getSharedPreferences("valvanix_push_prefs", Context.MODE_PRIVATE)
        // 0 when no id has been stored yet, so the first run asks for everything from the start.
        val lastId = prefs.getLong("last_notification_id", 0L)
        val token  = AppPreferences.getAuthToken(ctx)
        val isVip  = AppPreferences.isAuthVip(ctx)

        val deviceId = AppPreferences.getOrCreateDeviceId(ctx)
        // The first matching branch wins. A device that passes the Fire TV check is reported as
        // "firetv" even if it would also pass the TV check, and a large screen counts as "tablet"
        // only when none of the earlier checks match.
        val platform = when {
            TvDragCallback.isAmazonFireTv(ctx)  -> "firetv"
            TvDragCallback.isTvDevice(ctx)      -> "tv"
            ctx.packageManager.hasSystemFeature("org.chromium.arc") -> "chromebook"
            (ctx.resources.configuration.screenLayout and
             Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE -> "tablet"
            else -> "phone"
        }

        // getOrNull turns a failed fetch into null, which ends the run with retry before any
        // updates are applied or the cursor is saved.
        val versions = ApiClient.instance.fetchWithTimeout(lastId, token, deviceId, platform, isVip).getOrNull()
            ?: return Result.retry()

        // Version updates are applied whether or not notifications are enabled.
        WatchProgressSync.applyVersionUpdates(ctx, versions)

        // Defaults to true when the user has never set the preference.
        val userEnabled = ctx.applicationContext
            .getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE)
            .getBoolean("notifications_enabled", true)

        if (userEnabled) {
            // The push channel (Android 8 and up), made before its first notification.
            if (Build.VERSION.SDK_INT >= 26) (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(AndroidCompat.createPushChannel().also { AndroidCompat.setChannelDescription(it) })
            for (item in versions.items) {
                val translatedParams = HtmlTranslator.translateInBackground(ctx, item.title)
                val translatedBody = HtmlTranslator.translateInBackground(ctx, item.body)
                val translatedItem = item.copy(title = translatedParams, body = translatedBody)

                // A blank imageUrl skips loading entirely. The load runs on the IO dispatcher, and
                // a null result falls back to the text-only style below.
                val imageBitmap: Bitmap? = if (!item.imageUrl.isBlank()) {
                    withContext(Dispatchers.IO) { loadBitmap(translatedItem) }
                } else null

                val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val intent = Intent(ctx, BrowseActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The item id, converted to Int, is the request code, so each item id gets its own
                // PendingIntent. FLAG_UPDATE_CURRENT refreshes an existing one with the same code
                // instead of creating another.
                val pendingIntent = PendingIntent.getActivity(
                    ctx,
                    translatedItem.id.toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val builder = NotificationCompat.Builder(ctx, "valvanix_push")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(translatedItem.title)
                    .setContentText(translatedItem.body)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                if (imageBitmap != null) {
                    builder.setLargeIcon(imageBitmap)
                    // Passing null to bigLargeIcon hides the large icon while expanded, so the
                    // picture is not shown twice.
                    builder.setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(imageBitmap)
                            .bigLargeIcon(null as Bitmap?)
                            .setSummaryText(translatedItem.body)
                    )
                } else {
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(translatedItem.body))
                }
                // The item id is also the notification id, so an item whose id is already showing
                // replaces that notification rather than adding a new one.
                manager.notify(translatedItem.id.toInt(), builder.build())
            }
        }

        // Update last-seen ID even if notifications are disabled.
        versions.items.maxOfOrNull { it.id }?.let { maxId ->
            prefs.edit().putLong("last_notification_id", maxId).apply()
        }

        return Result.success()
    }

    /** The notification's picture (its imageUrl), null when it can't be had. */
    private fun loadBitmap(item: NotificationItem): Bitmap? = unnamed.loadBitmap(item.imageUrl)
}
