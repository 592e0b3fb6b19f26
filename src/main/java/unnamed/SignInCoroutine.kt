/*
 * Signs a user in with email and password from the account screen. It first ensures a persistent
 * device id, then authenticates through ApiClient. On failure it records the attempt and shows
 * either a throttling message or the error text. On success it stores the credentials, refines
 * them with the profile fetched by token, starts a full watch-progress sync and opens the main
 * screen; the loading indicator is hidden on both paths.
 */
package unnamed

import java.util.UUID
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

suspend fun signIn(
    activity: AccountActivity,
    email: String,
    password: String
) {
    // The device id is generated once and reused on later sign-ins; a blank stored value counts as
    // missing and is replaced.
    var deviceId = (activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0).getString("device_id", null))
    if (deviceId == null || deviceId.isBlank()) {
        deviceId = UUID.randomUUID().toString()
        activity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0).edit().putString("device_id", deviceId).apply()
    }
    val authResult = ApiClient.fetchThree(email, password, deviceId)
    val e = authResult.exceptionOrNull()
    if (e != null) {
        activity.showLoading(false)
        AttemptCounter.recordAttempt(activity, "login_attempts")
        val retryAfter = AttemptCounter.attemptCount(activity, "login_attempts")
        // A positive count from attemptCount selects the too-many-attempts text, formatted with
        // that count; zero or less falls through to the error's own message, or a generic fallback
        // when the exception has none.
        if (retryAfter > 0) {
            activity.showMessage(activity.getString(R.string.msg_too_many_attempts_fmt, retryAfter))
        } else {
            var message = e.message
            if (message == null) {
                message = activity.getString(R.string.msg_sign_in_failed)
            }
            AccountActivity.showLoginError(activity, message)
        }
    } else {
        val user = authResult.getOrThrow()
        activity.getSharedPreferences("rate_limiter", 0).edit().remove("login_attempts_n").remove("login_attempts_t").apply()
        // The email is saved as the display name first, so it stays in place if the profile fetch
        // fails; in that case vip, avatar and creation date are not updated.
        AppPreferences.saveAuth(activity, user.token, email, user.userId)
        val me = ApiClient.fetchByKey(user.token)
        if (me.isSuccess) {
            val meInfo = me.getOrThrow()
            AppPreferences.setAuthVip(activity, meInfo.vip)
            AppPreferences.saveAuth(activity, user.token, meInfo.username, user.userId)
            AppPreferences.setAuthAvatar(activity, meInfo.avatar)
            AppPreferences.setAuthCreatedAt(activity, meInfo.createdAt)
        }
        WatchProgressSync.startFullSync(activity, user.token)
        activity.showLoading(false)
        IntentUtils.openMain(activity)
    }
}
