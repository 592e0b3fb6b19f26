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

/** The player's jobs, on media3 against the stream stand-in (stubs/StreamStandIn.kt). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class PlayerActivityTest {
    private lateinit var stream: stubs.StreamStandIn
    private var controller: ActivityController<PlayerActivity>? = null

    @Before
    fun startStandIn() {
        stream = stubs.StreamStandIn.start()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        stream.stop()
    }

    private fun open(query: String): PlayerActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?$query"))
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /** Runs the main looper until [done] holds (the player works on its own thread meanwhile). */
    private fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun opensTheTitleAndPlaysItsSource() {
        val url = "${stream.baseUrl}/video.mp4"
        val activity = open("title=Sintel&year=2010&type=movie&tmdb_id=45745&url=" + Uri.encode(url))
        waitFor { activity.player?.getPlaybackState() == 3 }
        assertEquals(url, activity.currentSource?.url)
        assertEquals("Mp4", activity.currentSource?.type)
        assertEquals(60_000L, activity.player!!.getDuration())
        assertEquals(View.GONE, activity.binding.loadingOverlay.visibility)
        assertEquals("Sintel", activity.binding.titleText.text.toString())
    }
}
