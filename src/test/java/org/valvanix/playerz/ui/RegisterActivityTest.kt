package org.valvanix.playerz.ui

import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.valvanix.playerz.R
import unnamed.ApiClient
import unnamed.AppPreferences
import unnamed.TestBackend
import unnamed.TestBackend.waitUntil

/** Registering from the Register screen, as the Account screen opens it. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    @Before
    fun plainPrefs() {
        TestBackend.standIn
        TestBackend.plainSecurePrefs(RuntimeEnvironment.getApplication())
    }

    @Test
    fun registerSignsInAndShowsTheRecoveryCode() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.binding.emailInput.setText("fresh@example.com")
        activity.binding.passwordInput.setText("fresh-pass-1")
        activity.binding.registerButton.performClick()

        // Registration finishes asynchronously, so the test polls until the recovery section shows
        // instead of asserting right after the click.
        waitUntil("the recovery code shows") { activity.binding.recoverySection.visibility == View.VISIBLE }
        assertEquals(12, activity.binding.recoveryCodeText.text.length)
        val token = AppPreferences.getAuthToken(activity)!!
        assertEquals("fresh", runBlocking { ApiClient.fetchByKey(token).getOrThrow() }.username)
    }

    @Test
    fun emptyFieldShortPasswordAndTakenEmailAreRefused() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Empty fields are refused synchronously, so the status text can be read straight after
        // the click.
        activity.binding.registerButton.performClick()
        assertEquals(activity.getString(R.string.msg_all_fields_required), activity.binding.statusText.text.toString())

        activity.binding.emailInput.setText("demo@example.com")
        activity.binding.passwordInput.setText("short")
        activity.binding.registerButton.performClick()
        assertEquals(activity.getString(R.string.msg_password_min), activity.binding.statusText.text.toString())

        activity.binding.passwordInput.setText("long-enough-pass")
        activity.binding.registerButton.performClick()
        // The wait relies on the status text being emptied when the request starts; otherwise the
        // earlier password message would end it at once.
        waitUntil("the server's refusal shows") { activity.binding.statusText.text.isNotEmpty() }
        assertEquals("Email already registered", activity.binding.statusText.text.toString())
        assertTrue(activity.binding.registerButton.isEnabled)
        assertNull(AppPreferences.getAuthToken(activity))
    }
}
