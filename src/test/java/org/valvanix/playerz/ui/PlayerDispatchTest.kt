/*
 * Covers the player's back handling while locked, the resume prompt's start-over choice and the
 * more menu. Each test runs on a player opened by a view intent at the StreamStandIn's video.
 * playing() waits for media3's ready state with a waitFor that only drains the main looper and
 * never moves its clock, so the position stays near the start. The preferences field opens the
 * same private store that the test later checks, so a test can seed it before playing() opens the
 * player.
 */
package org.valvanix.playerz.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The player's back and lock (ActionBackCallback 8), resume prompt (ClickDialogListener 3/4) and more menu (ActivityClickListener 5). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class PlayerDispatchTest {
    private lateinit var stream: stubs.StreamStandIn
    private var controller: ActivityController<PlayerActivity>? = null
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("valvanix_prefs", 0)

    @Before
    fun startStandIn() {
        stream = stubs.StreamStandIn.start()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        stream.stop()
    }

    private fun playing(): PlayerActivity {
        val url = Uri.encode(stream.baseUrl + "/video.mp4")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?title=Sintel&type=movie&tmdb_id=45745&url=$url"))
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val activity = controller!!.get()
        waitFor { activity.player?.getPlaybackState() == 3 }
        return activity
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun backIsSwallowedWhileLockedThenLeaves() {
        val activity = playing()
        activity.binding.lockButton.performClick()
        // Goes through the dispatcher, as a real back press does, so the activity's registered
        // callbacks decide what happens.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.binding.unlockButton.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.exitRequested)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resumePromptStartOverForgetsThePosition() {
        // A saved position of 40 s, under the key built from the tmdb id, together with
        // auto-resume off, makes the player ask instead of resuming.
        prefs.edit().putLong("resume_45745", 40_000L).putBoolean("auto_resume", false).apply()
        val activity = playing()
        assertTrue(activity.resumeDialogShown)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs whatever the button posted, so the preference removal and the restart have happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.contains("resume_45745"))
        assertFalse(activity.resumeDialogShown)
        assertTrue(activity.player!!.getPlayWhenReady())
        // Starting over plays from near 0, well short of the 40 s that was saved.
        assertTrue(activity.player!!.getCurrentPosition() < 10_000L)
    }

    @Test
    fun moreMenuRunsTheControlPicked() {
        val activity = playing()
        activity.binding.settingsButton.performClick()
        val menu = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The rows: speed, quality, audio, brightness, resize, lock, sources
        shadowOf(menu).clickOnItem(5)
        assertTrue(activity.locked)
    }
}
