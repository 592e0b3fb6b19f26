/*
 * Runs PushSyncWorker through a real WorkManager and checks what one run leaves behind: the
 * notifications it posts, the last notification id it stores in valvanix_push_prefs, and the
 * config version it records in valvanix_prefs. Before each test, a fresh WorkManager is installed
 * for the test's app. Each test then enqueues one unconstrained request and polls that request's
 * WorkInfo through TestBackend.waitUntil until the run reaches the state the test expects. The
 * After step sets the backend back to answering, because the refusing flag lives on the shared
 * backend that later tests reuse.
 */
package org.valvanix.playerz.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.valvanix.playerz.ui.BrowseActivity
import unnamed.TestBackend

/** PushSyncWorker as WorkManager runs it, against the backend stand-in's /api/notifications. */
@RunWith(RobolectricTestRunner::class)
class PushSyncWorkerTest {
    companion object {
        /**
         * A WorkManager for this test's app, as the library's start-up provider makes one on a device
         * (Robolectric starts no manifest provider), on an in-memory database.
         */
        fun startWorkManager(context: Context) {
            // setDelegate replaces the instance that WorkManager.getInstance returns, so each test
            // that calls this gets a new WorkManager with none of the earlier tests' work in its
            // database.
            val configuration = Configuration.Builder().build()
            WorkManagerImpl.setDelegate(WorkManagerImpl(context.applicationContext, configuration,
                WorkManagerTaskExecutor(configuration.taskExecutor), true))
        }

        /**
         * Blocks on the future for a snapshot of the work's state at that moment; waitUntil
         * callers read it again on each poll.
         */
        fun workInfo(context: Context, id: UUID): WorkInfo = WorkManager.getInstance(context).getWorkInfoById(id).get()
    }

    /**
     * These are getters, not stored values: each read goes to the application of the test that is
     * running now.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val prefs: SharedPreferences get() = app.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE)
    private val pushPrefs: SharedPreferences get() = app.getSharedPreferences("valvanix_push_prefs", Context.MODE_PRIVATE)
    /**
     * Every notification posted so far through Robolectric's shadow NotificationManager; the first
     * test expects exactly one.
     */
    private val notifications: List<Notification>
        get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun start() {
        TestBackend.standIn
        startWorkManager(app)
    }

    @After
    fun serveAgain() {
        // Reset here rather than at the end of the test, so a failed assertion cannot leave the
        // shared backend refusing for later tests.
        TestBackend.standIn.refusing = false
    }

    private fun runWorker(): UUID {
        // OneTimeWorkRequest.from gives a request with no constraints, so WorkManager can run it
        // as soon as it is enqueued; the returned id is how the tests look its state up.
        val request = OneTimeWorkRequest.from(PushSyncWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        return request.id
    }

    @Test
    fun aRunPostsTheNewNotificationsTranslatedThatOpenHomeAndAppliesTheVersionUpdate() {
        // Notification 1 was seen on an earlier run; the app's language is German, with the texts'
        // translations already stored.
        pushPrefs.edit().putLong("last_notification_id", 1L).apply()
        // Translations are stored under the language, two colons, then the English text. The
        // worker must find the title and the text under these keys, or the German asserts below
        // fail.
        prefs.edit().putString("language", "de").apply()
        app.getSharedPreferences("valvanix_translations", 0).edit()
            .putString("de::New servers", "Neue Server").putString("de::Two new sources were added.", "Zwei neue Quellen.").apply()

        val id = runWorker()
        // Notifications are read only after SUCCEEDED, so the asserts see everything that the run
        // posted.
        TestBackend.waitUntil("the run succeeds") { workInfo(app, id).state == WorkInfo.State.SUCCEEDED }
        val posted = notifications.single()
        assertEquals("valvanix_push", posted.channelId)
        assertEquals("Neue Server", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Zwei neue Quellen.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("valvanix_push") != null)
        assertEquals(BrowseActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        // Notification 1 was already seen and only one notification is posted, so the stored id
        // moves to 2 and the next run starts after it.
        assertEquals(2L, pushPrefs.getLong("last_notification_id", 0L))
        // The server's config version 2 is newer: the config is fetched and the version recorded.
        TestBackend.waitUntil("the newer config is fetched") { prefs.getLong("last_cfg_version", 0L) == 2L }
    }

    @Test
    fun aRefusingServerRetriesLaterAndChangesNothing() {
        // With refusing set, every request the worker makes to the backend is turned down.
        TestBackend.standIn.refusing = true
        val id = runWorker()
        // Once run, the work waits for its retry.
        TestBackend.waitUntil("the run asks for a retry") { workInfo(app, id).let { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED } }
        // All three values stay at their defaults, so a refused run keeps no partial progress.
        assertTrue(notifications.isEmpty())
        assertEquals(0L, pushPrefs.getLong("last_notification_id", 0L))
        assertEquals(0L, prefs.getLong("last_cfg_version", 0L))
    }
}
