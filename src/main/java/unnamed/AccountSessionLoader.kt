/*
 * Refreshes the signed-in account from the server by username. On success it stores the new
 * profile fields and redraws the account views. A 401, 403 or 404 response counts as a rejection;
 * other errors change nothing. The refresh spinner stops after the call either way.
 */
package unnamed

import com.google.android.material.snackbar.Snackbar
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

internal suspend fun AccountActivity.loadAccountSession(username: String) {
    ApiClient.fetchByKey(username).onSuccess { user ->
        AppPreferences.setAuthVip(this, user.vip)
        // Reuses the stored user id, so -1 is saved when none exists yet.
        val userId = AppPreferences.getSecurePrefs(this).getInt("auth_user_id", -1)
        AppPreferences.saveAuth(this, username, user.username, userId)
        AppPreferences.setAuthAvatar(this, user.avatar)
        AppPreferences.setAuthCreatedAt(this, user.createdAt)
        refreshAccountViews()
    }.onFailure { error ->
        if (error is ApiError && error.isHttpError && (error.statusCode == 401 || error.statusCode == 403 || error.statusCode == 404)) {
            val rejections = AppPreferences.incrementAuthRejections(this)
            // Sign-out happens from the second counted rejection on, so one rejected response
            // alone never ends the session.
            if (rejections >= 2) {
                SessionCleanup.perform(this)
                AppPreferences.clearAuth(this)
                Snackbar.make(binding.root, R.string.account_session_ended, Snackbar.LENGTH_LONG).show()
                showSignedOut()
            }
        }
    }

    binding.swipeRefresh.isRefreshing = false
}
