/*
 * Drives SettingsActivity on a phone layout, or on TV where a test pins
 * TvDragCallback.cachedTvMode to true. Each row is checked against the shared preferences it
 * writes and the screens or dialogs it opens. Dialogs are answered through the latest shown
 * AlertDialog, by button or by list label. Both helpers then idle the main looper so the handlers'
 * writes land before the asserts. Some tests open a second screen, such as My List, to show other
 * code reading the saved choices.
 */
package org.valvanix.playerz.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.ListsTestSupport.waitFor
import unnamed.AppPreferences
import unnamed.CacheEntry
import unnamed.HistoryEntry
import unnamed.HistoryStore
import unnamed.MyListStore
import unnamed.TvDragCallback
import java.io.File

/** The settings screen, opened as Home's settings entry opens it, on a phone layout. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the preferences through AppPreferences again.
     */
    private val prefs get() = AppPreferences.getPrefs(app)

    @Before
    fun phone() {
        ListsTestSupport.useStandIns(app)
        // Pinning the cached TV check to false gives the phone layout; the @After puts null back
        // so the next test does not inherit it.
        TvDragCallback.cachedTvMode = false
    }

    @After
    fun forgetTvCheck() {
        TvDragCallback.cachedTvMode = null
    }

    private fun open(): SettingsActivity =
        Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()

    private fun SettingsActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun SettingsActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Presses button [which] of the shown dialog. */
    private fun press(which: Int) {
        latest().getButton(which).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Picks the item labelled [label] of the shown list dialog. */
    private fun pick(label: String) {
        val list = latest().listView
        // Compares each adapter item's toString() with the label exactly; first() throws if no
        // item matches.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        // Passes the real row view and its position so the dialog's item listener runs as it would
        // on a tap.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun eachRowFlipsItsSwitchAndTheAppFollowsTheSavedChoice() {
        val a = open()
        // Adult titles are shown until turned off, and the switch says so.
        assertTrue(a.findViewById<SwitchMaterial>(R.id.swShowAdult)!!.isChecked)
        // Each triple ties a row to its switch and preference key; clicking the row, not the
        // switch, must flip both.
        val rows = listOf(
            Triple(R.id.rowWifiOnly, R.id.swWifiOnly, "wifi_only"), Triple(R.id.rowGestures, R.id.swGestures, "gestures_enabled"),
            Triple(R.id.rowShowMeta, R.id.swShowMeta, "show_poster_meta"), Triple(R.id.rowNotifications, R.id.swNotifications, "notifications_enabled"),
            Triple(R.id.rowAutoPip, R.id.swAutoPip, "auto_pip"), Triple(R.id.rowAutoEnableSubs, R.id.swAutoEnableSubs, "auto_enable_subtitles"),
            Triple(R.id.rowSubBg, R.id.swSubBg, "subtitle_bg"), Triple(R.id.rowAudioNormalize, R.id.swAudioNormalize, "audio_normalize"),
            Triple(R.id.rowShowAdult, R.id.swShowAdult, "show_adult"), Triple(R.id.rowStaticSources, R.id.swStaticSources, "static_sources"),
            Triple(R.id.rowAutoplay, R.id.swAutoplay, "autoplay_next"), Triple(R.id.rowAutoResume, R.id.swAutoResume, "auto_resume"),
        )
        for ((row, switch, key) in rows) {
            // Works from the switch's current state, so the loop holds whether a row starts on or
            // off.
            val before = a.findViewById<SwitchMaterial>(switch)!!.isChecked
            a.click(row)
            assertEquals(key, !before, a.findViewById<SwitchMaterial>(switch)!!.isChecked)
            // The old state is the default passed to getBoolean, so a key that was never written
            // fails the check instead of passing by chance.
            assertEquals(key, !before, prefs.getBoolean(key, before))
        }

        // With the rating and year off, the My List posters show neither.
        assertFalse(prefs.getBoolean("show_poster_meta", true))
        // The entry carries a rating and a year, so any hiding comes from the preference and not
        // from missing data.
        MyListStore.saveItems(app, listOf(CacheEntry(8.4, 27205, 1L, "movie", "Inception", null, null, "2010")))
        val list = Robolectric.buildActivity(MyListActivity::class.java, Intent(app, MyListActivity::class.java)).setup().get()
        val tile = ListsTestSupport.myListGrid(list, 0).getChildAt(0)
        assertEquals(View.GONE, tile.findViewById<View>(R.id.rating)!!.visibility)
        assertEquals(View.GONE, tile.findViewById<View>(R.id.year)!!.visibility)
    }

    @Test
    fun pickersSaveTheChoiceAndShowIt() {
        val a = open()
        // Each picker shows its current label before it opens. "Large" subtitles are stored as the
        // scale 1.4.
        assertEquals("Normal", a.text(R.id.subSizeValue))
        a.click(R.id.rowSubSize)
        pick("Large")
        assertEquals(1.4f, prefs.getFloat("subtitle_scale", 0f))
        assertEquals("Large", a.text(R.id.subSizeValue))

        assertEquals("Automatic", a.text(R.id.resValue))
        a.click(R.id.rowResolution)
        pick("4K")
        // Resolution is stored as the number 2160 for "4K", while the row shows the label.
        assertEquals(2160, prefs.getInt("preferred_resolution", 0))
        assertEquals("4K", a.text(R.id.resValue))

        a.click(R.id.rowSubLang)
        pick("Deutsch")
        // The subtitle language is stored as the code "de", read back through AppPreferences,
        // while the row shows "Deutsch".
        assertEquals("de", AppPreferences.getSubtitleLanguage(app))
        assertEquals("Deutsch", a.text(R.id.subLangValue))

        assertEquals("System language", a.text(R.id.langValue))
        a.click(R.id.rowLanguage)
        pick("Nederlands")
        // The app language goes under the plain "language" key, as "nl" for "Nederlands".
        assertEquals("nl", prefs.getString("language", null))
    }

    @Test
    fun onTvThePickedPosterSizeIsSavedAndTheGridsAreRebuilt() {
        // Set before open(), so the screen is built with the TV poster size row.
        TvDragCallback.cachedTvMode = true
        val a = open()
        assertEquals("Large", a.text(R.id.tvPosterSizeValue))
        a.click(R.id.rowTvPosterSize)
        pick("Extra large")
        assertEquals(1.4f, prefs.getFloat("tv_poster_scale", 0f))
        // layout_generation going from unset (0) to 1 is the sign the grids are rebuilt, and the
        // picker dialog must be closed afterwards.
        assertEquals(1, prefs.getInt("layout_generation", 0))
        assertEquals("Extra large", a.text(R.id.tvPosterSizeValue))
        assertFalse(latest().isShowing)
    }

    @Test
    fun confirmedResetsClearWhatTheySay() {
        AppPreferences.saveResumePosition(app, "603", 60_000L)
        AppPreferences.saveWatchProgress(app, 603, 0.5f, false)
        MyListStore.saveItems(app, listOf(CacheEntry(8.2, 603, 1L, "movie", "The Matrix", null, null, "1999")))
        HistoryStore.save(app, listOf(HistoryEntry(603, "movie", "The Matrix", null, "1999", 1L)))
        // Seeds resume, progress, My List, history and a cache file, so each step below can show
        // what it clears and what it leaves.
        val cached = File(app.cacheDir, "poster.jpg").apply { writeText("x") }
        val a = open()

        a.click(R.id.rowClearResume)
        // Cancelling must change nothing: the resume position is still there.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(60_000L, AppPreferences.getResumePosition(app, "603"))
        a.click(R.id.rowClearResume)
        // Confirming clears the resume position and the wprog_ progress key, but leaves My List
        // alone.
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0L, AppPreferences.getResumePosition(app, "603"))
        assertFalse(prefs.contains("wprog_603"))
        assertEquals(1, MyListStore.loadItems(app).size)

        // Progress is saved again so this reset can be seen clearing it along with My List and
        // history.
        AppPreferences.saveWatchProgress(app, 603, 0.5f, false)
        a.click(R.id.rowResetTips)
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(MyListStore.loadItems(app).isEmpty())
        assertTrue(HistoryStore.load(app).isEmpty())
        assertFalse(prefs.contains("wprog_603"))

        // This row clears the cache directory and shows a toast straight away, with no dialog to
        // confirm.
        a.click(R.id.rowBugReport)
        assertFalse(cached.exists())
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun checkForUpdatesOffersTheNewRelease() {
        val a = open()
        a.click(R.id.rowCheckUpdate)
        waitFor("the update dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = latest()
        assertEquals("Version 1.5.8 is available.\n\nFaster search and a sorted My List.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The neutral button stores the offered version string under update_muted_version.
        press(DialogInterface.BUTTON_NEUTRAL)
        assertEquals("1.5.8", prefs.getString("update_muted_version", null))
    }

    @Test
    fun accountAboutVersionAndTheThreeTapPicture() {
        // The controller is kept so the test can replay pause and resume.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup()
        val a = screen.get()
        assertEquals("Not signed in", a.text(R.id.accountStatusValue))
        AppPreferences.saveAuth(app, "tok-demo-1", "demo", 1)
        AppPreferences.setAuthVip(app, true)
        // Signing in while the screen is open shows only after onResume reads the account again.
        screen.pause().resume()
        assertEquals("demo  \u2022  VIP member", a.text(R.id.accountStatusValue))
        a.click(R.id.rowAccount)
        assertEquals(AccountActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.click(R.id.rowAbout)
        assertEquals(AboutActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        assertEquals("1.5.7 (157)", a.text(R.id.versionValue))
        // Robolectric's player plays what it is told of: the song asset, one second long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The first two taps show no dialog; the third opens it.
        a.click(R.id.rowVersion)
        a.click(R.id.rowVersion)
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)
        a.click(R.id.rowVersion)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's view: the picture, a divider, then the title.
        val title = findText(dialog.window!!.decorView, "SUPER MILAN MODE")
        // Child 0 of the title's parent is the picture. It loads after the dialog opens, so the
        // test waits for a drawable.
        val picture = (title.parent as android.view.ViewGroup).getChildAt(0) as ImageView
        waitFor("the picture") { picture.drawable != null }
        dialog.dismiss()
    }

    /**
     * Depth-first search for a TextView with exactly this text. A branch without a match throws
     * NoSuchElementException, either directly or from firstNotNullOf, and runCatching turns it
     * into null so the parent tries its next child.
     */
    private fun findText(view: View, text: String): TextView = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { findText(view.getChildAt(it), text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }
}
