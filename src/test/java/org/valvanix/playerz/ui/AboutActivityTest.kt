/*
 * Clicks About's two buttons and takes each intent it starts from the shadow activity. The target
 * screens are then built from those intents, so they open exactly as About starts them. The TV
 * test sets the static TvDragCallback.cachedTvMode flag and clears it again in finally, because
 * the flag would otherwise carry over into later tests in the same JVM.
 */
package org.valvanix.playerz.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.valvanix.playerz.R
import unnamed.TvDragCallback

/** About opens Attributions and Terms; each shows its content, and Accept closes Terms. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun aboutAttributionsAndTermsShowTheirContent() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<Button>(R.id.attributionsButton)!!.performClick()
        // Each intent is taken right after its click, so it belongs to that button.
        val attributionsIntent = shadowOf(about).nextStartedActivity
        about.findViewById<Button>(R.id.termsButton)!!.performClick()
        val termsIntent = shadowOf(about).nextStartedActivity

        val attributions = Robolectric.buildActivity(AttributionsActivity::class.java, attributionsIntent).setup().get()
        // The attributions text has to name OkHttp, a library the app uses.
        assertTrue(attributions.findViewById<TextView>(R.id.attributionsText)!!.text.contains("OkHttp"))

        val terms = Robolectric.buildActivity(TermsActivity::class.java, termsIntent).setup().get()
        assertTrue(terms.findViewById<TextView>(R.id.termsText)!!.text.isNotEmpty())
        terms.binding.acceptButton.performClick()
        // Accept both finishes Terms and sets RESULT_OK for the screen that started it.
        assertTrue(terms.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
    }

    /**
     * On TV, Terms (UiTaskRunnable 2) outlines its focusables and puts the focus on Accept, and its
     * scroll view leaves the focus to its content (the TV decor refresh, TaskRunnable 6).
     */
    @Test
    fun termsOnTvFocusesAcceptAndItsScrollLeavesTheFocus() {
        TvDragCallback.cachedTvMode = true
        try {
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            about.findViewById<Button>(R.id.termsButton)!!.performClick()
            val terms = Robolectric.buildActivity(TermsActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
            // Runs the main looper's posted work, such as the focus request, before the focus is
            // checked.
            shadowOf(Looper.getMainLooper()).idle()
            val accept = terms.binding.acceptButton
            assertTrue(accept.isFocused)
            // A foreground drawable on Accept is the outline that the comment above describes.
            assertNotNull(accept.foreground)
            assertFalse((terms.findViewById<View>(R.id.termsText)!!.parent as View).isFocusable)
        } finally {
            TvDragCallback.cachedTvMode = null
        }
    }
}
