package org.valvanix.playerz.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.openCard
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.openHomeThroughGate
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.play
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.searchAndOpen
import unnamed.HlsProxyServer
import unnamed.MediaListAdapter
import unnamed.ServerRow
import unnamed.TestSources

/** The player's sources: the finders, the sources tab, the proxy, moving on from a dead source. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class PlayerSourcesTest {
    private val site = TestSources.site
    private var controller: ActivityController<PlayerActivity>? = null

    @Before
    fun useTmdb() {
        System.setProperty("valvanix.tmdb.url", ListsTestSupport.tmdb.baseUrl)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        System.clearProperty("valvanix.scraper.url")
    }

    private fun open(query: String): PlayerActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?$query"))
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun waitFor(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun inception(): PlayerActivity {
        val activity = open("title=Inception&year=2010&type=movie&tmdb_id=27205")
        waitFor { activity.loadedProviders != null && !activity.isLoadingSources && !activity.isLoadingLinks }
        return activity
    }

    private fun labels(activity: PlayerActivity) = activity.sources.map { it.provider }

    /** Picks the source called [label] in the sources sheet (its rows: ClickHandler 11, ActionLambda 9). */
    private fun pick(activity: PlayerActivity, label: String) {
        activity.binding.sourcesButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun find(v: View): androidx.recyclerview.widget.RecyclerView? = v as? androidx.recyclerview.widget.RecyclerView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        list.findViewHolderForAdapterPosition(labels(activity).indexOf(label))!!.itemView.performClick()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    private fun playing(activity: PlayerActivity, label: String) =
        activity.currentSource?.provider == label && activity.player?.getPlaybackState() == 3

    @Test
    fun sourcesTabListsTheSourcesFoundForTheTitle() {
        val activity = inception()
        val b = activity.binding
        assertEquals(1, b.sourceTabs.selectedTabPosition)
        assertEquals(View.VISIBLE, b.sourceList.visibility)
        // the provider's players in its page's order, and the addon host's stream
        assertEquals(setOf("HDFilme · Player 1", "HDFilme · Player 2", "Addon MP4"), labels(activity).toSet())
        assertTrue(labels(activity).indexOf("HDFilme · Player 1") < labels(activity).indexOf("HDFilme · Player 2"))
        assertEquals("${site.baseUrl}/embed/direct/inception-2010", activity.sources.single { it.provider == "HDFilme · Player 2" }.headers["Referer"])
        val rows = (b.sourceList.adapter as MediaListAdapter).items.map { (it as ServerRow).name }
        assertEquals(labels(activity), rows)
    }

    @Test
    fun anEpisodesSourcesComeFromItsEpisodePage() {
        val activity = open("title=Dark&year=2017&type=tv&tmdb_id=70523&season=1&episode=2")
        waitFor { activity.loadedProviders != null && !activity.isLoadingSources && !activity.isLoadingLinks }
        assertEquals(listOf("HDFilme · Player 1"), labels(activity))
        assertTrue("/title/dark-2017/1/2" in site.requests)
    }

    @Test
    fun aTitleNoProviderHasShowsNoSource() {
        val activity = open("title=Sintel&year=2010&type=movie&tmdb_id=45745")
        waitFor { activity.binding.retryButton.visibility == View.VISIBLE }
        assertTrue(activity.sources.isEmpty())
        assertEquals(activity.getString(org.valvanix.playerz.R.string.player_no_source), activity.binding.statusText.text.toString())
    }

    @Test
    fun pickingASourcePlaysItThroughTheProxy() {
        val activity = inception()
        waitFor { activity.player?.getPlaybackState() == 3 }
        pick(activity, "HDFilme · Player 2")
        val played = { activity.player!!.exo.currentMediaItem?.localConfiguration?.uri?.toString() }
        waitFor { playing(activity, "HDFilme · Player 2") && played() == HlsProxyServer.currentUrl }
        val proxy = HlsProxyServer.instance!!
        assertEquals("${site.media.baseUrl}/video.mp4", proxy.sourceUrl)
        assertEquals("${site.baseUrl}/embed/direct/inception-2010", proxy.headers["Referer"])
        assertTrue(played()!!.endsWith("/stream.mp4"))
    }

    /** Inception played from Home: a dead source picked in its sources list counts down to the row after it. */
    @Test
    fun aDeadSourceMovesOnToTheNextAfterTheCountdown() {
        System.setProperty("valvanix.scraper.url", site.baseUrl)
        BrowseActivityTest.useStandIns()
        controller = openHomeThroughGate().openCard("Inception").play()
        val activity = controller!!.get()
        waitFor { activity.loadedProviders != null && !activity.isLoadingSources && !activity.isLoadingLinks }
        assertEquals(setOf("Addon MP4", "Backend HLS", "HDFilme · Player 1", "HDFilme · Player 2"), labels(activity).toSet())
        pick(activity, "HDFilme · Player 1")
        var countedDown = false
        waitFor(30000) {
            countedDown = countedDown || activity.binding.statusText.text.startsWith("Starts in")
            playing(activity, "HDFilme · Player 2")
        }
        assertTrue(countedDown)
        assertEquals(labels(activity).indexOf("HDFilme · Player 2"), activity.currentIndex)
    }

    /** The scraping backend's HLS stream (packed audio segments), picked in the sources sheet of a title played from Home, plays on. */
    @Test
    fun pickingTheBackendsHlsStreamPlaysIt() {
        System.setProperty("valvanix.scraper.url", site.baseUrl)
        BrowseActivityTest.useStandIns()
        controller = openHomeThroughGate().openCard("Inception").play()
        val activity = controller!!.get()
        waitFor { activity.loadedProviders != null && !activity.isLoadingSources && !activity.isLoadingLinks }
        pick(activity, "Backend HLS")
        waitFor { playing(activity, "Backend HLS") && activity.player!!.getCurrentPosition() > 5_000L }
        assertEquals("Hls", activity.currentSource!!.type)
    }

    /**
     * An episode whose first source is the backend's HLS stream, played from its page found in Search,
     * starts on it by itself; its playlist's English track is found after German gave none, and again after "Off".
     */
    @Test
    fun anEpisodeStartsOnTheBackendsHlsStreamAndFindsItsSubtitlesAgain() {
        System.setProperty("valvanix.scraper.url", site.baseUrl)
        BrowseActivityTest.useStandIns()
        controller = openHomeThroughGate().searchAndOpen("dark").play()
        val activity = controller!!.get()
        waitFor { playing(activity, "Backend HLS") && activity.player!!.getCurrentPosition() > 0L }
        assertEquals(0, activity.currentIndex)
        fun menu(item: Int) {
            activity.binding.subtitlesButton.performClick()
            val menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            menu.clickOnItem(menu.items.indexOf(activity.getString(item)))
        }
        fun language(name: String) {
            menu(R.string.subtitle_languages)
            val rows = ArrayList<View>()
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(rows, name, View.FIND_VIEWS_WITH_TEXT)
            rows.single().performClick()
        }
        language("Deutsch")
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.subtitle_none_found) }
        ShadowToast.reset()
        language("English")
        waitFor { activity.subtitleCues.size == 10 && activity.binding.subtitleSearchProgress.visibility == View.GONE }
        menu(R.string.subtitle_off)
        menu(R.string.subtitle_auto_pick)
        waitFor { activity.binding.subtitleSearchProgress.visibility == View.GONE }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertEquals(false, activity.subtitlesHidden)
    }

    /**
     * An embed page whose stream only its script names: the player loads it in a WebView and plays
     * the stream request its client sees. Robolectric's WebView loads no page and runs no script, so
     * the test makes the request the page's script makes (src = base + "/video" + ".mp4").
     */
    @Test
    fun aStreamSniffedFromAnEmbedPageIsPlayed() {
        val activity = open("title=The Matrix&year=1999&type=movie&tmdb_id=603")
        val embed = "${site.baseUrl}/embed/script/the-matrix-1999"
        waitFor { activity.webView != null }
        assertEquals("Embed", activity.sources.single().type)
        val shadow = shadowOf(activity.webView)
        assertEquals(embed, shadow.lastLoadedUrl)
        val stream = "${site.media.baseUrl}/video.mp4"
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(stream)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        shadow.webViewClient.shouldInterceptRequest(activity.webView, request)
        waitFor { activity.currentSource?.url == stream && activity.player?.getPlaybackState() == 3 }
        assertEquals("Mp4", activity.currentSource!!.type)
        assertEquals(embed, activity.currentSource!!.headers["Referer"])
        assertEquals(listOf(stream), activity.sources.map { it.url })
        assertEquals(stream, HlsProxyServer.instance!!.sourceUrl)
    }

    private fun loaded(query: String): PlayerActivity {
        val activity = open(query)
        waitFor { activity.loadedProviders != null && !activity.isLoadingSources && !activity.isLoadingLinks }
        return activity
    }

    /** The lite sources' streams (the aggregate search) join the list under their tag; a link that doesn't answer is dropped. */
    @Test
    fun theAggregateSearchsStreamsAreListed() {
        val activity = loaded("title=Interstellar&year=2014&type=movie&tmdb_id=157336")
        val tag = unnamed.ExternalSourceClient.buildTag(unnamed.ExternalSourceClient.emptyTags.first())
        val lite = activity.sources.filter { it.provider == tag }
        assertEquals(listOf("${site.media.baseUrl}/video.mp4?from=lite&source=alpha&n=0"), lite.map { it.url })
        assertEquals("Mp4", lite.single().type)
        assertTrue(activity.sources.none { "missing.mp4" in it.url })
        assertTrue("/lite/beta" in site.requests)
    }

    /** A player page on a host the player doesn't support is skipped: neither asked for nor listed. */
    @Test
    fun aServerOnAnUnsupportedHostIsSkipped() {
        val activity = loaded("title=Interstellar&year=2014&type=movie&tmdb_id=157336")
        assertTrue("/embed/direct/interstellar-2014" in site.requests)
        assertTrue("/embed/hls/interstellar-2014" !in site.requests)
        assertEquals(listOf("HDFilme · Player 1"), labels(activity).filter { it.startsWith("HDFilme") })
    }

    /** The site is down for the first search: nothing is found, the reload with a retry's limits finds the episode's player and plays it. */
    @Test
    fun aReloadFindsWhatTheFirstSearchMissed() {
        site.failing.set(1)
        val activity = open("title=Breaking Bad&year=2008&type=tv&tmdb_id=1396&season=1&episode=1")
        waitFor(30000) { playing(activity, "HDFilme · Player 1") }
        assertEquals(0, site.failing.get())
        assertEquals(1, activity.retryCount)
        assertEquals(listOf("HDFilme · Player 1"), labels(activity))
    }

    /** A provider whose site fails counts as failed; the other finders' sources are still listed and play. */
    @Test
    fun aProviderThatFailsLeavesTheOthersSources() {
        site.failing.set(1000)
        try {
            val activity = loaded("title=Inception&year=2010&type=movie&tmdb_id=27205")
            assertEquals(listOf("Addon MP4"), labels(activity))
            assertEquals(1, activity.failedCount)
            waitFor { playing(activity, "Addon MP4") }
        } finally {
            site.failing.set(0)
        }
    }

    /**
     * Breaking Bad S1E3 and S1E4: TMDB lists them, the site doesn't. The end of S1E2 goes on to S1E3,
     * which stays after "No source found"; next stops at S1E4, the season's last.
     */
    @Test
    fun anEpisodeWithoutASourceStaysAndNextStopsAtTheSeasonsLast() {
        BrowseActivityTest.useStandIns()
        val page = openHomeThroughGate().searchAndOpen("breaking")
        // S1E2, picked in the page's episode list
        waitFor { page.binding.seasonSection.visibility == View.VISIBLE }
        page.binding.episodeButton.performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 4 }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        assertEquals("Play S1 E2", page.binding.playLabel.text.toString())
        controller = page.play()
        val activity = controller!!.get()
        assertTrue(playing(activity, "HDFilme · Player 1"))
        activity.player!!.exo.seekTo(activity.player!!.getDuration() - 700L)
        waitFor(30000) { activity.movieInfo?.episode == 3 && activity.binding.retryButton.visibility == View.VISIBLE }
        // Two seconds of the player's ticks on the "No source found" screen
        var ticks = 0
        waitFor { ++ticks > 100 }
        assertEquals(3, activity.movieInfo?.episode)
        activity.binding.nextButton.performClick()
        waitFor(30000) { activity.movieInfo?.episode == 4 && activity.binding.retryButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.nextButton.visibility)
        activity.sendBroadcast(Intent(activity.nextEpisodeAction).setPackage(activity.packageName))
        ticks = 0
        waitFor { ++ticks > 100 }
        assertEquals(4, activity.movieInfo?.episode)
        assertTrue(site.requests.none { it.startsWith("/title/breaking-bad-2008/1/5") })
    }
}
