/*
 * Clears the user's avatar on the server by setting its URL to null. On success it clears the
 * stored avatar, reloads the profile and shows a snackbar. On failure it shows the server's
 * message or a fallback string. The loading state is turned off after either outcome.
 */
package unnamed

import com.google.android.material.snackbar.Snackbar
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

private suspend fun AccountActivity.removeAvatar(authenticatedUserId: String) {
    setLoading(true)
    val e = ApiClient.instance.setAvatarUrl(authenticatedUserId, null).exceptionOrNull()
    if (e == null) {
        AppPreferences.setAuthAvatar(this, null)
        reloadProfile()
        Snackbar.make(binding.root, R.string.avatar_removed, Snackbar.LENGTH_SHORT).show()
    } else {
        showError(e.message ?: getString(R.string.avatar_remove_failed))
    }
    setLoading(false)
}

/** Removes the avatar as the remove dialog's action starts it. */
suspend fun RemoveAvatarCoroutine(token: String, activity: AccountActivity) = activity.removeAvatar(token)
