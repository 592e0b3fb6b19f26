/*
 * Runs the account jobs against the test backend, mostly by calling the action objects directly
 * instead of clicking. Each test gets a new server account, then opens AccountActivity through
 * open(). open() resets the stored auth and waits until the screen's own session check has ended,
 * so that check cannot overwrite what the test does next. Coroutine actions run in the activity's
 * lifecycleScope and set a done flag that waitUntil polls. Results are checked both on screen and
 * on the server: profile() and canSignIn() block on ApiClient calls.
 */
package org.valvanix.playerz.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountDialogViews
import unnamed.ApiClient
import unnamed.AppPreferences
import unnamed.AttemptCounter
import unnamed.ChangePasswordCoroutine
import unnamed.CoroutineLauncher
import unnamed.DeleteAccountCoroutine
import unnamed.DialogBinding
import unnamed.DialogHolder
import unnamed.HistoryEntry
import unnamed.HistoryStore
import unnamed.JsonBody
import unnamed.MediaPickRequest
import unnamed.ImagePickType
import unnamed.RecoveryCodeAction
import unnamed.RecoverySubmitAction
import unnamed.RemoveAvatarCoroutine
import unnamed.RetryWithBackoffLambda
import unnamed.SaveAccountTask
import unnamed.TestBackend
import unnamed.TestBackend.waitUntil
import unnamed.WatchProgressSync
import unnamed.loadAccountSession

