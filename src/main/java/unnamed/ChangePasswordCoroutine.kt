/*
 * Carries out a password change from the account screen's dialog. On success it clears the stored
 * change-password attempt keys and dismisses the dialog. On failure it re-enables Save, increments
 * the change_pw_attempts counter and shows an error in the dialog. ChangePasswordCoroutine is a
 * suspend lambda that passes its fields to changePassword, and its continuation argument is never
 * used.
 */
package unnamed

import android.app.Dialog
import android.content.Context.MODE_PRIVATE
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

private suspend fun AccountActivity.changePassword(
    authenticatedUserId: String,
    oldPassword: String,
    newPassword: String,
    builder: Dialog,
    dialogBinding: DialogBinding,
) {
    val e = ApiClient.instance.changePassword(authenticatedUserId, oldPassword, newPassword).exceptionOrNull()
    if (e == null) {
        // These keys use the same "change_pw_attempts" prefix that is passed to AttemptCounter
        // below.
        getSharedPreferences("rate_limiter", MODE_PRIVATE).edit()
            .remove("change_pw_attempts_n")
            .remove("change_pw_attempts_t")
            .apply()
        builder.dismiss()
    } else {
        // The label and button are restored, so the user can submit again after an error.
        dialogBinding.saveLabel.text = getString(R.string.action_save)
        dialogBinding.saveButton.isEnabled = true
        AttemptCounter.increment(this, "change_pw_attempts")
        val count = AttemptCounter.getCount(this, "change_pw_attempts")
        // Any positive count shows the too-many-attempts message with that number. Only a count of
        // 0 or less shows the server's message through errorMessage.
        if (count > 0) {
            showDialogError(
                dialogBinding,
                getString(R.string.msg_too_many_attempts_fmt, count),
            )
        } else {
            showDialogError(dialogBinding, errorMessage(e.message))
        }
    }
}

/** The change as the change-password dialog's Save starts it: launched with no continuation of its own. */
class ChangePasswordCoroutine(
    private val token: String, private val oldPassword: String, private val newPassword: String, private val activity: AccountActivity,
    private val dialog: Dialog, private val views: DialogBinding, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.changePassword(token, oldPassword, newPassword, dialog, views)
}
