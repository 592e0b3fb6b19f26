/*
 * Shows a spotlight hint over a target view and builds a Tink keyset handle. showHint adds a
 * SpotlightView tagged "hint_overlay" to the content root, positions its highlight with
 * computeSpotlightRect, and attaches touch, click and long-click listeners, plus key and focus
 * listeners on TV. tryShowHint first makes sure the target is fully on screen. dismissHint runs
 * once per shared DeliveryFlag, records the discovery in preferences and fades the overlay out.
 * initTinkKeyset fills keysetHandle once, after checking the registered key types.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.SpotlightView
import java.lang.reflect.Method
import java.security.GeneralSecurityException

object HintOverlay {
    /**
     * Stays null until initTinkKeyset succeeds; once it is non-null, later calls return at once.
     */
    var keysetHandle: ParsedKeyset? = null
    @JvmStatic
    fun showHint(activity: Activity, targetView: View, onDismiss: Action, onLongPress: Action) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        if (root.findViewWithTag<View>("hint_overlay") != null) return
        val overlay = LayoutInflater.from(activity).inflate(R.layout.view_hint_overlay, root, false) as SpotlightView
        overlay.tag = "hint_overlay"
        val state = DeliveryFlag()
        if (TvDragCallback.isTvDevice(activity)) {
            overlay.isFocusable = true
            overlay.isFocusableInTouchMode = true
            overlay.requestFocus()
            overlay.findViewById<TextView>(R.id.hintText)?.setText(R.string.long_press_hint_tv)
            overlay.findViewById<TextView>(R.id.hintDismiss)?.setText(R.string.hint_dismiss_tv)
            val dismissed = DeliveryFlag()
            overlay.setOnKeyListener(HintKeyListener(dismissed, onLongPress, onDismiss, state, activity, targetView, overlay, root))
            val focusListener = HintFocusListener(state, overlay, activity, targetView, root)
            overlay.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
            overlay.addOnAttachStateChangeListener(AttachStateListener(focusListener, 3))
        }
        overlay.alpha = 0f
        root.addView(overlay)
        val hintContainer = overlay.findViewById<LinearLayout>(R.id.hintContainer)!!
        val density = activity.resources.displayMetrics.density
        val spot = DialogHolder()
        spot.rect = RectF()
        // The rect is computed now from current positions, and the posted positioner runs again
        // later on the UI thread.
        computeSpotlightRect(root, targetView, spot, overlay, density)
        overlay.post(SpotlightPositioner(spot, root, hintContainer, density, overlay, targetView))
        overlay.setOnTouchListener(HintTouchListener(targetView, 1))
        overlay.setOnClickListener(HintClickListener(onDismiss, state, activity, targetView, overlay, root))
        overlay.setOnLongClickListener(HintLongClickListener(onLongPress, state, activity, targetView, overlay, root))
    }

    @JvmStatic
    fun dismissHint(state: DeliveryFlag, activity: Activity, targetView: View, overlay: SpotlightView, root: ViewGroup, onDismiss: Action?, immediate: Boolean) {
        // Repeated calls after the first return here, so the preference write and the fade run
        // once per flag.
        if (state.dismissed) return
        state.dismissed = true
        activity.applicationContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("long_press_discovered", true).apply()
        targetView.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
        overlay.animate().alpha(0f).setDuration(200L)
            .withEndAction(HintAnimationEndAction(root, overlay, immediate, activity, targetView, onDismiss)).start()
    }

    /**
     * Converts the target's window position to root-relative coordinates: a root at (0, 80) and a
     * target at (40, 300) sized 200x100 give RectF(40, 220, 240, 320). The corner radius is 10 dp,
     * for example 27.5 px at density 2.75. The pulse animator is started only if it has not
     * already started.
     */
    @JvmStatic
    fun computeSpotlightRect(root: ViewGroup, targetView: View, wrapper: DialogHolder, overlay: SpotlightView, density: Float): RectF {
        val rootLoc = IntArray(2)
        root.getLocationInWindow(rootLoc)
        val viewLoc = IntArray(2)
        targetView.getLocationInWindow(viewLoc)
        val rx = (viewLoc[0] - rootLoc[0]).toFloat()
        val ry = (viewLoc[1] - rootLoc[1]).toFloat()
        val r = RectF(rx, ry, rx + targetView.width, ry + targetView.height)
        wrapper.rect = r
        overlay.highlightRect = r
        overlay.cornerRadius = 10f * density
        val anim = overlay.pulseAnimator
        if (!anim.isStarted) anim.start()
        overlay.invalidate()
        return wrapper.rect as RectF
    }

    /**
     * Returns false only when an overlay is already present; true can also mean that a retry was
     * scheduled.
     */
    @JvmStatic
    fun tryShowHint(activity: Activity, targetView: View, onDismiss: Action, onLongPress: Action): Boolean {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        if (root.findViewWithTag<View>("hint_overlay") != null) return false
        val bounds = Rect()
        // The target counts as visible only when its whole width and height are on screen.
        if (targetView.getGlobalVisibleRect(bounds) && bounds.height() >= targetView.height && bounds.width() >= targetView.width) {
            showHint(activity, targetView, onDismiss, onLongPress)
            return true
        }
        // Scroll the target into view, then retry shortly after
        val expand = targetView.height / 2
        val expanded = Rect(0, -expand, targetView.width, targetView.height + expand)
        targetView.requestRectangleOnScreen(expanded, true)
        targetView.postDelayed(HintRetryRunnable(activity, targetView, onDismiss, onLongPress, 1), 260L)
        return true
    }

    /**
     * Returns without setting keysetHandle when no string is found or when Base64 decoding fails.
     */
    fun initTinkKeyset(lookup: MethodLookup?) {
        if (keysetHandle != null) return
        val key = Security.KEYSET_KEY
        var b64 = KeysetStore.instance.values.get(key) as String?
        if (b64 == null || b64.isEmpty()) {
            // With no stored value, a static method found through lookup with these two string
            // arguments supplies the encoded keyset; invoke(null) calls it without an instance.
            val fallback: Method? = lookup?.findMethod(
                "hwvIMOeohSBrCWT4pVkQok22g/l0cZbbqOTmNbjObWwcwhLlaFMNibQmd2cIB1Vb",
                "24f7+wNdQe8HQwz0gPH2QIzxUp8iQNA20yBU7Dg74Sc="
            )
            b64 = if (fallback != null) fallback.invoke(null) as String? else null
            if (b64 == null) return
        }
        val bytes = try {
            Base64Util.decode(b64, true)
        } catch (_: IllegalArgumentException) {
            return
        }
        try {
            val keyset = KeysetProto.parseFrom(bytes)
            // Every registered key type needs a non-empty type URL, primitive name and catalogue
            // name; a catalogue outside the eight listed Tink names is reported and raises
            // NullPointerException, which the catch below does not handle.
            for (entry in KeyTypeTable.instance.keyTypes()) {
                if (entry.typeUrl.isEmpty()) throw GeneralSecurityException("Missing type_url.")
                if (entry.primitiveName.isEmpty()) throw GeneralSecurityException("Missing primitive_name.")
                if (entry.getCatalogueName().isEmpty()) throw GeneralSecurityException("Missing catalogue_name.")
                val catalogue = entry.getCatalogueName()
                if (catalogue != "TinkAead" && catalogue != "TinkMac" && catalogue != "TinkHybridDecrypt" &&
                    catalogue != "TinkHybridEncrypt" && catalogue != "TinkPublicKeySign" && catalogue != "TinkPublicKeyVerify" &&
                    catalogue != "TinkStreamingAead" && catalogue != "TinkDeterministicAead") {
                    CatalogueRegistry.reportUnknown(entry.getCatalogueName())
                    throw NullPointerException()
                }
            }
            CatalogueRegistry.register(KeysetConfig())
            // keysetHandle is assigned only after validation and registration; a
            // GeneralSecurityException leaves it null, so a later call retries.
            keysetHandle = keyset.build()
        } catch (_: GeneralSecurityException) {
        }
    }
}
