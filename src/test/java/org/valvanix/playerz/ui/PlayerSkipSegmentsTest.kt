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
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.play
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.searchAndOpen
import unnamed.SegmentType
import unnamed.SkipSegment

/** Skip intro/recap/outro: IntroDB first, else AniSkip through the anime_tmdb_mal.txt asset (stubs/SkipTimesStandIn.kt). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class PlayerSkipSegmentsTest {
    private lateinit var stream: stubs.StreamStandIn
    private lateinit var skipTimes: stubs.SkipTimesStandIn
    private var controller: ActivityController<PlayerActivity>? = null

    @Before
    fun startStandIns() {
        stream = stubs.StreamStandIn.start()
        skipTimes = stubs.SkipTimesStandIn.start()
        System.setProperty("valvanix.introdb.url", skipTimes.baseUrl)
        System.setProperty("valvanix.aniskip.url", skipTimes.baseUrl)
        System.setProperty("valvanix.tmdb.url", ListsTestSupport.tmdb.baseUrl)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        stream.stop()
        skipTimes.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The player on an episode, once its lookup is done. */
    private fun episode(query: String): PlayerActivity {
        val url = Uri.encode(stream.baseUrl + "/video.mp4")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?type=tv&$query&url=$url"))
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val activity = controller!!.get()
        waitFor { activity.player?.getPlaybackState() == 3 && activity.segmentsLookedUp != null }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The player that Play starts on the page of the one title found in Home's search for [query]. */
    private fun playedFromSearch(query: String): PlayerActivity {
        BrowseActivityTest.useStandIns()
        unnamed.TestSources.site
        controller = BrowseActivityTest.openHomeThroughGate().searchAndOpen(query).play()
        return controller!!.get()
    }

    /** Breaking Bad S1E1, played from its page found in Search; its outro skipped, with autoplay on, goes on to S1E2. */
    @Test
    fun introDbSegmentsShowTheSkipButtonThatSkips() {
        val activity = playedFromSearch("breaking")
        waitFor { activity.skipSegments.isNotEmpty() }
        assertEquals(listOf(SkipSegment(SegmentType.INTRO, 5000, 20000), SkipSegment(SegmentType.OUTRO, 52000, 59000)), activity.skipSegments)
        // Played on into the intro (5 s), after the controls hid (4 s): the button shows by itself
        waitFor { activity.binding.skipButton.isShown && activity.binding.controlsOverlay.visibility == View.GONE }
        assertEquals("Skip intro", activity.binding.skipButton.text.toString())
        activity.binding.skipButton.performClick()
        waitFor { activity.player!!.getCurrentPosition() >= 20000L }
        assertEquals(View.GONE, activity.binding.skipButton.visibility)
        assertTrue(skipTimes.requests.none { it.startsWith("/v2/") })
        activity.player!!.exo.seekTo(53_000L)
        waitFor { activity.binding.skipButton.isShown }
        assertEquals("Skip outro", activity.binding.skipButton.text.toString())
        activity.binding.skipButton.performClick()
        waitFor { activity.movieInfo?.episode == 2 && activity.player?.getPlaybackState() == 3 }
        assertTrue(activity.errorDialog?.isShowing != true)
    }

    /** Breaking Bad S1E1's intro skipped, then next and previous: S1E1, loaded again, offers its skip again. */
    @Test
    fun anEpisodeLoadedAgainOffersItsSkipAgain() {
        val activity = playedFromSearch("breaking")
        waitFor { activity.skipSegments.isNotEmpty() && activity.binding.nextButton.visibility == View.VISIBLE }
        activity.player!!.exo.seekTo(6_000L)
        waitFor { activity.binding.skipButton.isShown }
        activity.binding.skipButton.performClick()
        activity.binding.nextButton.performClick()
        waitFor { activity.movieInfo?.episode == 2 && activity.player?.getPlaybackState() == 3 }
        activity.binding.prevButton.performClick()
        waitFor { activity.movieInfo?.episode == 1 && activity.player?.getPlaybackState() == 3 && activity.skipSegments.isNotEmpty() }
        activity.player!!.exo.seekTo(6_000L)
        waitFor { activity.binding.skipButton.isShown }
        assertEquals("Skip intro", activity.binding.skipButton.text.toString())
    }

    /**
     * An anime found in Search (in the asset's map, IntroDB has none): its episode's skip button has
     * AniSkip's times. The season's only episode, played to its end, closes the player.
     */
    @Test
    fun anAnimeEpisodeFoundInSearchSkipsItsIntroWithAniSkipsTimes() {
        val activity = playedFromSearch("bebop")
        waitFor { activity.skipSegments.isNotEmpty() }
        assertEquals(listOf(SkipSegment(SegmentType.INTRO, 4500, 19000), SkipSegment(SegmentType.OUTRO, 280000, 298500)), activity.skipSegments)
        assertEquals("/segments?imdb_id=tt0213338&season=1&episode=1", skipTimes.requests[0])
        assertEquals("/v2/skip-times/1/1?types=op&types=ed&episodeLength=300", skipTimes.requests[1])
        waitFor { activity.binding.skipButton.visibility == View.VISIBLE }
        activity.binding.skipButton.performClick()
        waitFor { activity.player!!.getCurrentPosition() >= 19000L }
        activity.player!!.exo.seekTo(activity.player!!.getDuration() - 700L)
        waitFor { activity.isFinishing }
    }

    @Test
    fun noSegmentsForATitleOutsideTheMapOrALaterSeason() {
        val dark = episode("title=Dark&tmdb_id=70523&imdb_id=tt5753856&season=1&episode=1")
        assertEquals(emptyList<SkipSegment>(), dark.skipSegments)
        assertEquals(View.GONE, dark.binding.skipButton.visibility)
        controller?.pause()?.stop()?.destroy()
        // AniSkip's MAL id is the first season's: a later one asks nothing of it
        val later = episode("title=Cowboy%20Bebop&tmdb_id=30991&season=2&episode=1")
        assertEquals(emptyList<SkipSegment>(), later.skipSegments)
        assertEquals(listOf("/segments?imdb_id=tt5753856&season=1&episode=1"), skipTimes.requests)
    }
}
