/*
 * Drives PlayerActivity under Robolectric in a landscape TV-sized configuration, against a
 * StreamStandIn started before each test and stopped after it. The TMDB base URL is pointed at the
 * shared test server through a system property. Each test opens the player in one of two ways: by
 * a view intent whose query carries the title details and the source url, or through the Home and
 * title-page flow borrowed from BrowseActivityTest. It then polls the main looper with waitFor
 * while the player works on its own thread. The single controller field holds whichever activity
 * is current, so teardown destroys the last one a test created.
 */
package org.valvanix.playerz.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.openCard
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.play

/** The player's jobs, on media3 against the stream stand-in (stubs/StreamStandIn.kt). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class PlayerActivityTest {
    private lateinit var stream: stubs.StreamStandIn
    /**
     * Null until a test builds an activity, so the safe calls in stop() do nothing for a test that
     * never set it.
     */
    private var controller: ActivityController<PlayerActivity>? = null

    @Before
    fun startStandIn() {
        stream = stubs.StreamStandIn.start()
        System.setProperty("valvanix.tmdb.url", ListsTestSupport.tmdb.baseUrl)
    }

    @After
    fun stop() {
        // Tears the activity down in the order pause, stop, destroy before the stream is stopped.
        controller?.pause()?.stop()?.destroy()
        stream.stop()
    }

    private fun open(query: String): PlayerActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?$query"))
        // setup() runs create, start, resume and visible, so the returned activity is already on
        // screen and loading its source.
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /** Runs the main looper until [done] holds (the player works on its own thread meanwhile). */
    private fun waitFor(timeoutMs: Long = 15000, advance: Boolean = true, done: () -> Boolean) {
        // Wall-clock deadline: a condition that never holds fails the test through check's
        // IllegalStateException after timeoutMs, which is 15 s by default.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Time moves on only where playing is waited for; the ready state is met at position 0.
            if (advance) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun opensTheTitleAndPlaysItsSource() {
        val url = "${stream.baseUrl}/video.mp4"
        val activity = open("title=Sintel&year=2010&type=movie&tmdb_id=45745&url=" + Uri.encode(url))
        // State 3 is media3's STATE_READY, reached once the source is prepared.
        waitFor { activity.player?.getPlaybackState() == 3 }
        assertEquals(url, activity.currentSource?.url)
        assertEquals("Mp4", activity.currentSource?.type)
        assertEquals(stream.durationSeconds * 1000L, activity.player!!.getDuration())
        assertEquals(View.GONE, activity.binding.loadingOverlay.visibility)
        assertEquals("Sintel", activity.binding.titleText.text.toString())
    }

    /**
     * Like open, but it appends the encoded url of the stream's path and waits for ready without
     * moving the looper clock, so the position is still at 0 when it returns.
     */
    private fun playing(query: String, path: String = "/video.mp4"): PlayerActivity {
        val activity = open(query + "&url=" + Uri.encode(stream.baseUrl + path))
        waitFor(advance = false) { activity.player?.getPlaybackState() == 3 }
        return activity
    }

    @Test
    fun controlsRespond() {
        val activity = playing("title=Sintel&type=movie&tmdb_id=45745")
        val b = activity.binding
        b.playPauseButton.performClick()
        assertTrue(!activity.player!!.getPlayWhenReady())
        b.playPauseButton.performClick()
        assertTrue(activity.player!!.getPlayWhenReady())
        b.forwardButton.performClick()
        // Here the looper clock is advanced, so playback moves on until the position reaches 10 s.
        waitFor { activity.player!!.getCurrentPosition() >= 10_000L }
        assertEquals(View.VISIBLE, b.osdText.visibility)
        b.speedButton.performClick()
        assertEquals(1.25f, activity.player!!.exo.playbackParameters.speed)
        assertEquals("1.25×", b.speedButton.text.toString())
        b.resizeButton.performClick()
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL, b.playerView.resizeMode)
        b.lockButton.performClick()
        assertEquals(View.VISIBLE, b.lockedOverlay.visibility)
        assertEquals(View.GONE, b.controlsOverlay.visibility)
        b.unlockButton.performClick()
        assertEquals(View.GONE, b.lockedOverlay.visibility)
        b.rotationLockButton.performClick()
        assertTrue(activity.getSharedPreferences("valvanix_prefs", 0).getBoolean("rotation_locked", false))
        b.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    /** A title from Home left at 2:00: reopened, it goes on from there, or asks once auto-resume is off in Settings. */
    @Test
    fun aTitleLeftAtTwoMinutesResumesOrOffersToOnReopening() {
        // Points the browse screens at their test servers; the next line only reads
        // TestSources.site, so that it is initialised before Home opens.
        BrowseActivityTest.useStandIns()
        unnamed.TestSources.site
        val home = BrowseActivityTest.openHomeThroughGate()
        val page = home.openCard("Interstellar")
        // Closes the current player through its back button, destroys it, then starts a new one
        // from the title page and makes it current. On the first call controller is null, so the
        // first two steps do nothing.
        fun reopen(): PlayerActivity {
            controller?.get()?.binding?.backButton?.performClick()
            controller?.pause()?.stop()?.destroy()
            controller = page.play()
            return controller!!.get()
        }
        val first = reopen()
        // The user drags the seek bar to 2:00 of the 5-minute stream.
        val bar = first.binding.seekBar
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        // Progress is on a 0 to 10000 scale of the duration: 120000 × 10000 / 300000 for the
        // 5-minute stream gives 4000.
        bar.progress = (120_000L * 10000 / first.player!!.getDuration()).toInt()
        drag.onStopTrackingTouch(bar)
        // Waits until the seek has landed at 2:00 before the next reopen closes this player.
        waitFor { first.player!!.getCurrentPosition() >= 120_000L }

        val again = reopen()
        waitFor { again.player!!.getCurrentPosition() >= 120_000L }
        // With auto-resume as it stands at the start of the test, the reopened player picks up at
        // 2:00 without asking.
        assertTrue(!again.resumeDialogShown)

        home.findViewById<View>(org.valvanix.playerz.R.id.navSettings)!!.performClick()
        // Builds Settings from the intent that Home just started, which Robolectric records
        // instead of launching, and clicks the auto-resume row to turn it off.
        Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .findViewById<View>(org.valvanix.playerz.R.id.rowAutoResume)!!.performClick()
        val asked = reopen()
        assertTrue(asked.resumeDialogShown)
        assertTrue(!asked.player!!.getPlayWhenReady())
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The positive button takes the resume choice, and playback then goes on from 2:00.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { asked.player!!.getCurrentPosition() >= 120_000L }
        assertTrue(asked.player!!.getPlayWhenReady())
    }

    /** A title opened afresh, left at 1:00 and come back to: a seek to 3:00, then back to 0:10, stays where it was put. */
    @Test
    fun aSeekAfterTheTitleWasLeftAndReopenedStaysWhereItWasPut() {
        BrowseActivityTest.useStandIns()
        unnamed.TestSources.site
        controller = BrowseActivityTest.openHomeThroughGate().openCard("Interstellar").play()
        val a = controller!!.get()
        waitFor { a.player?.getPlaybackState() == 3 }
        // Drags the bar to ms, lets about 1.5 s of wall time pass while the looper clock moves,
        // and returns where playback then is.
        fun seekTo(ms: Long): Long {
            val bar = a.binding.seekBar
            val drag = shadowOf(bar).onSeekBarChangeListener
            drag.onStartTrackingTouch(bar)
            bar.progress = (ms * 10000 / a.player!!.getDuration()).toInt()
            drag.onStopTrackingTouch(bar)
            val until = System.currentTimeMillis() + 1500
            waitFor { System.currentTimeMillis() > until }
            return a.player!!.getCurrentPosition()
        }
        seekTo(60_000L)
        // Stops and restarts the same activity without destroying it, as leaving the app and
        // coming back does.
        controller!!.pause().stop().start().resume()
        assertTrue(seekTo(180_000L) >= 180_000L)
        controller!!.pause().stop().start().resume()
        // The seek back must land near 0:10; the 30 s bound leaves room for the playback that
        // happened during the wait.
        assertTrue(seekTo(10_000L) < 30_000L)
    }

    @Test
    fun parseErrorRetriesWithTheOtherTypeThenShowsTheError() {
        val url = "${stream.baseUrl}/broken.mp4"
        val activity = open("title=Sintel&type=movie&tmdb_id=45745&url=" + Uri.encode(url))
        // Waiting for the dialog also covers the retry: by then the url has been tried once and
        // the source's type has switched from Mp4 to Hls.
        waitFor { activity.errorDialog?.isShowing == true }
        assertTrue(url in activity.triedUrls)
        assertEquals("Hls", activity.currentSource?.type)
        assertEquals(View.VISIBLE, activity.binding.retryButton.visibility)
    }

    @Test
    fun deadSourceShowsNoSourceAndRetry() {
        val activity = open("title=Sintel&type=movie&tmdb_id=45745&url=" + Uri.encode("${stream.baseUrl}/missing.mp4"))
        waitFor { activity.binding.retryButton.visibility == View.VISIBLE }
        assertEquals(activity.getString(org.valvanix.playerz.R.string.player_no_source), activity.binding.statusText.text.toString())
        assertEquals(null, activity.currentSource)
    }

    @Test
    fun nextEpisodePromptCountsDownThenPlaysTheNextEpisode() {
        val activity = playing("title=Show&type=tv&tmdb_id=1396&season=1&episode=2")
        // Seeks past 45 s, the point at which the next-episode card is expected to show with its
        // countdown text.
        activity.player!!.exo.seekTo(45_000L)
        waitFor { activity.binding.nextEpisodeCard.visibility == View.VISIBLE }
        assertTrue(activity.binding.nextEpisodeCountdown.text.toString().isNotEmpty())
        // Half a second before the end: running out the episode plays episode 3, whose content id
        // joins tmdb id, season and episode as 1396:s1e3.
        activity.player!!.exo.seekTo(stream.durationSeconds * 1000L - 500L)
        waitFor { activity.movieInfo?.episode == 3 }
        assertEquals("1396:s1e3", activity.contentId)
        waitFor { activity.player?.getPlaybackState() == 3 }
        activity.binding.prevButton.performClick()
        assertEquals(2, activity.movieInfo?.episode)
    }

    @Test
    fun pictureInPictureActionsDrivePlayback() {
        val activity = playing("title=Show&type=tv&tmdb_id=1396&season=1&episode=2")
        // setPackage makes the broadcast explicit to this app; the action strings are taken from
        // the activity itself.
        activity.sendBroadcast(Intent(activity.playPauseAction).setPackage(activity.packageName))
        waitFor { !activity.player!!.getPlayWhenReady() && activity.binding.nextButton.visibility == View.VISIBLE }
        activity.sendBroadcast(Intent(activity.nextEpisodeAction).setPackage(activity.packageName))
        waitFor { activity.movieInfo?.episode == 3 }
        activity.sendBroadcast(Intent(activity.previousEpisodeAction).setPackage(activity.packageName))
        waitFor { activity.movieInfo?.episode == 2 }
    }

    /** Interstellar played from Home: leaving enters picture-in-picture, until Settings turn auto PiP off. */
    @Test
    fun leavingWhileATitlePlaysEntersPictureInPictureUnlessSettingsTurnedItOff() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        BrowseActivityTest.useStandIns()
        unnamed.TestSources.site
        val home = BrowseActivityTest.openHomeThroughGate()
        val page = home.openCard("Interstellar")
        fun leaveWhilePlaying(): PlayerActivity {
            controller = page.play()
            waitFor { controller!!.get().player!!.isPlaying() }
            // userLeaving delivers the user-leave hint, the call made when the user leaves the
            // activity, for example by pressing Home.
            controller!!.userLeaving()
            return controller!!.get()
        }
        assertTrue(leaveWhilePlaying().isInPictureInPictureMode)
        controller?.pause()?.stop()?.destroy()

        home.findViewById<View>(org.valvanix.playerz.R.id.navSettings)!!.performClick()
        Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .findViewById<View>(org.valvanix.playerz.R.id.rowAutoPip)!!.performClick()
        // The auto PiP value reads true when it is absent, so false here shows that the Settings
        // row stored it.
        assertTrue(!app.getSharedPreferences("valvanix_prefs", 0).getBoolean("auto_pip", true))
        assertTrue(!leaveWhilePlaying().isInPictureInPictureMode)
    }
}
