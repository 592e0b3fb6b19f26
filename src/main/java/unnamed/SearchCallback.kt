package unnamed

import org.valvanix.playerz.ui.AccountActivity

/**
 * A result callback whose [kind] picks what it does with the value. Kind 13 (the search screen): the
 * title the search looked up goes into the DialogHolder [target], for the "showing results for"
 * note. Kind 10 (the player's subtitle fetch): the text is shown in the TextView [target]. Kind 1 (sign-out, on the main thread): the sync has ended (SYNCED, or the retry's result),
 * so the signed-out account's local data is cleared and the AccountActivity [target] shows it.
 */
class SearchCallback(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(text: Any?) {
        when (kind) {
            1 -> {
                val activity = target as AccountActivity
                SyncHelper.clearLocalData(activity.applicationContext)
                activity.refreshUi()
            }
            13 -> (target as DialogHolder).value = text
            10 -> (target as android.widget.TextView).text = text as CharSequence?
        }
    }
}
