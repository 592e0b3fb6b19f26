/*
 * Checks how PlayerActivity gets sources from the scraping backend's server-sent events. One test
 * points the scraper url property at the shared test site and opens the player on a title given
 * without a url. The other feeds raw event payloads straight to ServerEventParser. The property is
 * cleared after each test.
 */
package org.valvanix.playerz.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.valvanix.playerz.scraper.StreamSource
import unnamed.ActionLambda
import unnamed.DoneResult
import unnamed.IgnoredResult
import unnamed.ParseResults
import unnamed.ServerEventParser
import unnamed.TestSources
import unnamed.s30
import unnamed.t40

/**
 * The scraping backend's server-sent events: the source they name reaches the sources tab.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerBackendSourcesTest {
    private val site = TestSources.site
    private var controller: ActivityController<PlayerActivity>? = null

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        System.clearProperty("valvanix.scraper.url")
    }

    @Test
    fun theBackendsSourceReachesTheSourcesTab() {
        System.setProperty("valvanix.scraper.url", site.baseUrl)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?title=Inception&year=2010&type=movie&tmdb_id=27205"))
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val activity = controller!!.get()
        val end = System.currentTimeMillis() + 20000
        // Loops until providers are loaded and neither sources nor links are still loading, and
        // fails after 20 s of wall time.
        while (activity.loadedProviders == null || activity.isLoadingSources || activity.isLoadingLinks) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // the first of the backend's sources (its HLS stream): reading stops once it came
        val backend = activity.sources.filter { it.provider.startsWith("Backend") }
        assertEquals(listOf(StreamSource("Backend HLS", "${site.media.baseUrl}/hls/index.m3u8", null, "Hls")), backend)
        // The site's request log shows that the sources came over its event endpoint.
        assertTrue("/sse/sources" in site.requests)
    }

    @Test
    fun aMalformedEventIsSkipped() {
        val first = t40()
        var cancelled = false
        val action = ActionLambda(-1, first, object : s30 { override fun cancel() { cancelled = true } })
        // A cut-off body and a blank url each yield the shared empty result, and nothing reaches
        // the action's target.
        assertSame(ParseResults.empty, ServerEventParser.parseMessage("{\"type\":\"source\",\"source\":{\"url\":", action))
        assertSame(ParseResults.empty, ServerEventParser.parseMessage("{\"type\":\"source\",\"source\":{\"url\":\" \"}}", action))
        assertNull(first.k)
        // A well-formed source yields IgnoredResult, but it still hands its StreamSource, with
        // type Mp4, to the action's target and runs the cancel hook.
        assertSame(IgnoredResult, ServerEventParser.parseMessage("{\"type\":\"source\",\"source\":{\"url\":\"http://h/a.mp4\"}}", action))
        assertEquals(StreamSource("Vyla", "http://h/a.mp4", null, "Mp4"), first.k)
        assertTrue(cancelled)
        // A done event parses to a DoneResult that carries its total.
        assertEquals(3, (ServerEventParser.parseMessage("{\"type\":\"done\",\"total\":3}", action) as DoneResult).total)
    }
}
