package org.valvanix.playerz.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowAlertDialog
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.openCard
import org.valvanix.playerz.ui.BrowseActivityTest.Companion.play
import unnamed.PlayerActionFunction
import unnamed.SubtitleResult

/** The subtitle dialogs: the menu's "Search online", and PlayerActionFunction's timing (6) and style (4). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class PlayerSubtitleDialogsTest {
    // The player opened without a stream starts the finders: the addon host is the run's sources stand-in
    private val site = unnamed.TestSources.site
    /**
     * Flattens a view tree depth first, each group before its children, so any Button, RadioButton
     * or switch in a dialog can be found by filtering the list; a leaf view gives a list of just
     * itself.
     */
    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    @Test
    fun searchOnlineListsTheSubtitlesOfATitleOpenedFromHome() {
        BrowseActivityTest.useStandIns()
        val player = BrowseActivityTest.openHomeThroughGate().openCard("Interstellar").play().get()
        player.binding.subtitlesButton.performClick()
        val menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        menu.clickOnItem(menu.items.indexOf(player.getString(org.valvanix.playerz.R.string.subtitle_search_online)))
        // The search ends later, so the test waits until the latest alert dialog is the one titled
        // with the search-online label rather than the menu it replaced.
        BrowseActivityTest.waitFor { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title == player.getString(org.valvanix.playerz.R.string.subtitle_search_online) }
        assertEquals(listOf("Interstellar.2014.720p.BluRay (en)"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() })
        // The German file shares that release title: the tapped English one is the one fetched (after the start's own pick).
        BrowseActivityTest.waitFor { player.subtitleTask?.isActive != true }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // Done means cues were applied and no fetch is still pending, so the first cue read below
        // comes from the tapped file.
        BrowseActivityTest.waitFor { player.subtitleCues.isNotEmpty() && player.pendingSubtitleFetch == null }
        assertEquals("Hello, is anyone there?", player.subtitleCues.first().text.toString())
    }

    @Test
    fun timingAndStyleDialogsChangeTheSubtitle() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?title=Sintel&type=movie&tmdb_id=45745"))
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        // One English cue from 2.0 to 4.0 s.
        activity.applySubtitle(SubtitleResult("1\n00:00:02,000 --> 00:00:04,000\nHello\n", "en"))
        PlayerActionFunction(6, activity).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val sync = ShadowDialog.getLatestDialog()
        // The big later step sets the offset to 2000 ms, so the cue now runs 4.0-6.0 s and a
        // position of 4.5 s shows it.
        views(sync.window!!.decorView).filterIsInstance<Button>().first { it.text == activity.getString(org.valvanix.playerz.R.string.subtitle_sync_later_big) }.performClick()
        assertEquals(2_000L, activity.subtitleOffsetMs)
        activity.onPositionUpdate(4_500L, false)
        assertEquals(View.VISIBLE, activity.binding.subtitleText.visibility)

        PlayerActionFunction(4, activity).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val style = views(ShadowDialog.getLatestDialog().window!!.decorView)
        // Large is stored as a scale of 1.4, and the dialog's first switch turns the subtitle
        // background on; both land in valvanix_prefs.
        style.filterIsInstance<RadioButton>().first { it.text == activity.getString(org.valvanix.playerz.R.string.settings_size_large) }.performClick()
        style.filterIsInstance<SwitchCompat>().first().performClick()
        assertEquals(1.4f, activity.getSharedPreferences("valvanix_prefs", 0).getFloat("subtitle_scale", 0f))
        assertTrue(activity.getSharedPreferences("valvanix_prefs", 0).getBoolean("subtitle_bg", false))
    }
}
