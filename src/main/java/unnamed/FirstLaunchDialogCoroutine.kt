/*
 * Builds and shows the first-launch dialog from AppConfig. The title, the body and the button
 * labels go through BrowseActivity helpers, with HTML translation when settings.translate is set.
 * A blank configured title or OK label falls back to a string resource. The second button appears
 * only when its text is not blank. Dismissing the dialog hands BrowseActionTask(activity, 6) to
 * DialogPresenter.
 */
package unnamed

import org.valvanix.playerz.R
import org.valvanix.playerz.ui.BrowseActivity

internal class FirstLaunchDialogCoroutine(
    private val settings: AppConfig,
    private val activity: BrowseActivity,
) {
    suspend fun run() {
        val renderHtml = settings.translate
        val title = BrowseActivity.resolveText(
            activity,
            renderHtml,
            if (settings.dialogTitle.isBlank()) activity.getString(R.string.first_launch_title)
            else settings.dialogTitle,
        )
        val body = BrowseActivity.formatMessage(activity, settings.dialogMessage)
            .let { if (renderHtml) HtmlTranslator.translateHtml(activity, it) else it }
        // Checked after the text is prepared and just before showing, so no dialog is attached to
        // a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return
        val primary = DialogButton(
            label = BrowseActivity.resolveText(
                activity, renderHtml,
                if (settings.okButtonText.isBlank()) activity.getString(R.string.first_launch_ok)
                else settings.okButtonText,
            ),
            action = settings.okButtonAction,
        )
        val secondary = settings.secondButtonText.takeIf { !it.isBlank() }?.let {
            DialogButton(
                label = BrowseActivity.resolveText(activity, renderHtml, it),
                action = settings.secondButtonAction,
            )
        }
        DialogPresenter.show(
            activity = activity,
            title = title,
            message = body,
            primary = primary,
            secondary = secondary,
            voiceFirst = false,
            dismiss = BrowseActionTask(activity, 6),
        )
    }
}
