package unnamed

import android.app.Dialog
import android.graphics.RectF

/**
 * A mutable object reference captured by lambdas and callbacks (kotlin.jvm.internal.Ref.ObjectRef
 * under another name). The one slot is value; dialog, rect and element are the names Kotlin
 * callers read and write it by.
 */
class DialogHolder {
    @JvmField
    var value: Any? = null

    /** The slot as the dialog a click handler dismisses once it has been created. */
    var dialog: Dialog?
        get() = value as Dialog?
        set(shown) {
            value = shown
        }

    /** The slot as the spotlight rectangle of the hint overlay. */
    var rect: RectF?
        get() = value as RectF?
        set(bounds) {
            value = bounds
        }

    /** The slot under Ref.ObjectRef's own name. */
    var element: Any?
        get() = value
        set(item) {
            value = item
        }
}
