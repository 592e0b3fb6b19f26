/*
 * A Runnable that stores the spotlight rectangle from HintOverlay.computeSpotlightRect in the
 * shared slot. It then places the text panel below or above that rectangle and fades the spotlight
 * in. It reads measured heights, so it must run after layout.
 */
package unnamed

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref
import org.valvanix.playerz.ui.SpotlightView

class SpotlightPositioner(
    private val slot: DialogHolder,
    private val contentHost: ViewGroup,
    private val extraBottom: LinearLayout,
    private val dp: Float,
    private val spotlightView: SpotlightView,
    private val targetView: View,
) : Runnable {
    override fun run() {
        slot.element = HintOverlay.computeSpotlightRect(
            contentHost,
            targetView,
            slot,
            spotlightView,
            dp,
        )
        val bottomPad = contentHost.height
        val textHeight = extraBottom.height
        val panelParams = extraBottom.layoutParams as FrameLayout.LayoutParams
        // 49 is Gravity.TOP (48) combined with CENTER_HORIZONTAL (1), so topMargin is measured
        // from the host's top edge.
        panelParams.gravity = 49
        // Place the panel below the highlighted area if it fits, otherwise above it.
        panelParams.topMargin = run {
            val rect = slot.element as RectF
            val belowSpace = rect.bottom + textHeight + 24f * dp
            // For example, with dp 2, rect.bottom 300 and a panel height of 100, 300+100+48=448 is
            // under a host height of 500, so the margin is 348. Otherwise the margin is rect.top
            // minus the panel height and the gap, clamped at 0.
            if (belowSpace < bottomPad) {
                (rect.bottom + 24f * dp).toInt()
            } else {
                (rect.top - textHeight - 24f * dp).toInt().coerceAtLeast(0)
            }
        }
        extraBottom.layoutParams = panelParams

        // Resetting alpha first makes every run fade in from invisible over 260 ms.
        spotlightView.alpha = 0f
        spotlightView.animate().alpha(1f).setDuration(260L).start()
    }
}
