package unnamed

import android.content.DialogInterface

/** A list dialog whose rows are actions: a click runs the row's action (kind 5). */
class ListDialogClickListener(val actions: List<*>, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        (actions.getOrNull(which) as? Callback)?.invoke()
        dialog?.dismiss()
    }
}
