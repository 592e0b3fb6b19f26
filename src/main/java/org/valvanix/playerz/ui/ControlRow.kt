/*
 * A row that, on each width-limited measure, turns labelled MaterialButtons into icon-only buttons
 * one at a time until its children fit, and gives the labels back in reverse order once there is
 * room. collapsedButtons is the shared stack: onMeasure pushes and pops it, and restoreButtons
 * empties it. addView and refresh call restoreButtons, so the next measure starts again from full
 * labels.
 */
package org.valvanix.playerz.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import org.valvanix.playerz.R

class ControlRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    /**
     * Kept in collapse order; onMeasure only ever restores the last entry.
     */
    private val collapsedButtons = mutableListOf<CollapsedButton>()
    /**
     * Required spare room before a label is given back, so a restored row is not left with zero
     * room to spare.
     */
    private val minGap = (8 * resources.displayMetrics.density).toInt()
    /**
     * Only these buttons may collapse, and the earliest in this list collapses first.
     */
    private val buttonIds = listOf(
            R.id.brightnessButton,
            R.id.audioButton,
            R.id.subtitlesButton,
            R.id.qualityButton
    )

    /**
     * What a collapse removed: the label, the width measured with it, and the icon padding.
     */
    private data class CollapsedButton(
            val view: MaterialButton,
            val originalText: CharSequence,
            val originalWidth: Int,
            val originalPadding: Int
    )

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // the set of children changed, so give collapsed buttons their labels back
        restoreButtons()
    }

    // Collapses labelled buttons to icon-only while the row overflows and restores them when space allows.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)

        // An UNSPECIFIED width has no limit to fit, so the row is measured as it is.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            val availableSpace = parentWidth - paddingLeft - paddingRight

            var safetyLoop = 0
            // Each pass collapses or restores at most one button and then measures again, with no
            // more than 8 passes per measure.
            while (safetyLoop < 8) {
                safetyLoop++

                // calculate widths based on current state
                val childWidths = mutableMapOf<View, Int>()

                // measure children at their natural width
                val wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child.visibility == GONE) continue

                    val lp = child.layoutParams as LayoutParams
                    // Weighted children take whatever space is left, so only their margins count
                    // toward the natural width.
                    if (lp.weight > 0f) {
                        childWidths[child] = lp.leftMargin + lp.rightMargin
                    } else {
                        child.measure(wrap, wrap)
                        childWidths[child] = child.measuredWidth + lp.leftMargin + lp.rightMargin
                    }
                }

                val totalWidth = childWidths.values.sum()

                // For example, with 300px available and children summing to 320px, one more button
                // is collapsed.
                val isOverflowing = totalWidth > availableSpace
                if (isOverflowing) {
                    var collapsed = false
                    for (id in buttonIds) {
                        val btn = findViewById<View>(id) as? MaterialButton ?: continue
                        // Buttons that are gone, already empty or already collapsed are skipped.
                        if (btn.visibility == GONE || btn.text.isNullOrEmpty()) continue

                        if (collapsedButtons.any { it.view === btn }) continue

                        // Only buttons with an icon collapse, so a collapsed button still shows
                        // something.
                        if (btn.icon != null) {
                            collapsedButtons.add(
                                    CollapsedButton(
                                            btn,
                                            btn.text,
                                            childWidths[btn] ?: btn.measuredWidth,
                                            btn.iconPadding
                                    )
                            )
                            btn.iconPadding = 0
                            btn.text = ""
                            collapsed = true
                            // One button per pass; the loop measures again before deciding on
                            // another.
                            break
                        }
                    }
                    // nothing left to collapse
                    if (!collapsed) break
                } else {
                    // Nothing is collapsed, so the row already fits with full labels.
                    val lastCollapsed = collapsedButtons.lastOrNull() ?: break
                    val btn = lastCollapsed.view

                    val currentFixedWidth = childWidths[btn] ?: 0
                    val costToExpand =
                            lastCollapsed.originalWidth - currentFixedWidth

                    // For example, at density 1 a button collapsed from 120px to 48px costs 72px
                    // to expand; with children at 230px it needs 230 + 72 + 8 = 310px, so at 300px
                    // it stays collapsed.
                    if (availableSpace >= totalWidth + costToExpand + minGap) {
                        btn.iconPadding = lastCollapsed.originalPadding
                        btn.text = lastCollapsed.originalText
                        collapsedButtons.removeAt(collapsedButtons.lastIndex)
                    } else {
                        break
                    }
                }
            }
        }

        // The row is laid out with whatever labels the loop left.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Puts every collapsed button back in reverse order. A label set while the button was
     * collapsed is kept, and only an empty one gets its saved text. The cleared stack and the
     * requested layout let onMeasure collapse again from scratch.
     */
    fun restoreButtons() {
        if (collapsedButtons.isEmpty())
                return
        for (item in collapsedButtons.asReversed()) {
            val btn = item.view
            btn.iconPadding = item.originalPadding
            if (btn.text.isNullOrEmpty()) {
                btn.text = item.originalText
            }
        }
        collapsedButtons.clear()
        requestLayout()
    }

    /** Gives the buttons back their labels and fits the row again, after a label changed. */
    fun refresh() {
        restoreButtons()
        requestLayout()
    }

    /** Fits the row again after the video or its labels changed. */
    fun update() = requestLayout()
}
