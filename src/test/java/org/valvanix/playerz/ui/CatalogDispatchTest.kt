/*
 * Checks toolbar back handling on HistoryActivity and CategoryActivity, and that the category
 * search box opens SearchActivity with a hint. watchOne seeds one history entry with saved
 * progress before each test, so the Continue watching list has an item to select.
 * backLeavesSelectionThenTheScreen enters selection through the menu, then presses back twice: the
 * first press must leave selection and restore the menu, the second must finish the activity.
 */
package org.valvanix.playerz.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.valvanix.playerz.R

/** Category's and History's toolbar back (ClickHandler 2, 5) and Category's search box (ActionLambda 1). */
@RunWith(RobolectricTestRunner::class)
class CatalogDispatchTest {
    /**
     * Shared by the seeding in watchOne and the intents each test builds.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun watchOne() {
        unnamed.HistoryStore.save(app, listOf(unnamed.HistoryEntry(22, "tv", "Berlin", null, "2023", 2_000L, null, 6.0)))
        // Progress is saved for the same id 22 as the history entry.
        unnamed.AppPreferences.saveWatchProgress(app, 22, 0.5f, false)
    }

    private fun toolbar(a: Activity) = a.findViewById<MaterialToolbar>(R.id.toolbar)!!

    /**
     * Clicks the toolbar's first ImageButton child; first throws NoSuchElementException if the
     * toolbar has none.
     */
    private fun back(a: Activity) =
        toolbar(a).let { t -> (0 until t.childCount).map { t.getChildAt(it) }.first { it is ImageButton }.performClick() }

    /** In selection, back leaves it and brings the menu back; out of it, back closes the screen. */
    private fun backLeavesSelectionThenTheScreen(a: Activity, selecting: () -> Boolean) {
        toolbar(a).menu.performIdentifierAction(R.id.action_select, 0)
        assertTrue(selecting())
        back(a)
        assertFalse(selecting())
        assertFalse(a.isFinishing)
        // Both items are checked since selection swaps them: select shows again and delete hides.
        assertTrue(toolbar(a).menu.findItem(R.id.action_select).isVisible)
        assertFalse(toolbar(a).menu.findItem(R.id.action_delete).isVisible)
        back(a)
        assertTrue(a.isFinishing)
    }

    @Test
    fun historyBack() {
        val a = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        backLeavesSelectionThenTheScreen(a) { a.selectionMode }
    }

    @Test
    fun categoryBackAndSearchBox() {
        // pendingItems is static, so it is set before the activity is built.
        CategoryActivity.pendingItems = ArrayList()
        val intent = Intent(app, CategoryActivity::class.java).putExtra("kind", "continue").putExtra("title", "Continue watching")
        val a = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        a.findViewById<View>(R.id.searchContainer)!!.performClick()
        val search = shadowOf(a).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        // The hint is built from the title extra, "Continue watching".
        assertEquals("Search in Continue watching", search.getStringExtra("hint"))
        backLeavesSelectionThenTheScreen(a) { a.selectionMode }
    }
}
