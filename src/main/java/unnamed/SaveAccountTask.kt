package unnamed

import android.app.Dialog
import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.widget.LinearLayout
import android.widget.TextView
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

/**
 * Sends the credentials to the account API. On success the returned value is stored
 * together with the password and the dialog is closed; on failure the save button is
 * re-enabled and the error is shown in the dialog.
 */
internal suspend fun saveAccountTask(
    email: String, password: String,
    activity: AccountActivity, dialog: Dialog, views: AccountDialogViews
) {
    // Both branches update views and the activity, so this must resume on a thread where view
    // access is allowed.
    ApiClient.instance.fetchSecond(email, password).fold(
        onSuccess = {
            // Keep the user id that is already stored
            val prevId = AppPreferences.getSecurePrefs(activity).getInt("auth_user_id", -1)
            AppPreferences.saveAuth(activity, it, password, prevId)
            activity.refreshAccount()
            dialog.dismiss()
        },
        onFailure = {
            (views.saveLabel as TextView).text = activity.getString(R.string.action_save)
            (views.saveButton as LinearLayout).isEnabled = true
            val errorView = views.errorView as TextView
            errorView.text = AccountActivity.formatError(activity, it.message)
            errorView.visibility = View.VISIBLE
        }
    )
}

/** The task as the change-username dialog's Save starts it: launched with no continuation of its own. */
class SaveAccountTask(
    private val email: String, private val password: String, private val activity: AccountActivity,
    private val dialog: Dialog, private val views: AccountDialogViews, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveAccountTask(email, password, activity, dialog, views)
}
