/*
 * Fetches the channel's config and passes it to AccountActivity.applyAccountResult; on failure,
 * shows a short toast with describeError's text for the error message.
 */
package unnamed

import android.widget.Toast

suspend fun accountRequestTask(channel: String, activity: org.valvanix.playerz.ui.AccountActivity) {
    ApiClient.fetchOne(channel)
        .onSuccess { config ->
            org.valvanix.playerz.ui.AccountActivity.applyAccountResult(activity, config)
        }.onFailure { error ->
            val failureMessage = error.message
            Toast.makeText(activity, org.valvanix.playerz.ui.AccountActivity.describeError(activity, failureMessage), Toast.LENGTH_SHORT).show()
        }
}
