/*
 * Calls AccountService.fetchLinked with the entered email and password. On success it clears the
 * stored attempt entries, the cached account and the auth state, closes the dialog and refreshes
 * the account screen. On failure it shows the described error in a toast.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import org.valvanix.playerz.ui.AccountActivity

class DeleteAccountCoroutine(
    private val email: String,
    private val password: String,
    private val activity: AccountActivity,
    private val dialog: DialogHolder
) {
    suspend operator fun invoke() {
        AccountService.fetchLinked(email, password)
            .onSuccess {
                activity.getSharedPreferences("rate_limiter", Context.MODE_PRIVATE).edit()
                    .remove("delete_acc_attempts_n")
                    .remove("delete_acc_attempts_t")
                    .apply()
                AccountCache.clear(activity)
                AuthManager.clearAuth(activity)
                dialog.dialog?.dismiss()
                activity.refreshAccountState()
            }
            .onFailure {
                // The prefix passed here matches the two keys removed on success, so failed tries
                // count up until one succeeds.
                AttemptCounter.record(activity, "delete_acc_attempts")
                Toast.makeText(activity, AccountActivity.describeError(activity, it.message), Toast.LENGTH_SHORT).show()
            }
    }
}
