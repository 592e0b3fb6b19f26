/*
 * Validation runs on the calling thread, and only input that passes reaches a coroutine on the
 * activity's lifecycle scope, which posts the reset on the IO dispatcher and handles the outcome
 * back on that scope.
 */
package unnamed

import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

/**
 * Reset of the forgot-password dialog: sets a new password with the username and the recovery
 * code, then closes the dialog; an empty field or a refused code leaves it open with a message.
 */
class RecoverySubmitAction(
    private val usernameInput: EditText, private val codeInput: EditText, private val passwordInput: EditText,
    private val activity: AccountActivity, private val dialog: DialogHolder,
) : () -> Unit {
    override fun invoke() {
        // Username and code are trimmed but the password is not, so its spaces count toward its
        // length and are sent as typed.
        val username = usernameInput.text.toString().trim()
        val code = codeInput.text.toString().trim()
        val password = passwordInput.text.toString()
        val problem = when {
            username.isEmpty() || code.isEmpty() || password.isEmpty() -> R.string.msg_all_fields_required
            // Checked only once all fields are non-empty: a 7-character password gives
            // msg_password_min, while an empty username gives msg_all_fields_required whatever the
            // password is.
            password.length < 8 -> R.string.msg_password_min
            else -> null
        }
        if (problem != null) {
            Toast.makeText(activity, problem, Toast.LENGTH_SHORT).show()
            return
        }
        activity.lifecycleScope.launch {
            val body = ApiClient.jsonOf("username" to username, "recoveryCode" to code, "newPassword" to password)
            withContext(Dispatchers.IO) { ApiClient.postWithFallback("/api/auth/reset-password", null, body) { true } }
                .onSuccess {
                    // When the holder has no dialog nothing is dismissed, but the success message
                    // still shows.
                    dialog.dialog?.dismiss()
                    activity.showMessage(activity.getString(R.string.msg_password_reset))
                }
                .onFailure { Toast.makeText(activity, AccountActivity.describeError(activity, it.message), Toast.LENGTH_SHORT).show() }
        }
    }
}
