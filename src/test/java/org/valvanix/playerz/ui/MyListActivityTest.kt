/*
 * Robolectric tests of MyListActivity. Before each test the app is pointed at the servers from
 * ListsTestSupport and three titles are saved in MyListStore. The screen is then opened with a
 * bare intent. Titles are read from a tab's grid through ListsTestSupport, which switches the
 * ViewPager and lays the whole window out. Each read therefore shows the screen's state after
 * store changes, search, sort or selection. Some tests set selectionMode and selectedIds directly
 * and call notifyPagerChanged, which is the same state a tap sets. Others click, long-press or
 * send raw touch events to tiles.
 */
package org.valvanix.playerz.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.ListsTestSupport.waitFor
import java.time.Duration
import unnamed.CacheEntry
import unnamed.LegacyCacheStore
import unnamed.MyListStore

/** The My List screen, opened as Home's My List entry opens it (no extras). */
@RunWith(RobolectricTestRunner::class)
class MyListActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * addedAt is taken from the id, so each title gets a different timestamp. A vote of 0.0 marks
     * a missing vote, which opening the screen fills in from TMDB.
     */
    private fun entry(id: Int, type: String, title: String, year: String, vote: Double) =
        CacheEntry(vote = vote, id = id, addedAt = id.toLong(), type = type, title = title, posterPath = null, backdropPath = null, year = year)

    @Before
    fun saveThree() {
        // This must run before open. The vote sync then reaches the local TMDB server, and the
        // auth store uses plain preferences.
        ListsTestSupport.useStandIns(app)
        // Saved newest first, as toggleItem keeps them; The Matrix has no vote yet.
        MyListStore.saveItems(app, listOf(
            entry(27205, "movie", "Inception", "2010", 8.4),
            entry(603, "movie", "The Matrix", "1999", 0.0),
            entry(1396, "tv", "Breaking Bad", "2008", 8.9),
        ))
    }

    private fun open(): MyListActivity =
        Robolectric.buildActivity(MyListActivity::class.java, Intent(app, MyListActivity::class.java)).setup().get()

    private fun MyListActivity.page(tab: Int) = ListsTestSupport.myListPage(this, tab)

    private fun MyListActivity.tiles(tab: Int): List<View> {
        val grid = ListsTestSupport.myListGrid(this, tab)
        return (0 until grid.childCount).map { grid.getChildAt(it) }
    }

    private fun MyListActivity.titles(tab: Int) = tiles(tab).map { it.findViewById<TextView>(R.id.title)!!.text.toString() }

    @Test
    fun tabsShowMyListFavouritesMoviesAndSeriesAndFollowTheStores() {
        val a = open()
        assertEquals(listOf("My List", "Favourites", "Movies", "Series"),
            (0 until 4).map { a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!.getTabAt(it)!!.text.toString() })
        // Tab 2 holds only the movies and tab 3 only the tv title, each in stored order.
        assertEquals(listOf("Inception", "The Matrix", "Breaking Bad"), a.titles(0))
        assertEquals(listOf("Inception", "The Matrix"), a.titles(2))
        assertEquals(listOf("Breaking Bad"), a.titles(3))
        // Favourites, tab 1, starts empty, so its emptyText shows.
        assertEquals(View.VISIBLE, a.page(1).findViewById<View>(R.id.emptyText)!!.visibility)

        // A title saved elsewhere (the detail page's buttons) shows at once.
        LegacyCacheStore.toggleItem(app, entry(157336, "movie", "Interstellar", "2014", 8.4))
        // toggleItem adds a title that is not already stored. MyListStore puts the new title
        // first, so Fight Club leads tab 0 below without the screen being reopened.
        MyListStore.toggleItem(app, entry(550, "movie", "Fight Club", "1999", 8.4))
        assertEquals(listOf("Interstellar"), a.titles(1))
        assertEquals(listOf("Fight Club", "Inception", "The Matrix", "Breaking Bad"), a.titles(0))

        // Opening a title (what a tap on a poster does outside selection mode).
        a.onMovieClick.invoke(a.movieList[3])
        val started = shadowOf(a).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component!!.className)
        assertEquals(1396, started.getIntExtra("id", 0))
        assertEquals("tv", started.getStringExtra("media_type"))
    }

    @Test
    fun searchFieldFiltersAndSortOrderReorders() {
        val a = open()
        // setText filters at once: "Bad" leaves only Breaking Bad in My List and nothing in
        // Movies.
        a.findViewById<EditText>(R.id.myListSearch)!!.setText("Bad")
        assertEquals(listOf("Breaking Bad"), a.titles(0))
        assertEquals(emptyList<String>(), a.titles(2))

        a.findViewById<EditText>(R.id.myListSearch)!!.setText("")
        // The toolbar's sort (TaskDispatcher 7) and the picked order (ActivityClickListener 4).
        for ((order, titles) in listOf(3 to listOf("Breaking Bad", "Inception", "The Matrix"),
                1 to listOf("Breaking Bad", "Inception", "The Matrix"), 2 to listOf("Inception", "Breaking Bad", "The Matrix"))) {
            a.menu(R.id.action_filter)
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            list.performItemClick(list.adapter.getView(order, null, list), order, order.toLong())
            assertEquals(titles, a.titles(0))
        }
        // tabIndex ends at 2, the last order picked.
        assertEquals(2, a.tabIndex)
    }

    /** Clicks the toolbar's menu item [id] (TaskDispatcher 7). */
    private fun MyListActivity.menu(id: Int) {
        // Idling lets the dialog or redraw posted by the menu action appear before the caller
        // reads it.
        findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(id, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun selectAllAndDeleteEmptyTheShownTabOnly() {
        // Fight Club is saved only as a favourite, so deleting from My List must leave
        // LegacyCacheStore untouched.
        LegacyCacheStore.toggleItem(app, entry(550, "movie", "Fight Club", "1999", 8.4))
        val a = open()
        a.menu(R.id.action_select)
        // select_all picks every title of the shown tab, tab 0 here, with keys in id_type form.
        a.menu(R.id.action_select_all)
        assertEquals(setOf("27205_movie", "603_movie", "1396_tv"), a.selectedIds)
        a.menu(R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the confirmation, idling lets the refresh land. The store and the tab are then
        // both empty, and selection mode has ended.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(emptyList<CacheEntry>(), MyListStore.loadItems(app))
        assertEquals(listOf("Fight Club"), LegacyCacheStore.loadItems(app).map { it.title })
        assertEquals(emptyList<String>(), a.titles(0))
        assertTrue(!a.selectionMode && a.selectedIds.isEmpty())
    }

    @Test
    fun selectedTitlesAreMarkedUntilSelectionModeEnds() {
        val a = open()
        // What the toolbar's select action and a tap on a poster do (TaskDispatcher 7, ClickHandler2 6).
        a.selectionMode = true
        a.selectedIds.add("603_movie")
        // notifyPagerChanged redraws the pages so the tiles show the new selection state.
        a.notifyPagerChanged()
        val tiles = a.tiles(0)
        // A picked tile shows its overlay at full alpha. An unpicked tile is dimmed to 0.6 while
        // selecting.
        assertEquals(View.VISIBLE, tiles[1].findViewById<View>(R.id.selectionOverlay)!!.visibility)
        assertEquals(1.0f, tiles[1].alpha)
        assertEquals(0.6f, tiles[0].alpha)
        assertTrue(a.selectedKeys.contains("603_movie"))

        // exitSelectionMode clears the picks and restores the normal toolbar: the title "My List",
        // with select shown and delete hidden.
        a.exitSelectionMode()
        assertTrue(a.selectedIds.isEmpty())
        assertEquals(View.GONE, a.tiles(0)[1].findViewById<View>(R.id.selectionOverlay)!!.visibility)
        val toolbar = a.findViewById<MaterialToolbar>(R.id.toolbar)!!
        assertEquals("My List", toolbar.title.toString())
        assertTrue(toolbar.menu.findItem(R.id.action_select).isVisible)
        assertTrue(!toolbar.menu.findItem(R.id.action_delete).isVisible)
    }

    @Test
    fun openingSyncsTheMissingVotesFromTmdb() {
        val a = open()
        // The Matrix was saved with vote 0.0. Opening the screen fetches its vote, 8.2 from the
        // TMDB server here, and writes it back to the store.
        waitFor("the vote of The Matrix") { MyListStore.loadItems(app).first { it.id == 603 }.vote > 0.0 }
        assertEquals(8.2, MyListStore.loadItems(app).first { it.id == 603 }.vote, 0.0)
        // The list redraw happens separately from the store write, so the test waits again before
        // reading the tile's rating text.
        waitFor("the list to redraw") { (a.movieList[1] as TmdbMovie).voteAverage == 8.2 }
        assertEquals("8.2", a.tiles(0)[1].findViewById<TextView>(R.id.rating)!!.text.toString())
    }

    @Test
    fun anEmptyListSaysSo() {
        // Saving an empty list replaces the three titles saved in saveThree.
        MyListStore.saveItems(app, emptyList())
        val a = open()
        assertEquals(emptyList<String>(), a.titles(0))
        val empty = a.page(0).findViewById<TextView>(R.id.emptyText)!!
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals("Nothing here yet", empty.text.toString())
    }

    @Test
    fun tileTapOpensOrSelectsAndLongPressOffersTheTitlesOptions() {
        val a = open()
        // The tile that shows [position] now (a redrawn tile is a new view).
        fun tile(position: Int) = ListsTestSupport.myListGrid(a, 0).findViewHolderForAdapterPosition(position)!!.itemView
        // Outside selection mode a tap opens the title.
        tile(2).performClick()
        // Tile 2 is Breaking Bad, id 1396, so a tap outside selection mode opens its page.
        assertEquals(1396, shadowOf(a).nextStartedActivity.getIntExtra("id", 0))
        // In selection mode a tap picks it, a second tap puts it back.
        a.selectionMode = true
        tile(1).performClick()
        assertEquals(setOf("603_movie"), a.selectedIds.toSet())
        // The toolbar title counts the picks, and falls back to the prompt when none are left.
        assertEquals("1 selected", a.findViewById<MaterialToolbar>(R.id.toolbar)!!.title.toString())
        tile(1).performClick()
        assertTrue(a.selectedIds.isEmpty())
        assertEquals("Select items to remove", a.findViewById<MaterialToolbar>(R.id.toolbar)!!.title.toString())
        // A long press does nothing while selecting; otherwise it opens the title's options, whose
        // My List button takes it off the list.
        assertTrue(tile(0).performLongClick())
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)
        a.exitSelectionMode()
        // Outside selection mode the long press opens the options sheet for Inception.
        // btnRemoveContinue is hidden for this title, and btnMyList removes the title and closes
        // the sheet.
        tile(0).performLongClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Inception", sheet.findViewById<TextView>(R.id.movieTitle)!!.text.toString())
        assertEquals("Remove from My List", sheet.findViewById<TextView>(R.id.labelMyList)!!.text.toString())
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btnRemoveContinue)!!.visibility)
        sheet.findViewById<View>(R.id.btnMyList)!!.performClick()
        assertTrue(!sheet.isShowing)
        assertEquals(listOf("The Matrix", "Breaking Bad"), a.titles(0))
    }

    /** A finger held on a tile for the long-press time opens its options (TaskRunnable 1); a short touch is a tap. */
    @Test
    fun aHeldTouchOnATileOpensItsOptions() {
        val a = open()
        // The list redraws once the missing vote came in; the touches go to the tile drawn then.
        waitFor("the list to redraw") { (a.movieList[1] as TmdbMovie).voteAverage == 8.2 }
        // The tile is taken only after that wait, so the touches below reach the view that is
        // still on screen.
        val tile = ListsTestSupport.myListGrid(a, 0).findViewHolderForAdapterPosition(0)!!.itemView
        // Events land at (5, 5) inside the tile, stamped with the current uptime. A down followed
        // at once by an up is a tap.
        fun touch(action: Int) = tile.dispatchTouchEvent(MotionEvent.obtain(0L, SystemClock.uptimeMillis(), action, 5f, 5f, 0))
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        // The short touch opened Inception, id 27205.
        assertEquals(27205, shadowOf(a).nextStartedActivity.getIntExtra("id", 0))
        touch(MotionEvent.ACTION_DOWN)
        // Advancing the main looper clock by the long-press timeout fires the pending long-press
        // callback while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout().toLong()))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertEquals("Inception", sheet.findViewById<TextView>(R.id.movieTitle)!!.text.toString())
        // Opening the sheet cleared the tile's pressed state.
        assertFalse(tile.isPressed)
        // Letting go after the long press opens nothing more.
        touch(MotionEvent.ACTION_UP)
        // nextStartedActivity is null, so the up after a long press was not taken as a tap.
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
