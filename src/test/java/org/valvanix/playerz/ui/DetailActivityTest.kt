/*
 * Robolectric tests that drive DetailActivity against a local TMDB server, TmdbStandIn, which is
 * started once for the class. The open helper builds a plain activity and calls
 * DetailActivity.start on it. It then takes the intent that call sent and builds the detail page
 * from it, so every page is reached by the same path as a poster click. Loads finish on IO
 * threads, so each test polls with waitFor until some view shows the loaded data, and only then
 * asserts. RecyclerViews are measured and laid out by hand through layOut, so their child rows
 * exist before texts reads them.
 */
package org.valvanix.playerz.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import stubs.TmdbStandIn
import unnamed.HistoryStore
import unnamed.LegacyCacheStore
import unnamed.MyListStore

/** The detail screen, opened as a poster click opens it (DetailActivity.start), on the TMDB stand-in. */
@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {
    companion object {
        /**
         * Shared by every test in the class. startStandIn sets it before the first test and
         * stopStandIn stops it after the last.
         */
        private lateinit var tmdb: TmdbStandIn

        @BeforeClass @JvmStatic
        fun startStandIn() {
            // The system properties below point the TMDB base URL and image host at this server's
            // baseUrl. They are set here, before any test opens a page. Images are served under
            // /t/p of the same base.
            tmdb = TmdbStandIn.start()
            System.setProperty("valvanix.tmdb.url", tmdb.baseUrl)
            System.setProperty("valvanix.tmdb.images", tmdb.baseUrl + "/t/p")
        }

        @AfterClass @JvmStatic
        fun stopStandIn() = tmdb.stop()
    }

    /** The page of the title, opened with the intent that DetailActivity.start sends. */
    private fun open(id: Int, mediaType: String, title: String): DetailActivity {
        // DetailActivity.start needs a context that can start activities. A bare Activity, built
        // and set up, serves as the launcher.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only the id, the title, a poster path built from the id and the media type carry values.
        // The other arguments are null, empty or 0.0, so the rating, tagline and cast asserted
        // later must come from the page's own loads.
        DetailActivity.start(from, TmdbMovie(id, title, "/p$id.jpg", null, "", "", 0.0, mediaType))
        // Robolectric records started intents instead of launching them. nextStartedActivity
        // returns this one, so the page gets exactly the extras that start put in.
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper until [done] holds (the loads run on IO threads against the stand-in). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The limit is 15 s of wall time. A load that never finishes fails with "timed out waiting
        // for <what>" instead of hanging the run.
        val end = System.currentTimeMillis() + 15_000
        // done is checked before the looper runs, so a condition that already holds returns at
        // once. idle runs callbacks that the IO threads posted to the main thread, and the 20 ms
        // sleep gives those threads time to work.
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Measures exactly 1080 px wide and at most 600 px tall, then lays out at the measured height.
     * This makes the RecyclerView create child views for the rows that fit.
     */
    private fun RecyclerView.layOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
    }

    /**
     * Reads the TextView with the given id from each laid-out child, in child order. The !! fails
     * the test if a row has no such view.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    @Test
    fun titlePageShowsTheDetails() {
        val page = open(550, "movie", "Fight Club")
        val b = page.binding
        // The cast section turning visible is the sign that the details have loaded and been bound
        // to the page.
        waitFor("details") { b.castSection.visibility == View.VISIBLE }
        assertEquals("Fight Club", b.title.text.toString())
        assertEquals("1999  •  139min  •  Drama, Thriller", b.metaText.text.toString())
        assertEquals("8.4", b.ratingText.text.toString())
        assertEquals("17+", b.certificationBadge.text.toString())
        assertEquals("\"Mischief. Mayhem. Soap.\"", b.tagline.text.toString())
        assertTrue(b.overview.text.startsWith("An insomniac office worker"))
        assertEquals(listOf("Brad Pitt", "Edward Norton"), b.castList.layOut().texts(R.id.castName))
        // A movie has no season row.
        assertEquals(View.GONE, b.seasonSection.visibility)
    }

    @Test
    fun detailsThatCannotLoadShowTheFailure() {
        // Id 999999 is taken down the failure path, as the test name says. The title passed in
        // does not affect the result.
        val page = open(999999, "movie", "Gone")
        // On failure the overview is filled with the detail_failed_load text, so waiting for any
        // overview text is enough.
        waitFor("failure") { page.binding.overview.text.isNotEmpty() }
        assertEquals(page.getString(R.string.detail_failed_load), page.binding.overview.text.toString())
        // Alpha 1 means the content body ends fully opaque after a failure, not left faded. The
        // cast section stays hidden because no cast arrived.
        assertEquals(1f, page.binding.detailContentBody.alpha)
        assertEquals(View.GONE, page.binding.castSection.visibility)
    }

    @Test
    fun showPicksAnEpisode() {
        val page = open(66732, "tv", "Stranger Things")
        val b = page.binding
        // For a tv title the season section appears once the seasons have loaded. It starts on
        // season 1, episode 1, as the play label shows.
        waitFor("seasons") { b.seasonSection.visibility == View.VISIBLE }
        assertEquals("Season 1", b.seasonLabel.text.toString())
        assertEquals("Play S1 E1", b.playLabel.text.toString())
        b.episodeButton.performClick()
        // The episode dialog may not exist right after the click, so the test polls until an
        // AlertDialog is the latest one shown.
        waitFor("episodes") { ShadowDialog.getLatestDialog() is AlertDialog }
        val episodes = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("1. Chapter One: The Vanishing of Will Byers", episodes.listView.adapter.getItem(0).toString())
        // Position 1 is the second episode. The pick updates both the episode label and the play
        // label.
        episodes.listView.performItemClick(null, 1, 1L)
        assertEquals("Episode 2", b.episodeLabel.text.toString())
        assertEquals("Play S1 E2", b.playLabel.text.toString())
        // The show reopens at the episode picked last.
        val again = open(66732, "tv", "Stranger Things").binding
        waitFor("seasons again") { again.seasonSection.visibility == View.VISIBLE }
        assertEquals("Play S1 E2", again.playLabel.text.toString())
    }

    @Test
    fun seasonPickerLoadsTheSeason() {
        val page = open(66732, "tv", "Stranger Things")
        val b = page.binding
        waitFor("seasons") { b.seasonSection.visibility == View.VISIBLE }
        // The season picker lists both seasons; picking the second starts at its first episode.
        b.seasonButton.performClick()
        // Unlike the episode picker, this dialog is read straight after the click without waiting.
        // It must therefore show at once from the seasons already loaded.
        val seasons = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, seasons.listView.adapter.count)
        // Index 1 selects season 2 and resets the episode to 1 before that season's episodes have
        // loaded.
        seasons.listView.performItemClick(null, 1, 1L)
        assertEquals("Season 2", b.seasonLabel.text.toString())
        assertEquals("Play S2 E1", b.playLabel.text.toString())
        // seasonEpisodes is keyed by season number. The episode dialog is opened only once key 2
        // is present, so it lists season 2's episodes.
        waitFor("season 2 episodes") { 2 in page.seasonEpisodes }
        b.episodeButton.performClick()
        val episodes = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("1. Chapter One: MADMAX", episodes.listView.adapter.getItem(0).toString())
    }

    @Test
    fun castMemberOpensTheActorDialog() {
        val page = open(550, "movie", "Fight Club")
        val cast = page.binding.castList
        waitFor("cast") { page.binding.castSection.visibility == View.VISIBLE }
        assertEquals(listOf("Brad Pitt", "Edward Norton"), cast.layOut().texts(R.id.castName))
        cast.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val movies = dialog.findViewById<RecyclerView>(R.id.actorMovies)!!
        // actorMovies becomes visible once the person load has finished, so it is the wait
        // condition for the name, role and facts checked below.
        waitFor("person") { movies.visibility == View.VISIBLE }
        assertEquals("Brad Pitt", dialog.findViewById<TextView>(R.id.actorName)!!.text.toString())
        assertEquals("Tyler Durden", dialog.findViewById<TextView>(R.id.actorKnownFor)!!.text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.actorFacts)!!.text.contains("Shawnee, Oklahoma, USA"))
        // The Wikipedia button searches for the actor's name.
        dialog.findViewById<View>(R.id.actorWikiButton)!!.performClick()
        // The search term is the percent-encoded name, with a space becoming %20. The button sends
        // it as a view intent, which the test reads through nextStartedActivity.
        assertEquals(
            "https://en.wikipedia.org/wiki/Special:Search?search=Brad%20Pitt&go=Go",
            shadowOf(page).nextStartedActivity.dataString,
        )
        // A title of the filmography opens its own page (the long-press hint has been seen).
        page.getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("long_press_discovered", true).commit()
        // The first filmography tile here is id 550, a movie, so the detail intent it starts must
        // carry 550 and "movie".
        movies.layOut().getChildAt(0).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals(550, next.getIntExtra(DetailActivity.EXTRA_TMDB_ID, 0))
        assertEquals("movie", next.getStringExtra(DetailActivity.EXTRA_MEDIA_TYPE))
    }

    @Test
    fun similarTitleOpensItsPage() {
        val page = open(550, "movie", "Fight Club")
        val similar = page.binding.similarList
        waitFor("similar titles") { page.binding.similarSection.visibility == View.VISIBLE }
        // Recommendations come before similar titles.
        assertEquals(listOf("The Matrix", "Inception", "Interstellar"), similar.layOut().texts(R.id.title))
        // The long-press hint has been seen, so a tap opens the title at once.
        page.getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("long_press_discovered", true).commit()
        // Child 1 is the second tile, Inception in the order asserted above, so the intent must
        // carry its id, 27205.
        similar.getChildAt(1).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(27205, next.getIntExtra(DetailActivity.TMDB_ID, 0))
        assertEquals("movie", next.getStringExtra(DetailActivity.MEDIA_TYPE))
    }

    @Test
    fun trailerButtonOpensTheVideo() {
        val page = open(550, "movie", "Fight Club")
        // The trailer button stays disabled until a video key has loaded. Its isEnabled is
        // therefore the wait condition, and the click then opens a watch URL carrying that key.
        waitFor("trailer key") { page.binding.trailerButton.isEnabled }
        page.binding.trailerButton.performClick()
        assertEquals("https://www.youtube.com/watch?v=qtRKdVHc-cE", shadowOf(page).nextStartedActivity.dataString)
    }

    @Test
    fun myListAndFavouritesToggle() {
        val page = open(603, "movie", "The Matrix")
        // detail is non-null once the details have loaded, and the buttons are pressed only after
        // that.
        waitFor("details") { page.detail != null }
        page.binding.myListButton.performClick()
        // The list button writes to MyListStore, while the toolbar's favourite icon writes to
        // LegacyCacheStore. Each store is checked separately.
        assertTrue(MyListStore.containsItem(603, page, "movie"))
        assertEquals(page.getString(R.string.detail_in_my_list), page.binding.myListButton.text.toString())
        // The favourite control sits inside the action view of the action_bar_icons menu item, so
        // it is reached through that view.
        page.binding.toolbar.menu.findItem(R.id.action_bar_icons).actionView!!.findViewById<View>(R.id.actionFavourite)!!.performClick()
        assertTrue(LegacyCacheStore.containsItem(603, page, "movie"))
    }

    @Test
    fun playRecordsHistoryAndStartsThePlayer() {
        val page = open(66732, "tv", "Stranger Things")
        waitFor("details") { page.detail != null }
        // Play writes a history entry and starts PlayerActivity. Both effects are checked below.
        page.binding.playButton.performClick()
        assertEquals("Stranger Things", HistoryStore.load(page).first().title)
        val player = shadowOf(page).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The player URI carries the title, year, type, imdb and tmdb ids, season and episode as
        // query parameters. Season 1, episode 1 is used because no episode was picked. startsWith
        // allows further parameters after these.
        assertTrue(player.dataString!!.startsWith("hdoaz://player?title=Stranger%20Things&year=2016&type=tv&imdb_id=tt4574334&tmdb_id=66732&season=1&episode=1"))
    }
}
