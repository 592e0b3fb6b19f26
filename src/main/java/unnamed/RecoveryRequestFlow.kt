/*
 * invoke turns on the activity's loading state, runs RecoveryCodeRequest with the token on the IO
 * dispatcher, then turns loading off and shows either the code dialog or describeError's text.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

/** Asks the server for a new recovery code and shows it in a dialog whose Copy button copies it. */
class RecoveryRequestFlow(private val token: String, private val activity: AccountActivity) {
    suspend operator fun invoke() {
        activity.setLoading(true)
        @Suppress("UNCHECKED_CAST")
        val answer = withContext(Dispatchers.IO, RecoveryCodeRequest(token, null) as suspend CoroutineScope.() -> ApiResult)
        activity.setLoading(false)
        // The success value is cast to String; RecoveryCodeAction gets that code so Copy can copy
        // it.
        answer.result.onSuccess { code ->
            AccountActivity.createDialog(
                activity, activity.getString(R.string.account_recovery_code), code as String, null, activity.getString(R.string.action_copy),
                RecoveryCodeAction(activity, code, 0), activity.getString(R.string.action_done), null, null, 932,
            ).show()
        }.onFailure { activity.showError(AccountActivity.describeError(activity, it.message)) }
    }
}
