/*
 * A vertical list layout manager that, whenever a child asks to be scrolled on screen, grows its
 * rectangle upward by the toolbar height plus a gap, so the item stops below the toolbar.
 */
package org.valvanix.playerz.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BrowseToolbarLayoutManager(
    private val activity: BrowseActivity
) : LinearLayoutManager(activity, 1, false) {

    // Keep focused children clear of the toolbar when the list scrolls to them.
    override fun requestChildRectangleOnScreen(
            parent: RecyclerView,
            child: View,
            rect: Rect,
            immediate: Boolean,
            focusedChildVisible: Boolean
    ): Boolean {
        // Before the toolbar is laid out its height is 0, so 56dp is used; at density 2 that is
        // 112px, plus a 16px gap, which moves rect.top up by 128px.
        val tbH = activity.binding.toolbar.height.takeIf { it > 0 }
                ?: (56 * activity.resources.displayMetrics.density).toInt()
        val gap = (8 * activity.resources.displayMetrics.density).toInt()
        rect.top -= tbH + gap
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
    }
}
