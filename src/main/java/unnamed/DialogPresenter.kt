package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Html
import androidx.appcompat.app.AlertDialog

/** A button of an announcement dialog: its label, and the link it opens (blank: it only closes). */
class DialogButton(@JvmField val label: String, @JvmField val action: String)

/** Shows the remote config's announcement dialogs. */
object DialogPresenter {
    /**
     * Shows [title] and the HTML [message] with [primary] and, when given, [secondary] as buttons;
     * [dismiss] runs when the dialog closes, however it closes. With [voiceFirst] the second button
     * takes the first focus (TV remotes), else the first one does.
     */
    @JvmStatic
    fun show(
        activity: Activity,
        title: String,
        message: String,
        primary: DialogButton,
        secondary: DialogButton?,
        voiceFirst: Boolean,
        dismiss: Callback?,
    ): AlertDialog {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(primary.label) { _, _ -> open(activity, primary.action) }
            .setOnDismissListener { dismiss?.invoke() }
        if (secondary != null) builder.setNegativeButton(secondary.label) { _, _ -> open(activity, secondary.action) }
        val dialog = builder.show()
        val first = if (voiceFirst && secondary != null) DialogInterface.BUTTON_NEGATIVE else DialogInterface.BUTTON_POSITIVE
        dialog.getButton(first)?.requestFocus()
        return dialog
    }

    /** Opens a button's link; a blank or unusable link does nothing. */
    private fun open(activity: Activity, action: String) {
        if (action.isBlank()) return
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action))) }
    }
}
