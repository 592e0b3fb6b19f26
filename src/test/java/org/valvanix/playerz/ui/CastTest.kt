/*
 * Drives PlayerActivity under Robolectric against local DLNA renderer and stream servers, picks a
 * device from the cast dialog, then checks the cast overlay, the renderer's reported state and the
 * keep-alive notification's actions. Each test starts a fresh stream server and clears
 * MediaRouter's static router in start(). stop() takes down the activity, renderer and stream in
 * that order, then clears the system properties, so the next test begins with nothing left over.
 * waitFor polls a condition while moving the main looper, since the servers answer on other
 * threads in real time; playing() and pickDevice() build on it to reach a playing player and a
 * chosen device.
 */
package org.valvanix.playerz.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.valvanix.playerz.cast.CastKeepAliveService
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.openCard
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.play
import stubs.DlnaRendererStandIn
import stubs.StreamStandIn

/**
 * Casting from the player's cast button: a DLNA renderer (stubs/DlnaRendererStandIn.kt) through the
 * proxy, a Cast device (stubs/CastDeviceStandIn.kt) through MediaRouter, and a renderer that stops
 * answering.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class CastTest {
    /**
     * Started again in start() before every test, so stop() never reads it uninitialised.
     */
    private lateinit var stream: StreamStandIn
    /**
     * Null unless a test starts a renderer; stop() shuts it down only when it is set.
     */
    private var renderer: DlnaRendererStandIn? = null
    /**
     * Kept so stop() can run the activity through pause, stop and destroy; it stays null when a
     * test never built one.
     */
    private var controller: ActivityController<PlayerActivity>? = null

    // androidx MediaRouter keeps its router in a static across Robolectric's fresh applications.
    private fun forgetRouter() =
        androidx.mediarouter.media.MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)

    @Before
    fun start() {
        stream = StreamStandIn.start()
        // Cleared before each test as well as after, so a router left by an earlier test class
        // cannot carry into this one.
        forgetRouter()
    }

    @After
    fun stop() {
        // The activity is taken down before the renderer and stream it talks to are stopped.
        controller?.pause()?.stop()?.destroy()
        renderer?.stop()
        stream.stop()
        // These properties are process-wide, so they are cleared even for tests that never set
        // them.
        System.clearProperty("valvanix.ssdp.address")
        System.clearProperty("valvanix.cast.device")
        forgetRouter()
    }

    /**
     * Polls done every 20 ms of both looper and real time: the looper clock moves so delayed posts
     * run, and the thread sleeps so servers on other threads can answer. The deadline is checked
     * only after a false result, so a condition that is already true never times out; otherwise it
     * throws IllegalStateException "timed out".
     */
    private fun waitFor(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun playing(): PlayerActivity {
        // The stream URL is encoded so its own slashes and colon stay inside the url query value;
        // the test then waits until the player reports playback state 3.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?title=Sintel&type=movie&tmdb_id=45745&url=" +
            Uri.encode(stream.baseUrl + "/video.mp4")))
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val activity = controller!!.get()
        waitFor { activity.player?.getPlaybackState() == 3 }
        return activity
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * nothing in the tree matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Opens the cast dialog from the cast button and picks [name] once the search lists it. */
    private fun pickDevice(activity: PlayerActivity, name: String) {
        activity.binding.castButton.performClick()
        // Read right after the click, so the latest dialog is the one the cast button opened.
        val dialog = ShadowDialog.getLatestDialog()
        var tab: View? = null
        // The device list fills in as discovery answers, so the dialog is searched again on every
        // poll until the name appears.
        waitFor { tab = findText(dialog.window!!.decorView, name); tab != null }
        tab!!.performClick()
    }

    @Test
    fun castsToADlnaRendererThroughTheProxyAndControlsIt() {
        val tv = DlnaRendererStandIn.start("Living Room TV").also { renderer = it }
        // Set before playing() builds the player, so it is in place before the cast dialog opens.
        System.setProperty("valvanix.ssdp.address", tv.ssdpAddress)
        val activity = playing()
        pickDevice(activity, "Living Room TV")
        // Waits for both sides: the activity's castActive flag and the renderer's own state.
        waitFor { activity.castActive && tv.state == "PLAYING" }
        // The renderer was given the proxy's address, which serves the title's stream from this machine.
        assertEquals(unnamed.HlsProxyServer.currentUrl, tv.uri)
        assertTrue(tv.uri!!.endsWith("/stream.mp4"))
        assertEquals(View.VISIBLE, activity.binding.castOverlay.visibility)
        // The duration is read from the renderer after playback starts; 1:00 is the clip's length.
        waitFor { activity.binding.castOverlayDuration.text.toString() == "1:00" }

        val b = activity.binding
        // Play/pause toggles, so this first press pauses the playing renderer.
        b.castPlayPauseButton.performClick()
        waitFor { tv.state == "PAUSED_PLAYBACK" }
        b.castForwardButton.performClick()
        // The forward button is expected to move the renderer to at least 10 000 ms.
        waitFor { tv.positionMs() >= 10_000L }
        // Paused at 0:40 of the 1:00 clip: the overlay asks about every 1.5 s (the seeks check too) and waits for the end.
        repeat(3) { val at = tv.positionMs(); b.castForwardButton.performClick(); waitFor { tv.positionMs() > at } }
        val asked = tv.positionRequests
        // waitFor is used here as a plain 3 s wait that keeps the looper moving, so the overlay's
        // scheduled position queries really run.
        val until = System.currentTimeMillis() + 3000
        waitFor { System.currentTimeMillis() > until }
        // At about one query per 1.5 s, 3 s should bring roughly two; the bound of 10 leaves room
        // but fails if the overlay polls in a tight loop while paused.
        assertTrue(tv.positionRequests - asked < 10)
        assertTrue(activity.castActive)
        b.castVolumeButton.performClick()
        // The slider is set directly, then the dialog's positive button sends the value, which is
        // read back as the renderer's volume 55.
        activity.deviceSlider!!.value = 55f
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { tv.volume == 55 }

        // The notification's actions: play/pause, then stop.
        val service = Robolectric.buildService(CastKeepAliveService::class.java).create().startCommand(0, 1).get()
        // The notification passed to startForeground; three actions are expected and the first two
        // are used below.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(3, notification.actions.size)
        // The renderer was left paused, so the first action resumes it.
        notification.actions[0].actionIntent.send()
        waitFor { tv.state == "PLAYING" }
        // The second action stops the renderer and also ends the cast on the activity.
        notification.actions[1].actionIntent.send()
        waitFor { tv.state == "STOPPED" && !activity.castActive }
        assertEquals(View.GONE, b.castOverlay.visibility)
        assertFalse(CastKeepAliveService.isRunning)
    }

    @Test
    fun theCastSheetClosesWhenThePlayerIsRecreated() {
        val tv = DlnaRendererStandIn.start("Study TV").also { renderer = it }
        System.setProperty("valvanix.ssdp.address", tv.ssdpAddress)
        BrowseActivityTest.useStandIns()
        // Read only for the effect of its first access; the value is not kept.
        unnamed.TestSources.site
        // Interstellar, played from its card on Home
        controller = BrowseActivityTest.openHomeThroughGate().openCard("Interstellar").play()
        val activity = controller!!.get()
        pickDevice(activity, "Study TV")
        waitFor { activity.castActive }
        // A second press while casting opens the sheet under the tag "cast"; idle lets the
        // fragment transaction finish.
        activity.binding.castButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("cast") != null)
        // Turned or restored, the sheet comes back without its device and closes.
        controller!!.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Checked on the new activity the controller now holds, not the one recreate replaced.
        assertEquals(null, controller!!.get().supportFragmentManager.findFragmentByTag("cast"))
    }

    @Test
    fun aRendererThatStopsAnsweringFailsTheCast() {
        val tv = DlnaRendererStandIn.start("Bedroom TV").also { renderer = it }
        System.setProperty("valvanix.ssdp.address", tv.ssdpAddress)
        val activity = playing()
        activity.binding.castButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        var tab: View? = null
        waitFor { tab = findText(dialog.window!!.decorView, "Bedroom TV"); tab != null }
        // The renderer goes silent only after it is listed, so discovery succeeds and the cast
        // itself fails.
        tv.stopAnswering()
        tab!!.performClick()
        // Built from the same format resource and device name, so the check does not depend on the
        // message's wording.
        val failed = activity.getString(org.valvanix.playerz.R.string.cast_failed_fmt, "Bedroom TV")
        // Allows 30 s rather than the default 20 s for the unanswered requests to end in the
        // failure toast.
        waitFor(30000) { ShadowToast.getTextOfLatestToast() == failed }
        assertFalse(activity.castActive)
        assertEquals(View.GONE, activity.binding.castOverlay.visibility)
    }

    @Test
    fun castsToACastDeviceAndControlsIt() {
        // No renderer is started here; the device is named only by this property.
        System.setProperty("valvanix.cast.device", "Kitchen Chromecast")
        BrowseActivityTest.useStandIns()
        val site = unnamed.TestSources.site
        // Interstellar, played from its card on Home
        controller = BrowseActivityTest.openHomeThroughGate().openCard("Interstellar").play()
        val activity = controller!!.get()
        pickDevice(activity, "Kitchen Chromecast")
        val b = activity.binding
        // The status text marks that playback began on the device.
        waitFor { b.castStatus.text.toString() == activity.getString(org.valvanix.playerz.R.string.cast_status_playing) }
        val session = unnamed.SessionHost.getInstance(activity).sessions.currentSession() as unnamed.wf
        val device = session.j!!
        // The device plays the title's stream that the player played
        assertEquals(activity.currentSource!!.url, device.d()!!.k)
        assertTrue(device.d()!!.k!!.startsWith(site.media.baseUrl + "/video.mp4"))
        assertEquals("Kitchen Chromecast", b.castDeviceName.text.toString())
        assertEquals(View.VISIBLE, b.castOverlay.visibility)

        b.castPlayPauseButton.performClick()
        // Pausing is checked both on the device and in the status line.
        waitFor { !device.isPlaying() && b.castStatus.text.toString() == activity.getString(org.valvanix.playerz.R.string.cast_status_paused) }
        b.castForwardButton.performClick()
        waitFor { device.a() >= 10_000L }
        b.castVolumeButton.performClick()
        activity.deviceSlider!!.value = 40f
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { session.i!!.l == 0.4 }

        // The notification's play/pause reaches the device; the row's one stop icon ends the session.
        activity.sendBroadcast(Intent(CastKeepAliveService.ACTION_PLAY_PAUSE).setPackage(activity.packageName))
        waitFor { device.isPlaying() }
        // While casting, the player's own stop button is hidden, leaving the cast row's stop as
        // the only one.
        assertEquals(View.GONE, b.stopButton.visibility)
        b.castStopButton.performClick()
        waitFor { !activity.castActive }
        // Stopping ends the session, so the host has none current afterwards.
        assertEquals(null, unnamed.SessionHost.getInstance(activity).sessions.currentSession())
        assertEquals(1, device.getPlayerState())
        assertEquals(View.GONE, b.castOverlay.visibility)
    }
}
