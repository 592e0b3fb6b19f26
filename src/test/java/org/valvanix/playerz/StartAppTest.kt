package org.valvanix.playerz

import android.app.NotificationManager
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.valvanix.playerz.ui.BrowseActivityTest
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.waitFor
import unnamed.TestBackend

/**
 * The start as StartApp makes it: the app's start-up jobs and Home's push sync reach its one backend.
 * StartApp's modes give it StartApp's own sandbox, as a new process: no WorkManager of another test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
class StartAppTest {
    companion object {
        /** The settings of the other tests' sandbox, which StartApp's stand-ins replace for a while. */
        private val settings = System.getProperties().clone() as java.util.Properties

        @BeforeClass @JvmStatic
        fun startTheStandIns() = StartApp.startTheStandIns()

        @AfterClass @JvmStatic
        fun stopTheStartsJobs() {
            StartApp.stopTheStartsJobs()
            System.setProperties(settings)
        }
    }

    @Test
    fun theStartsJobsReachTheStandInAndAPullOnHomeRunsThePushSync() {
        val app = RuntimeEnvironment.getApplication()
        StartApp.startTheDevice(app)
        val home = BrowseActivityTest.openHomeThroughGate()
        val backend = TestBackend.standIn
        val prefs = app.getSharedPreferences("valvanix_prefs", 0)
        // device info (its notifications query), analytics, config and the scraper files
        waitFor(15_000) {
            backend.devices.isNotEmpty() && backend.analytics.isNotEmpty() && prefs.getLong("last_cfg_version", 0L) == 2L &&
                File(app.filesDir, "hula/manifest.json").exists()
        }
        waitFor { home.heroMovie != null && home.rows[0].items[0].id != -1 }
        val devicesBefore = backend.devices.size
        BrowseActivityTest.pullDown(home)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor(15_000) { notifications.allNotifications.isNotEmpty() }
        assertTrue(backend.devices.size > devicesBefore)
    }
}
