package org.valvanix.playerz.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.waitFor
import unnamed.AppConfig
import unnamed.AppLock
import unnamed.RemoteConfigCache
import java.io.File
import java.util.zip.ZipFile

/** The screens the start-up gate sends users to: the forced update and the app lock. */
@RunWith(RobolectricTestRunner::class)
class StartupGateTest {
    companion object {
        /**
         * Builds an AppConfig positionally. Only lockGeneration, lockHashes and minVersion, in the
         * second to fourth slots, vary; every other field is fixed.
         */
        fun config(minVersion: Int, lockHashes: List<String>, lockGeneration: Int) = AppConfig(
            true, lockGeneration, lockHashes, minVersion, "Version 160 is out.", "", false, "", 5000L,
            "", "", "", false, "", "", true, "", "", "", "", true, "", "", "", "",
            emptyList(), emptyList(), "", "", "",
        )
    }

    @Before
    fun standIns() = BrowseActivityTest.useStandIns()

    /** Presses "Download update" (ClickHandler2 3), which is held off until the download ends. */
    private fun download(activity: ForceUpdateActivity) {
        activity.binding.downloadButton.performClick()
        // Used for the working and the failing download alike, since the button comes back enabled
        // either way.
        waitFor { activity.binding.downloadButton.isEnabled }
    }

    /**
     * Home's start-up check (DeferredUiTask 1) against the backend's config: a required version
     * above this build (157) opens the update screen, else a lock opens the lock screen.
     */
    @Test
    fun homeSendsToTheUpdateOrTheLockScreenAsTheBackendConfigSays() {
        val config = BrowseActivityTest.backend.config
        // A deep copy made through the JSON text, so the finally block can put each original value
        // back.
        val saved = org.json.JSONObject(config.toString())
        fun homeOpens(): String {
            // Cleared before each opening so Home fetches the edited config instead of reusing the
            // previous call's.
            RemoteConfigCache.cachedConfig = null
            val home = BrowseActivityTest.openHomeThroughGate()
            waitFor { home.isFinishing }
            return shadowOf(home).nextStartedActivity.component!!.className
        }
        try {
            // 158 is one above this build's 157, so Home must go to the update screen.
            config.put("min_version_code", 158)
            assertEquals(ForceUpdateActivity::class.java.name, homeOpens())
            // Back at 157 the version check passes, and with lock_enabled and a hash list Home
            // goes to the lock screen instead.
            config.put("min_version_code", 157).put("lock_enabled", true).put("lock_pass_hashes", org.json.JSONArray(listOf("ab".repeat(32))))
            assertEquals(LockActivity::class.java.name, homeOpens())
            // The backend stops answering once the gate has passed: Home goes back to the gate.
            val gate = Robolectric.buildActivity(ServerGateActivity::class.java).setup().get()
            var next: Intent? = null
            // The gate's next intent is captured while the backend still answers; only then is the
            // backend made to refuse, so it is Home that finds it down.
            waitFor { shadowOf(gate).nextStartedActivity?.also { next = it } != null }
            BrowseActivityTest.backend.refusing = true
            val home = Robolectric.buildActivity(BrowseActivity::class.java, next).setup().get()
            waitFor { home.isFinishing }
            assertEquals(ServerGateActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        } finally {
            BrowseActivityTest.backend.refusing = false
            for (key in saved.keys()) config.put(key, saved.get(key))
            RemoteConfigCache.cachedConfig = null
        }
    }

    @Test
    fun updateDownloadsTheApkAndHandsItToTheInstaller() {
        val config = BrowseActivityTest.backend.config
        // The config is put back in finally as soon as the update screen is built, so the rest of
        // the test runs on the normal config.
        val activity = try {
            config.put("min_version_code", 160).put("force_update_message", "Version 160 is out.")
            val home = BrowseActivityTest.openHomeThroughGate()
            waitFor { home.isFinishing }
            Robolectric.buildActivity(ForceUpdateActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        } finally {
            config.put("min_version_code", 0).remove("force_update_message")
        }
        assertEquals("Version 160 is out.", activity.binding.updateMessage.text.toString())

        download(activity)
        // A successful download starts a VIEW intent with the APK MIME type, which hands the file
        // to the system installer.
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(activity.cacheDir, "update.apk")
        // Opening update.apk as a zip and finding README.txt shows the file was written complete.
        ZipFile(apk).use { assertTrue(it.getEntry("README.txt") != null) }
        assertTrue(activity.binding.downloadButton.isEnabled)

        // The download host down: a message, no installer, and the button can be pressed again.
        System.setProperty("valvanix.downloads.url", "http://127.0.0.1:9")
        download(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.update_download_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.binding.downloadButton.isEnabled)
        assertEquals(activity.getString(R.string.force_update_download), activity.binding.downloadButton.text.toString())
    }

    @Test
    fun lockOpensHomeOnlyWithItsPassword() {
        val digest = java.security.MessageDigest.getInstance("SHA-256").digest("open sesame".toByteArray())
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving the 64-character
        // form the config holds.
        val realHash = digest.joinToString("") { "%02x".format(it) }
        // Set directly, skipping the backend. The real hash is stored uppercased, so unlocking
        // with the right password needs a match that ignores hex case.
        RemoteConfigCache.cachedConfig = config(0, listOf("0".repeat(64), realHash.uppercase()), 3)
        val activity = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        assertTrue(AppLock.isLockRequired(activity))
        val password = activity.findViewById<EditText>(R.id.lockPassword)!!
        val unlock = activity.findViewById<View>(R.id.lockUnlock)!!

        // The trailing "!" changes the digest, so the error shows, nothing starts and the lock
        // stays required.
        password.setText("open sesame!")
        unlock.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lockError)!!.visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(AppLock.isLockRequired(activity))

        password.setText("open sesame")
        unlock.performClick()
        // Idled so any work the unlock posts to the main thread runs before the test checks that
        // Home started and the lock is cleared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BrowseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertFalse(AppLock.isLockRequired(activity))
    }
}