/** The account jobs, each run from the Account screen as Home opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    /**
     * Set anew before each test, so no test sees another test's account.
     */
    private lateinit var account: TestBackend.Account

    @Before
    fun newAccount() {
        // Switches auth storage to the plain preferences before any token is saved in this test.
        TestBackend.plainSecurePrefs(org.robolectric.RuntimeEnvironment.getApplication())
        account = TestBackend.newAccount()
    }

    private fun open(signedIn: Boolean = true): AccountActivity {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Cleared first, so a token from an earlier test or step never carries over; with signedIn
        // false, the screen opens signed out.
        AppPreferences.clearAuth(context)
        if (signedIn) AppPreferences.saveAuth(context, account.token, account.username, account.userId)
        val activity = Robolectric.buildActivity(AccountActivity::class.java, Intent(context, AccountActivity::class.java)).setup().get()
        // the screen checks the session when it shows: a test's change comes after that check
        waitUntil("the session check ends") { activity.lifecycleScope.coroutineContext[kotlinx.coroutines.Job]!!.children.none() }
        return activity
    }

    /**
     * getOrThrow makes a failed fetch fail the test instead of handing back an empty profile.
     */
    private fun profile(token: String = account.token): JsonBody = runBlocking { ApiClient.fetchByKey(token).getOrThrow() }

    /**
     * Succeeds only when the server accepts this email and password, so it shows which password is
     * current.
     */
    private fun canSignIn(password: String) = runBlocking { ApiClient.fetchThree(account.email, password, "device").isSuccess }

    /**
     * Walks the whole view tree depth first, looking for a TextView whose full text equals the
     * given text; a partial match does not count.
     */
    private fun shows(root: View, text: String): Boolean =
        (root is TextView && root.text.toString() == text) || (root is ViewGroup && (0 until root.childCount).any { shows(root.getChildAt(it), text) })

    private fun signIn(activity: AccountActivity, email: String, password: String) {
        activity.binding.emailInput.setText(email)
        activity.binding.passwordInput.setText(password)
        // Calls login() directly and skips the button; AccountButtonsTest covers the click path.
        activity.login()
    }

    @Test
    fun signInSyncsAndOpensHome() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // A local history entry saved while signed out. The server's history reaching exactly one
        // item later shows that the sync after sign-in uploaded it.
        HistoryStore.save(context, listOf(HistoryEntry(603, "movie", "The Matrix", null, "1999", 1_717_000_000_000L)))
        val activity = open(signedIn = false)
        signIn(activity, account.email, "secret-pass")

        waitUntil("Home opens") { shadowOf(activity).nextStartedActivity?.component?.className == BrowseActivity::class.java.name }
        assertEquals(account.token, AppPreferences.getAuthToken(activity))
        assertEquals(account.username, AppPreferences.INSTANCE.getAuthUsername(activity))
        waitUntil("the full sync uploads the history") {
            runBlocking { ApiClient.fetch("api/history", account.token) { JsonBody(it) }.getOrThrow() }.getObjects("items").size == 1
        }
    }

    @Test
    fun wrongPasswordOrEmptyFieldShowsWhy() {
        val activity = open(signedIn = false)
        // An empty password is turned down on the device, with the all-fields message, before any
        // request is made.
        signIn(activity, account.email, "")
        assertEquals(activity.getString(org.valvanix.playerz.R.string.msg_all_fields_required), activity.binding.loginError.text.toString())

        signIn(activity, account.email, "not-the-password")
        // The server's refusal text is shown exactly as the server sends it.
        waitUntil("the server's refusal shows") { activity.binding.loginError.text.toString() == "Incorrect email or password" }
        assertNull(AppPreferences.getAuthToken(activity))
    }

    @Test
    fun changePasswordStopsAtTheRateLimit() {
        val activity = open()
        val dialog = android.app.Dialog(activity)
        // Bare views in place of the dialog's layout, so the coroutine has somewhere to write its
        // error and its label.
        val views = DialogBinding().apply {
            errorText = TextView(activity); saveLabel = TextView(activity); saveButton = android.widget.LinearLayout(activity)
        }
        fun change(old: String) {
            var done = false
            // done is set only after the coroutine returns, so the wait covers both the request
            // and the UI update.
            activity.lifecycleScope.launch { ChangePasswordCoroutine(account.token, old, "brand-new-pass", activity, dialog, views, null).invoke(this); done = true }
            waitUntil("the change is answered") { done }
        }
        // Four wrong attempts each get the server's own refusal. The fifth is stopped by the limit
        // on the device, whose message is formatted with 60.
        repeat(4) { change("wrong-pass") }
        assertEquals("Current password is incorrect", views.errorText.text.toString())
        change("wrong-pass")
        assertEquals(activity.getString(org.valvanix.playerz.R.string.msg_too_many_attempts_fmt, 60), views.errorText.text.toString())
        assertTrue(AttemptCounter.getCount(activity, "change_pw_attempts") > 0)

        // Clearing rate_limiter lifts the block, so the correct password can reach the server.
        activity.getSharedPreferences("rate_limiter", Context.MODE_PRIVATE).edit().clear().apply()
        change("secret-pass")
        assertTrue(canSignIn("brand-new-pass"))
        // After the successful change, rate_limiter holds no entries at all.
        assertEquals(0, activity.getSharedPreferences("rate_limiter", Context.MODE_PRIVATE).all.size)
    }

    @Test
    fun changeUsernameIsSavedAndShown() {
        val activity = open()
        val views = AccountDialogViews().apply {
            errorView = TextView(activity); saveLabel = TextView(activity); saveButton = android.widget.LinearLayout(activity)
        }
        // The dialog is shown first, so its closing is the sign that the save has ended.
        val dialog = android.app.Dialog(activity).apply { show() }
        CoroutineLauncher.launch(activity.lifecycleScope, null, SaveAccountTask(account.token, "neo", activity, dialog, views, null), 3)
        waitUntil("the dialog closes") { !dialog.isShowing }
        // The new name is checked on the server and on the screen.
        assertEquals("neo", profile().username)
        assertEquals("neo", activity.binding.usernameText.text.toString())
    }

    @Test
    fun recoveryCodeIsCopiedAndResetsThePassword() {
        val activity = open()
        RecoveryCodeAction(activity, account.token, 1).invoke()
        waitUntil("the code shows") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button puts the code on the clipboard; the test reads it from there, not
        // from the dialog.
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val code = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertEquals(12, code.length)

        val holder = DialogHolder().apply { dialog = android.app.Dialog(activity).also { it.show() } }
        fun input(text: String) = EditText(activity).apply { setText(text) }
        // Username, code and new password go in as plain EditTexts. The holder's dialog closes on
        // success, and a sign-in with the new password confirms the reset.
        RecoverySubmitAction(input(account.username), input(code), input("reset-pass-1"), activity, holder).invoke()
        waitUntil("the reset dialog closes") { holder.dialog?.isShowing == false }
        assertTrue(canSignIn("reset-pass-1"))
    }

    @Test
    fun deleteAccountNeedsThePassword() {
        val activity = open()
        val holder = DialogHolder().apply { dialog = android.app.Dialog(activity).also { it.show() } }
        fun delete(password: String) {
            var done = false
            activity.lifecycleScope.launch { DeleteAccountCoroutine(account.token, password, activity, holder)(); done = true }
            waitUntil("the deletion is answered") { done }
        }
        delete("wrong-pass")
        // A wrong password keeps the account, and the session stays stored.
        assertEquals(account.token, AppPreferences.getAuthToken(activity))
        delete("secret-pass")
        // The right password ends the session on the device: no token, the dialog closed, and the
        // signed-out section shown.
        assertNull(AppPreferences.getAuthToken(activity))
        assertFalse(holder.dialog!!.isShowing)
        assertEquals(View.VISIBLE, activity.binding.signedOutSection.visibility)
        // The old token no longer fetches a profile, so the account is gone on the server too.
        assertTrue(runBlocking { ApiClient.fetchByKey(account.token).isFailure })
    }

    @Test
    fun pickedAvatarIsUploadedShownAndRemoved() {
        val activity = open()
        val image = File.createTempFile("avatar", ".png")
        // An 800 by 600 PNG in a temp file. The 512 width checked later shows that the screen
        // scaled the picked image down.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())
        // launch records a start for a result; the test then answers it the way a picker would,
        // with the file's Uri.
        activity.avatarPicker.launch(MediaPickRequest().apply { type = ImagePickType })
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))

        waitUntil("the avatar shows") { activity.avatarBitmap != null }
        assertEquals(512, activity.avatarBitmap!!.width)
        // A profile avatar on the server shows that the upload happened, not only the local
        // display.
        assertNotNull(profile().avatar)

        var removed = false
        activity.lifecycleScope.launch { RemoveAvatarCoroutine(account.token, activity); removed = true }
        waitUntil("the avatar is removed") { removed }
        assertNull(profile().avatar)
        assertNull(activity.avatarBitmap)
    }

    @Test
    fun refreshReadsTheProfileAndARefusedSessionEndsAtTheSecondRefusal() {
        val activity = open()
        // Changes the account's name on the server, so the refresh must bring "renamed" to the
        // screen.
        runBlocking { ApiClient.fetchSecond(account.token, "renamed") }
        var done = false
        activity.lifecycleScope.launch { activity.loadAccountSession(account.token); done = true }
        waitUntil("the refresh ends") { done }
        assertEquals("renamed", activity.binding.usernameText.text.toString())
        assertFalse(activity.binding.swipeRefresh.isRefreshing)

        // An unknown token: the first refused refresh keeps it, and the second clears it and shows
        // the session-ended text.
        AppPreferences.saveAuth(activity, "tok-unknown", "renamed", account.userId)
        repeat(2) {
            done = false
            activity.lifecycleScope.launch { activity.loadAccountSession("tok-unknown"); done = true }
            waitUntil("the refresh ends") { done }
            if (it == 0) assertEquals("tok-unknown", AppPreferences.getAuthToken(activity))
        }
        assertNull(AppPreferences.getAuthToken(activity))
        assertTrue(shows(activity.binding.root, activity.getString(org.valvanix.playerz.R.string.account_session_ended)))
    }

    @Test
    fun signOutSyncsTheHistoryFirst() {
        val activity = open()
        HistoryStore.save(activity, listOf(HistoryEntry(27205, "movie", "Inception", null, "2010", 1_716_000_000_000L)))
        var synced: Boolean? = null
        // Runs in WatchProgressSync's scope, not the activity's. The callback gets true once the
        // local history has reached the server, as the fetch below confirms.
        CoroutineLauncher.launch(WatchProgressSync.scope, null, RetryWithBackoffLambda(activity, account.token, { synced = it }, null), 3)
        waitUntil("the sync reports") { synced != null }
        assertEquals(true, synced)
        val history = runBlocking { ApiClient.fetch("api/history", account.token) { JsonBody(it) }.getOrThrow() }.getObjects("items")
        assertEquals(27205, history.single().getInt("tmdb_id"))

        synced = null
        // A token the server refuses: after its tries, the callback gets false.
        CoroutineLauncher.launch(WatchProgressSync.scope, null, RetryWithBackoffLambda(activity, "tok-refused", { synced = it }, null), 3)
        waitUntil("the refused sync gives up after its tries") { synced != null }
        assertEquals(false, synced)
    }
}
