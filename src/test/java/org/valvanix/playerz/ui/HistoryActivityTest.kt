/*
 * Robolectric tests of HistoryActivity. Before each test three watched titles are saved in
 * HistoryStore, with watch progress for two of them. The screen is then opened with a bare intent
 * and driven through its toolbar menu, sort dialog and poster tiles. Titles are read from the
 * MovieAdapter's current list, so they reflect sorting and deletion as the screen applied them.
 * menu and pick idle the main looper after each action, so posted UI updates land before the
 * asserts.
 */
package org.valvanix.playerz.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.valvanix.playerz.R
import unnamed.AppPreferences
import unnamed.HistoryStore
import unnamed.MovieAdapter

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun watchThree() {
        // Watched in this order, so the newest is "Casablanca".
        HistoryStore.save(app, listOf(
            unnamed.HistoryEntry(11, "movie", "Alien", null, "1979", 1_000L, null, 8.5),
            unnamed.HistoryEntry(22, "tv", "Berlin", null, "2023", 2_000L, null, 6.0),
            unnamed.HistoryEntry(33, "movie", "Casablanca", null, "1942", 3_000L, null, 7.9),
        ))
        // Progress is saved only for ids 22 and 33, at 0.5 and 0.4. This lets the delete tests
        // check that removing a title drops its wprog_ key, and that an empty delete keeps 0.5 for
        // id 22.
        AppPreferences.saveWatchProgress(app, 22, 0.5f, false)
        AppPreferences.saveWatchProgress(app, 33, 0.4f, false)
    }

    // Opened as the drawer opens it: no extras.
    private fun open(): HistoryActivity =
        Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()

    private fun titles(a: HistoryActivity) = (a.rv.adapter as MovieAdapter).movies!!.map { it.title }

    private fun tile(a: HistoryActivity, position: Int): View {
        // Layout is redone on every call, at 960 by 2000 px, so the holder for the requested
        // position exists even after a click redrew the tiles.
        a.rv.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        a.rv.layout(0, 0, 960, 2000)
        return a.rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsHistoryNewestFirstAndAPosterOpensItsPage() {
        val a = open()
        assertEquals(listOf("Casablanca", "Berlin", "Alien"), titles(a))
        assertEquals(3, a.rv.adapter!!.itemCount)
        // In newest-first order, position 1 is Berlin, id 22, a tv title. The id and media_type
        // extras must carry those values.
        tile(a, 1).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component!!.className)
        assertEquals(22, started.getIntExtra("id", 0))
        assertEquals("tv", started.getStringExtra("media_type"))
    }

    /** Clicks the toolbar's menu item [id] (TaskDispatcher 6). */
    private fun menu(a: HistoryActivity, id: Int) {
        // performIdentifierAction runs the item as if it were chosen from the toolbar. Idling
        // afterwards lets any dialog or list change posted by it appear.
        a.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(id, 0)
        ShadowLooper.idleMainLooper()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Picks item [index] of the shown sort dialog (ActivityClickListener 3). */
    private fun pick(index: Int) {
        val list = dialog().listView
        // performItemClick needs a row view, so one is built from the adapter for the given index.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun sortOrderPickedInTheDialogReordersTheList() {
        val a = open()
        menu(a, R.id.action_filter)
        assertEquals(listOf("Popular", "Rating", "Newest", "Title A–Z", "Title Z–A"), (0 until 5).map { dialog().listView.adapter.getItem(it).toString() })
        // Index 1, Rating, sorts by vote 8.5, 7.9, 6.0, which gives Alien, Casablanca, Berlin.
        pick(1)
        assertEquals(listOf("Alien", "Casablanca", "Berlin"), titles(a))
        assertFalse(dialog().isShowing)
        menu(a, R.id.action_filter)
        // Reopening the dialog marks the current order, index 1, as checked.
        assertEquals(1, dialog().listView.checkedItemPosition)
        // Index 4, Title Z–A, sorts C, B, A, which here matches the newest-first order. sortIndex
        // keeps 4.
        pick(4)
        assertEquals(listOf("Casablanca", "Berlin", "Alien"), titles(a))
        assertEquals(4, a.sortIndex)
    }

    @Test
    fun selectedTitlesAreDeletedWithTheirProgress() {
        val a = open()
        menu(a, R.id.action_select)
        assertTrue(a.selectionMode)
        // Tiles 0 and 1 are Casablanca and Berlin. Tile 2, Alien, is tapped twice, so it is picked
        // and then dropped. Selection keys join the id and media type with an underscore.
        tile(a, 0).performClick()
        tile(a, 2).performClick()
        tile(a, 2).performClick()
        tile(a, 1).performClick()
        assertEquals(setOf("33_movie", "22_tv"), a.selectedIds)
        menu(a, R.id.action_delete)
        // The confirmation message counts the picked titles: two here.
        assertEquals("Remove 2 titles?", dialog().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Alien"), titles(a))
        assertEquals(listOf(11), HistoryStore.load(app).map { it.id })
        val prefs = app.getSharedPreferences("valvanix_prefs", 0)
        // A confirmed delete also removes each title's wprog_<id> progress key, and ends selection
        // mode.
        assertFalse(prefs.contains("wprog_22") || prefs.contains("wprog_33"))
        assertFalse(a.selectionMode)
    }

    @Test
    fun deletingNothingKeepsTheHistory() {
        val a = open()
        menu(a, R.id.action_select)
        val shown = ShadowDialog.getLatestDialog()
        // Delete with nothing picked asks nothing: it leaves selection.
        menu(a, R.id.action_delete)
        // The latest dialog is still the one seen before, so a delete with nothing selected showed
        // no confirmation.
        assertSame(shown, ShadowDialog.getLatestDialog())
        assertEquals(3, HistoryStore.load(app).size)
        // Berlin's 0.5 progress is untouched, and emptyText stays hidden because all three titles
        // remain.
        assertEquals(0.5f, app.getSharedPreferences("valvanix_prefs", 0).getFloat("wprog_22", 0f))
        assertFalse(a.selectionMode)
        assertEquals(View.GONE, a.findViewById<View>(org.valvanix.playerz.R.id.emptyText)!!.visibility)
    }
}
