/*
 * Translates the text for the key, then shows it as the register screen's status unless the
 * activity is finishing or destroyed.
 */
package unnamed

import org.valvanix.playerz.ui.RegisterActivity

class RegisterStatusLoader(
    private val activity: RegisterActivity,
    private val key: String
) {
    suspend fun load() {
        val message = HtmlTranslator.translateInBackground(activity, key)
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.binding.statusText.text = message
        }
    }
}
