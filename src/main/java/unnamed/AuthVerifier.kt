/*
 * Checks a stored token by fetching the user it belongs to. On success it refreshes the cached
 * profile. On a rejection it counts the failures and clears the account and auth once the count
 * passes a threshold, then runs the revoked callback on the main thread.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun verifyAuth(token: String, context: Context, onRevoked: (() -> Unit)?) {
    val user = ApiClient.fetchByKey(token).getOrElse { err ->
        val n = if (err is ApiError && (err.code == 401 || err.code == 403 || (err.retryable && err.code == 404))) AppPreferences.incrementAuthRejections(context) else 0
        // Retryable rejections clear the account from the second counted failure onward, e.g. a
        // retryable 404 when n becomes 2.
        if (err is ApiError && err.retryable && (err.code == 401 || err.code == 403 || err.code == 404) && n >= 2) {
            AccountCleanup.clear(context)
            AppPreferences.clearAuth(context)
            onRevoked?.let { withContext(Dispatchers.Main) { it() } }
            return
        }
        // A non-retryable 401 or 403 needs n of 4 or more before clearing; below that the error
        // only returns.
        if (err is ApiError && (err.code == 401 || err.code == 403)) {
            if (n >= 4) {
                AccountCleanup.clear(context)
                AppPreferences.clearAuth(context)
                onRevoked?.let { withContext(Dispatchers.Main) { it() } }
            }
        }
        return
    }
    // Profile data is written only if this token is still the stored one, so a result for a
    // replaced token changes nothing; a match also resets the rejection count.
    if (AppPreferences.getAuthToken(context) == token) {
        AppPreferences.getPrefs(context).edit().remove("auth_rejections").apply()
        AppPreferences.setAuthVip(context, user.isVip)
        val prefs = AppPreferences.getSecurePrefs(context)
        // saveAuth gets back the user id already stored, or -1 if there is none, rather than a
        // value from the response.
        val existingUserId = prefs.getInt("auth_user_id", -1)
        AppPreferences.saveAuth(context, token, user.username, existingUserId)
        AppPreferences.setAuthAvatar(context, user.avatar)
        AppPreferences.setAuthCreatedAt(context, user.createdAt)
    }
}
