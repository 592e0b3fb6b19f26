/*
 * Clicks the Account screen's real buttons and dialog fields, where AccountActivityTest calls the
 * actions directly. Before each test, auth storage is switched to plain preferences and cleared,
 * and a new account is made on the backend. Tests that need a signed-in screen save the auth
 * before open(), so the screen starts signed in.
 */
package org.valvanix.playerz.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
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
import unnamed.ApiClient
import unnamed.AppPreferences
import unnamed.HistoryEntry
import unnamed.HistoryStore
import unnamed.TestBackend
import unnamed.TestBackend.waitUntil

/** The Account screen's buttons (AccountActionClickListener and the dialogs it opens), clicked as a user does. */
@RunWith(RobolectricTestRunner::class)
class AccountButtonsTest {
    /**
     * JUnit makes a new instance for each test, so this always holds the application of the test
     * that is running.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var account: TestBackend.Account

    @Before
    fun newAccount() {
        TestBackend.plainSecurePrefs(app)
        AppPreferences.clearAuth(app)
        account = TestBackend.newAccount()
    }

    private fun open(): AccountActivity =
        Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()

    @Test
    fun registerShowPasswordAndSignInGoThroughTheirButtons() {
        val a = open()
        a.binding.registerButton.performClick()
        // Register only starts RegisterActivity; nothing is sent to the server.
        assertEquals(RegisterActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.binding.passwordInput.setText("secret-pass")
        a.binding.passwordToggle.performClick()
        // The toggle's click changes the password field's input type, and the test checks it
        // against an exact value.
        assertEquals(145, a.binding.passwordInput.inputType)
        a.binding.emailInput.setText(account.email)
        // The click signs in with the email and password typed into the fields.
        a.binding.loginButton.performClick()
        waitUntil("Home opens") { shadowOf(a).nextStartedActivity?.component?.className == BrowseActivity::class.java.name }
        assertEquals(account.token, AppPreferences.getAuthToken(a))
    }

    @Test
    fun changePasswordChecksTheFieldsThenChangesIt() {
        AppPreferences.saveAuth(app, account.token, account.username, account.userId)
        val a = open()
        a.binding.changePasswordButton.performClick()
        // The latest dialog is the one that the change-password click opened.
        val dialog = ShadowDialog.getLatestDialog()
        fun field(id: Int) = dialog.findViewById<EditText>(id)!!
        field(R.id.currentPasswordInput).setText("secret-pass")
        field(R.id.newPasswordInput).setText("brand-new-pass")
        // A new password and a confirmation that differ are caught on the device: the error shows
        // in dialogError and the dialog stays open.
        field(R.id.confirmPasswordInput).setText("brand-new-typo")
        dialog.findViewById<View>(R.id.saveButton)!!.performClick()
        assertEquals(a.getString(R.string.msg_passwords_no_match), dialog.findViewById<TextView>(R.id.dialogError)!!.text.toString())
        field(R.id.confirmPasswordInput).setText("brand-new-pass")
        dialog.findViewById<View>(R.id.saveButton)!!.performClick()
        // The dialog closes only after the server has accepted the change.
        waitUntil("the change is saved") { !dialog.isShowing }
        assertTrue(runBlocking { ApiClient.fetchThree(account.email, "brand-new-pass", "device").isSuccess })
    }

    @Test
    fun signOutClearsTheAccountAndItsLocalData() {
        AppPreferences.saveAuth(app, account.token, account.username, account.userId)
        HistoryStore.save(app, listOf(HistoryEntry(27205, "movie", "Inception", null, "2010", 1_716_000_000_000L)))
        val a = open()
        a.binding.logoutButton.performClick()
        // The token is cleared and the signed-out section shows at once, right after the click,
        // without waiting for the history sync.
        assertNull(AppPreferences.getAuthToken(a))
        assertEquals(View.VISIBLE, a.binding.signedOutSection.visibility)
        // Once the history has reached the server, the signed-out device keeps none of it.
        waitUntil("the sign-out sync ends") { HistoryStore.load(a).isEmpty() }
        assertFalse(a.binding.signedInSection.visibility == View.VISIBLE)
    }
}
