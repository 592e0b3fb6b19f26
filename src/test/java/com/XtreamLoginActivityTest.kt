/*
 * Robolectric tests of XtreamLoginActivity. With blank fields it asks for both. Credentials that
 * are typed in, or saved in xtream_login_cache, are refused without starting another screen or
 * finishing the activity.
 */
package com

import android.widget.Button
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.EditText

@RunWith(RobolectricTestRunner::class)
class XtreamLoginActivityTest {
    /**
     * Flattens the view tree in pre-order, each parent before its children, so views later in the
     * list come later in the layout.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * The status is the last TextView in that order that is neither a Button nor an EditText. Both
     * of those are TextViews, so they must be excluded. If no such view exists, last throws
     * NoSuchElementException.
     */
    private fun statusOf(a: XtreamLoginActivity) =
        views(a.window.decorView).filterIsInstance<TextView>().last { it !is Button && it !is EditText }.text.toString()

    @Test
    fun loginChecksFieldsThenRefusesWhenPanelCannotConfirm() {
        val a = Robolectric.buildActivity(XtreamLoginActivity::class.java).setup().get()
        val all = views(a.window.decorView)
        // Takes the first two edit fields in tree order as username then password; fewer than two
        // throws.
        val (user, pass) = all.filterIsInstance<EditText>()
        val login = all.filterIsInstance<Button>().first { it.text == "LOGIN" }

        login.performClick()
        assertEquals("Please enter username and password.", statusOf(a))

        user.setText("alice")
        pass.setText("secret")
        login.performClick()
        assertEquals("Invalid login or account not active.", statusOf(a))
        assertEquals(null, shadowOf(a).nextStartedActivity)
    }

    @Test
    fun savedLoginIsCheckedOnStartAndRefused() {
        // commit writes synchronously before the activity is built, so its start sees the saved
        // login. Mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("xtream_login_cache", 0).edit()
            .putString("username", "alice").putString("password", "secret").commit()
        val a = Robolectric.buildActivity(XtreamLoginActivity::class.java).setup().get()
        assertEquals("Invalid login or account not active.", statusOf(a))
        assertEquals(false, a.isFinishing)
    }
}
