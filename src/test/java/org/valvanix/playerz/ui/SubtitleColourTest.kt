/*
 * Checks that the subtitle colour dialog writes the "subtitle_color" preference, reached from the
 * player's style dialog and from Settings, in a 960×540 dp landscape configuration. Each test
 * seeds yellow, then answers the dialog with reset, which must store white, or with OK, which must
 * keep the colour the dialog opened with. The player test also checks that the row's swatch
 * repaints to the saved colour.
 */
package org.valvanix.playerz.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.valvanix.playerz.R
import unnamed.PlayerActionFunction

/** The subtitle colour dialog (AppUtils) from the player's style dialog (ClickHandler 9, ActionLambda 10) and from Settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class SubtitleColourTest {
    // The player opened without a stream starts the finders: the addon host is the run's sources stand-in
    private val site = unnamed.TestSources.site
    /**
     * Opens the same named preference file the screens write, so the tests read the colour they
     * saved.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("valvanix_prefs", 0)

    /**
     * Flattens the view tree depth first, each group before its children, so the row can be found
     * by its label text.
     */
    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /** The colour dialog's button [which]: OK keeps the colour it opened with, reset gives white. */
    private fun answerColourDialog(which: Int) {
        // Idled first so the dialog opened by the previous click is showing before its button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePlayersColourRowSavesThePickAndRepaintsItsSwatch() {
        prefs.edit().putInt("subtitle_color", Color.YELLOW).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?title=Sintel&type=movie&tmdb_id=45745"))
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        // After this call and a looper idle, the latest dialog is expected to hold a row labelled
        // with the subtitle colour setting.
        PlayerActionFunction(4, activity).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val row = views(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it is TextView && it.text == activity.getString(R.string.settings_subtitle_color) }.parent as ViewGroup
        // The swatch is the row's second child; its GradientDrawable fill shows the current
        // colour.
        val swatch = row.getChildAt(1) as ImageView
        row.performClick()
        answerColourDialog(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(Color.WHITE, prefs.getInt("subtitle_color", 0))
        assertEquals(Color.WHITE, (swatch.drawable as GradientDrawable).color!!.defaultColor)
        row.performClick()
        // OK after the reset keeps white, because the dialog now opens with the saved white rather
        // than the seeded yellow.
        answerColourDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Color.WHITE, prefs.getInt("subtitle_color", 0))
    }

    @Test
    fun settingsColourRowSavesThePick() {
        prefs.edit().putInt("subtitle_color", Color.YELLOW).commit()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.binding.rowSubColor.performClick()
        // OK first leaves yellow, showing the dialog opened with the saved colour; the reset that
        // follows stores white.
        answerColourDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Color.YELLOW, prefs.getInt("subtitle_color", 0))
        settings.binding.rowSubColor.performClick()
        answerColourDialog(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(Color.WHITE, prefs.getInt("subtitle_color", 0))
    }
}
