package unnamed

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.reflect.Method
import org.valvanix.playerz.ui.SpotlightView

/*
 * The listeners and runnables of the long-press hint (HintOverlay), and the Tink pieces that its
 * initTinkKeyset names.
 */

/** A tap on the overlay: the hint goes, then the tap the user made runs (onDismiss). */
class HintClickListener(
    private val onDismiss: Action,
    private val state: DeliveryFlag,
    private val activity: Activity,
    private val targetView: View,
    private val overlay: SpotlightView,
    private val root: ViewGroup,
) : View.OnClickListener {
    override fun onClick(view: View) = HintOverlay.dismissHint(state, activity, targetView, overlay, root, onDismiss, false)
}

/** A long press on the overlay: the hint goes and the long press it taught runs. */
class HintLongClickListener(
    private val onLongPress: Action,
    private val state: DeliveryFlag,
    private val activity: Activity,
    private val targetView: View,
    private val overlay: SpotlightView,
    private val root: ViewGroup,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        HintOverlay.dismissHint(state, activity, targetView, overlay, root, onLongPress, false)
        return true
    }
}

/** While a finger is down on the overlay the highlighted poster shows pressed (kind 1). */
class HintTouchListener(private val targetView: View, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> targetView.animate().scaleX(0.95f).scaleY(0.95f).setDuration(120L).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> targetView.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
        }
        return false
    }
}

/**
 * The OK key on TV: a press held long enough is the long press (once, [longPressed]); a short
 * press is the tap. Back closes the hint with no action. The hint goes at once either way.
 */
class HintKeyListener(
    private val longPressed: DeliveryFlag,
    private val onLongPress: Action,
    private val onDismiss: Action,
    private val state: DeliveryFlag,
    private val activity: Activity,
    private val targetView: View,
    private val overlay: SpotlightView,
    private val root: ViewGroup,
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount > 0 && !longPressed.value) {
                    longPressed.value = true
                    HintOverlay.dismissHint(state, activity, targetView, overlay, root, onLongPress, true)
                } else if (event.action == KeyEvent.ACTION_UP && !longPressed.value) {
                    HintOverlay.dismissHint(state, activity, targetView, overlay, root, onDismiss, true)
                }
                return true
            }
            KeyEvent.KEYCODE_BACK -> {
                if (event.action == KeyEvent.ACTION_UP) HintOverlay.dismissHint(state, activity, targetView, overlay, root, null, true)
                return true
            }
        }
        return false
    }
}

/** On TV the focus stays on the overlay until the hint is dismissed. */
class HintFocusListener(
    private val state: DeliveryFlag,
    private val overlay: SpotlightView,
    private val activity: Activity,
    private val targetView: View,
    private val root: ViewGroup,
) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (!state.dismissed && newFocus !== overlay && overlay.parent === root && !activity.isFinishing) overlay.requestFocus()
    }
}

/**
 * The end of the hint's fade: the overlay leaves the screen and the chosen action runs. After a
 * key (immediate, TV) the poster takes the focus back first.
 */
class HintAnimationEndAction(
    private val root: ViewGroup,
    private val overlay: SpotlightView,
    private val immediate: Boolean,
    private val activity: Activity,
    private val targetView: View,
    private val onDismiss: Action?,
) : Runnable {
    override fun run() {
        overlay.pulseAnimator.cancel()
        root.removeView(overlay)
        if (activity.isFinishing) return
        if (immediate) targetView.requestFocus()
        onDismiss?.invoke()
    }
}

/** Shows the hint once the scroll that brought its poster fully on screen has settled. */
class HintRetryRunnable(
    private val activity: Activity,
    private val targetView: View,
    private val onDismiss: Action,
    private val onLongPress: Action,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (!activity.isFinishing && targetView.isAttachedToWindow) HintOverlay.showHint(activity, targetView, onDismiss, onLongPress)
    }
}

/** Finds a method by the (encoded) names of its class and itself; the caller hands one in. */
fun interface MethodLookup {
    fun findMethod(className: String, methodName: String): Method?
}

/** The app's keys for stored secrets. */
object Security {
    const val KEYSET_KEY = "tink_keyset"
}

/** The app's stored values (instance.values), where a keyset may be kept. */
class KeysetStore {
    @JvmField val values = HashMap<String, Any?>()

    companion object {
        @JvmField val instance = KeysetStore()
    }
}

/** Base64 as Tink's keyset readers decode it (urlSafe picks the URL alphabet). */
object Base64Util {
    @JvmStatic
    fun decode(text: String, urlSafe: Boolean): ByteArray =
        android.util.Base64.decode(text, if (urlSafe) android.util.Base64.URL_SAFE else android.util.Base64.DEFAULT)
}

/** Tink's KeysetHandle: a keyset ready for use. */
class ParsedKeyset(@JvmField val keyset: ByteArray)

/** Tink's serialized Keyset, as read; build makes the handle. */
class KeysetProto private constructor(private val bytes: ByteArray) {
    fun build(): ParsedKeyset = ParsedKeyset(bytes)

    companion object {
        @JvmStatic
        fun parseFrom(bytes: ByteArray): KeysetProto {
            if (bytes.isEmpty()) throw java.security.GeneralSecurityException("empty keyset")
            return KeysetProto(bytes)
        }
    }
}

/** A key type of Tink's config: its type URL, the primitive it makes and its catalogue. */
class KeyTypeEntry(@JvmField val typeUrl: String, @JvmField val primitiveName: String, private val catalogueName: String) {
    fun getCatalogueName(): String = catalogueName
}

/** The key types the app's Tink config registers (AEAD and MAC, as the app uses them). */
class KeyTypeTable {
    fun keyTypes(): List<KeyTypeEntry> = listOf(
        KeyTypeEntry("type.googleapis.com/google.crypto.tink.AesGcmKey", "Aead", "TinkAead"),
        KeyTypeEntry("type.googleapis.com/google.crypto.tink.HmacKey", "Mac", "TinkMac"),
    )

    companion object {
        @JvmField val instance = KeyTypeTable()
    }
}

/** Tink's TinkConfig: the config that registers the key types of KeyTypeTable. */
class KeysetConfig {
    @JvmField val entries: List<KeyTypeEntry> = KeyTypeTable.instance.keyTypes()
}

/** Tink's Registry: the registered configs, and the catalogues it does not know. */
object CatalogueRegistry {
    @JvmField val registered = ArrayList<KeysetConfig>()
    @JvmField val unknown = ArrayList<String>()

    @JvmStatic
    fun register(config: KeysetConfig) {
        registered.add(config)
    }

    @JvmStatic
    fun reportUnknown(catalogue: String) {
        unknown.add(catalogue)
    }
}
