package unnamed

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import java.util.WeakHashMap

/*
 * The library pieces that AttachStateListener's library kinds name (appcompat's menu popups,
 * Material's touch-exploration and insets helpers), with only the members those call.
 */

/** A Material view that follows touch exploration while attached. */
abstract class TouchExplorationHost(context: Context) : FrameLayout(context) {
    @JvmField var touchExplorationListener: TouchExplorationListener? = null
    @JvmField var accessibilityManager: AccessibilityManager? = null
}

/** Registers a host's listener with the AccessibilityManager; equal for the same listener, so it can be removed. */
class TouchExplorationAdapter(private val listener: TouchExplorationListener) : AccessibilityManager.TouchExplorationStateChangeListener {
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
    }

    override fun equals(other: Any?): Boolean = other is TouchExplorationAdapter && other.listener == listener

    override fun hashCode(): Int = listener.hashCode()
}

/** androidx ViewCompat's map of the views it animates (a). */
object ViewCompat {
    @JvmField val a = WeakHashMap<View, Any>()
}

/** Material's ViewUtils: an attached view asks for its window insets again. */
object ViewCompatHelper {
    @JvmStatic
    fun onAttached(view: View) = view.requestApplyInsets()
}

/** appcompat's StandardMenuPopup: the tree observer it listens to for layouts. */
class LayoutListenerHost(
    @JvmField var treeObserver: ViewTreeObserver?,
    @JvmField val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
)

/** appcompat's CascadingMenuPopup: the tree observer it listens to for layouts. */
class PreDrawHost(
    @JvmField var treeObserver: ViewTreeObserver?,
    @JvmField val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
)
