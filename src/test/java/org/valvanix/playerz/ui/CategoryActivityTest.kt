/*
 * Opens CategoryActivity as a Home row's "see all" would and checks paging, sorting, taps, the
 * long-press hint, Continue watching removal and recommendations against a local TMDB server. The
 * server starts once per class and its URLs go into system properties; its requests list records
 * each path asked for, so tests can see which pages were fetched. open() fills the static
 * pendingItems and the extras, then settle() idles the looper until loading stops and no new
 * request comes for 20 rounds. settle() and tap() also lay the grid out at 960 by 540 so view
 * holders exist to click.
 */
package org.valvanix.playerz.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.MaterialToolbar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import stubs.TmdbStandIn
import unnamed.AppPreferences
import unnamed.HistoryEntry
import unnamed.HistoryStore

@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {
    companion object {
        /**
         * Shared by every test in the class; tests that count requests clear its list first.
         */
        private lateinit var tmdb: TmdbStandIn

        @BeforeClass @JvmStatic
        fun startTmdb() {
            tmdb = TmdbStandIn.start()
            System.setProperty("valvanix.tmdb.url", tmdb.baseUrl)
            // Image URLs go under the same server's /t/p path.
            System.setProperty("valvanix.tmdb.images", tmdb.baseUrl + "/t/p")
        }

        @AfterClass @JvmStatic
        fun stopTmdb() = tmdb.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Only id, title, type, the year 2010 and the rating 8.0 are filled; the other fields stay
     * null or empty.
     */
    private fun movie(id: Int, title: String, type: String = "movie") = TmdbMovie(id, title, null, null, "", "2010", 8.0, type)

    /** Opens the screen as a Home row's "see all" does: its titles in pendingItems, the rest as extras. */
    private fun open(kind: String, rowItems: List<TmdbMovie>, rowPage: Int, genreId: Int = 0): CategoryActivity {
        CategoryActivity.pendingItems = ArrayList(rowItems)
        val intent = Intent(app, CategoryActivity::class.java)
            .putExtra("kind", kind).putExtra("title", "Row").putExtra("genre_id", genreId).putExtra("start_page", rowPage + 1)
        return settle(Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get())
    }

    /** Lets the page loads (and the prefetches they start) finish. */
    private fun settle(a: CategoryActivity): CategoryActivity {
        // quiet counts rounds in a row with loading off and the request count unchanged; 20 such
        // rounds of at least 20 ms end the wait. seen starts at -1 so the first round never
        // counts.
        var quiet = 0
        var seen = -1
        while (quiet < 20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            quiet = if (!a.loading && tmdb.requests.size == seen) quiet + 1 else 0
            seen = tmdb.requests.size
        }
        // Measured and laid out by hand since nothing draws here; without it the RecyclerView has
        // no view holders to find.
        a.rv.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
        a.rv.layout(0, 0, 960, 540)
        return a
    }

    private fun tap(a: CategoryActivity, position: Int) {
        a.rv.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
        a.rv.layout(0, 0, 960, 540)
        // Throws NullPointerException if position is not laid out within 960 by 540.
        a.rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun titles(a: CategoryActivity) = a.gridItems.map { it.title }

    /**
     * Reads the number after &page= in each discover request; toInt fails if another parameter
     * follows it.
     */
    private fun discoverPages() = tmdb.requests.filter { it.startsWith("/3/discover/movie") }.map { it.substringAfter("&page=").toInt() }

    @Test
    fun seeAllPagesOnFromTheRowWithoutRepeatsUntilNoMorePages() {
        // Cleared first since the server and its list outlive each test.
        tmdb.requests.clear()
        // The row showed page 0's two titles; the grid asks from page 1 on.
        val a = open("movies", listOf(movie(27205, "Inception"), movie(603, "The Matrix")), 0)
        assertEquals(listOf("Inception", "The Matrix", "Interstellar", "Fight Club", "WALL·E"), titles(a))
        // Page 1 came back with new titles, so page 2 was fetched at once; it held nothing new, so
        // no page 3 was asked for.
        assertEquals(listOf(1, 2), discoverPages())
        assertEquals(2, a.page)
        // A scroll at the end asks for the next page; nothing comes and nothing repeats.
        unnamed.ActivityScrollListener(a, 0).onScrolled(a.rv, 0, 10)
        settle(a)
        assertEquals(listOf(1, 2, 3), discoverPages())
        // Repeats are judged by id and media type together; five distinct entries match the five
        // shown.
        assertEquals(5, a.gridItems.distinctBy { "${it.id}_${it.mediaType}" }.size)
        assertEquals(5, a.rv.adapter!!.itemCount)

        // Trending's "see all" from its row's page 1 goes on from page 2 as well.
        tmdb.requests.clear()
        open("trending", emptyList(), 1)
        // Takes the value between page= and the next & in the first trending request.
        assertEquals("2", tmdb.requests.first { it.startsWith("/3/trending/all") }.substringAfter("page=").substringBefore('&'))
    }

    /** Clicks the toolbar's menu item [id] (TaskDispatcher 0). */
    private fun menu(a: CategoryActivity, id: Int) {
        a.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(id, 0)
        ShadowLooper.idleMainLooper()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun continueWatchingListsTitlesWithProgressOnOnePage() {
        // Only Breaking Bad has saved progress, so Fight Club, in history without progress, is
        // left out.
        HistoryStore.save(app, listOf(HistoryEntry(1396, "tv", "Breaking Bad", null, "2008", 2_000L), HistoryEntry(550, "movie", "Fight Club", null, "1999", 1_000L)))
        AppPreferences.saveWatchProgress(app, 1396, 0.3f, false)
        val a = open("continue", emptyList(), 0)
        assertEquals(listOf("Breaking Bad"), titles(a))
        assertEquals(View.GONE, a.findViewById<View>(R.id.emptyText)!!.visibility)

    }

    @Test
    fun aPosterOpensItsDetailPage() {
        // The flag is set so the first tap opens the title instead of showing the hint.
        app.getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("long_press_discovered", true).commit()
        val a = open("tv", emptyList(), 0)
        assertEquals(listOf("Stranger Things", "The Office"), titles(a))
        tap(a, 0)
        val started = shadowOf(a).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component!!.className)
        assertEquals(66732, started.getIntExtra("id", 0))
        assertEquals("tv", started.getStringExtra("media_type"))
    }

    @Test
    fun sortOrderPickedInTheDialogReordersTheGrid() {
        val a = open("movies", emptyList(), 0)
        menu(a, R.id.action_filter)
        val list = dialog().listView
        // Picks item 4 of the sort dialog; sortIndex must keep that same index.
        list.performItemClick(list.adapter.getView(4, null, list), 4, 4L)
        assertEquals(listOf("WALL·E", "The Matrix", "Interstellar", "Inception", "Fight Club"), titles(a))
        assertEquals(4, a.sortIndex)
    }

    @Test
    fun theFirstPosterTapTeachesTheLongPressThenOpensTheTitle() {
        app.getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("long_press_discovered", false).commit()
        val a = open("tv", emptyList(), 0)
        tap(a, 0)
        // 300 ms of looper time lets the hint overlay be added.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        val overlay = a.findViewById<android.view.ViewGroup>(android.R.id.content)!!.findViewWithTag<View>("hint_overlay")!!
        // The first tap was held back, so nothing has started yet.
        assertEquals(null, shadowOf(a).nextStartedActivity)
        // A tap on the hint closes it and makes the tap it held back; it never shows again.
        overlay.performClick()
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(null, a.findViewById<android.view.ViewGroup>(android.R.id.content)!!.findViewWithTag<View>("hint_overlay"))
        assertEquals(66732, shadowOf(a).nextStartedActivity.getIntExtra("id", 0))
        assertTrue(app.getSharedPreferences("valvanix_prefs", 0).getBoolean("long_press_discovered", false))
        // With the flag now saved, the second poster opens at once.
        tap(a, 1)
        assertEquals(2316, shadowOf(a).nextStartedActivity.getIntExtra("id", 0))
    }

    @Test
    fun longPressOnContinueWatchingOffersItsRemoval() {
        HistoryStore.save(app, listOf(HistoryEntry(1396, "tv", "Breaking Bad", null, "2008", 2_000L)))
        AppPreferences.saveWatchProgress(app, 1396, 0.3f, false)
        val a = open("continue", emptyList(), 0)
        // No new layout is needed: settle already laid out the grid at open.
        a.rv.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("Breaking Bad", sheet.findViewById<android.widget.TextView>(R.id.movieTitle)!!.text.toString())
        sheet.findViewById<View>(R.id.btnRemoveContinue)!!.performClick()
        assertFalse(sheet.isShowing)
        assertTrue(HistoryStore.load(app).isEmpty())
        // wprog_1396 holds the progress for that id and goes with the history entry.
        assertFalse(app.getSharedPreferences("valvanix_prefs", 0).contains("wprog_1396"))
        assertEquals("Removed from Continue Watching", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), titles(a))
    }

    @Test
    fun recommendedRanksWhatTheFavouritesAndHistorySuggest() {
        // Seeds: the favourite Fight Club (weight 2) and the watched The Matrix (1); both are left out.
        unnamed.LegacyCacheStore.toggleItem(app, unnamed.CacheEntry(8.4, 550, 1L, "movie", "Fight Club", null, null, "1999"))
        HistoryStore.save(app, listOf(HistoryEntry(603, "movie", "The Matrix", null, "1999", 1_000L)))
        val a = open("recommended", emptyList(), 0)
        // Inception is suggested by both seeds (average 1.5), Interstellar by The Matrix alone (1).
        assertEquals(listOf("Inception", "Interstellar"), titles(a))
    }

    /**
     * Collects the text of each TextView under v in depth-first order, parent before children.
     */
    private fun texts(v: View): List<String> =
        (if (v is android.widget.TextView) listOf(v.text.toString()) else emptyList()) +
            if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
}
