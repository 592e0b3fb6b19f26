/*
 * Robolectric tests of Home's shared click dispatch, using openHomeThroughGate and waitFor from
 * BrowseActivityTest. They check three things: the toolbar's navigation icon opens the drawer, a
 * row's see-all action opens CategoryActivity with that row's data, and the device-language hint.
 * Before each test, useStandIns points the app at the test backends and TV mode is cleared. The
 * language tests reset BrowseActivity.appLaunched before each open, so the next open counts as a
 * new launch and the hint logic runs again.
 */
package org.valvanix.playerz.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.openHomeThroughGate
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.waitFor
import unnamed.TvDragCallback
import java.time.Duration

/** Home's clicks that go through the shared dispatchers: the menu icon, a row's "see all", the language hint. */
@RunWith(RobolectricTestRunner::class)
class HomeDispatchTest {
    @Before
    fun backendUp() {
        BrowseActivityTest.useStandIns()
        // cachedTvMode is static and survives between tests. Clearing it keeps an earlier test's
        // TV mode out of these.
        TvDragCallback.cachedTvMode = false
    }

    @Test
    fun menuIconOpensTheDrawerAndSeeAllOpensTheRowsScreen() {
        val home = openHomeThroughGate()
        val toolbar = home.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The drawer opens with an animation. Twenty 50 ms steps advance the clock 1 s in total,
        // and computeScroll moves the drawer's scroller at each step, so isDrawerOpen is true
        // afterwards.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            home.binding.drawerLayout.computeScroll()
        }
        assertTrue(home.binding.drawerLayout.isDrawerOpen(GravityCompat.START))

        // An item id of -1 marks a placeholder. The first row's first item must hold real data
        // before the rows are laid out.
        waitFor { home.rows[0].items[0].id != -1 }
        val rows = home.binding.rowsRecycler
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // The test pairs the first visible rowAction with the first row whose key is non-empty.
        // The asserts below hold only if both are the same row.
        val seeAll = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<View>(R.id.rowAction) }.first { it.visibility == View.VISIBLE }
        val row = home.rows.first { it.key.isNotEmpty() }
        seeAll.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, next.component!!.className)
        assertEquals(row.kind, next.getStringExtra("kind"))
        assertEquals(row.title, next.getStringExtra("title"))
        // start_page is the row's current page plus one, so a row on page 1 sends 2. pendingItems
        // receives the row's items with placeholders removed.
        assertEquals(row.page + 1, next.getIntExtra("start_page", 0))
        assertEquals(row.items.filter { it.id != -1 }, CategoryActivity.pendingItems)
    }

    /** The language hint among the dialogs shown (the server's announcement may show too). */
    private fun hint(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("Your device is set to") == true }

    /** The device is in Dutch while the app was set to English: the hint offers Dutch, once. */
    @Test
    @Config(qualifiers = "nl")
    fun languageHintSwitchesToTheDeviceLanguageOrIsKept() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("valvanix_prefs", 0)
        // With the app language set to en on an nl device, the two languages differ and the hint
        // shows.
        prefs.edit().putString("language", "en").commit()
        BrowseActivity.appLaunched = false
        openHomeThroughGate()
        val hint = hint()!!
        assertEquals("Use Nederlands?", hint.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The positive button switches the language to nl and marks the hint settled.
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("nl", prefs.getString("language", null))
        assertTrue(prefs.getBoolean("lang_hint_settled", false))

        // Kept: settled without a change; a settled hint does not show again.
        prefs.edit().putString("language", "en").putBoolean("lang_hint_settled", false).commit()
        BrowseActivity.appLaunched = false
        openHomeThroughGate()
        // The negative button keeps en but still marks the hint settled.
        hint()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("en", prefs.getString("language", null))
        assertTrue(prefs.getBoolean("lang_hint_settled", false))
        // ShadowDialog.reset clears the dialogs seen so far, so a null hint() afterwards shows
        // that no new hint appeared.
        ShadowDialog.reset()
        BrowseActivity.appLaunched = false
        openHomeThroughGate()
        assertNull(hint())
    }

    /** A device language the app has no texts in gets no hint. */
    @Test
    @Config(qualifiers = "fr")
    fun noLanguageHintForALanguageTheAppLacks() {
        // The setup matches the Dutch case except for the device locale, so the missing hint
        // follows from the language alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("valvanix_prefs", 0).edit().putString("language", "en").commit()
        BrowseActivity.appLaunched = false
        ShadowDialog.reset()
        openHomeThroughGate()
        assertNull(hint())
    }
}
