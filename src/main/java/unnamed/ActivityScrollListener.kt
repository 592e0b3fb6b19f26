/*
 * Routes RecyclerView scroll callbacks to one of three targets, chosen by type. Type 0 drives
 * paged loading in a category grid. Type 1 works out on an Hw whether each scrollbar is shown, and
 * its thumb position and length, from the view's scroll offsets. Any other type forwards to a
 * history list. The target must match the type, or the cast throws.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.valvanix.playerz.ui.CategoryActivity
import org.valvanix.playerz.ui.HistoryActivity

class ActivityScrollListener(
    val target: Any,
    val type: Int
) : a40() {
    override fun b(dx: Int, dy: Int, view: RecyclerView) {
        when (type) {
            0 -> {
                val it = target as CategoryActivity
                it.onGridScrolled()
                // Upward scrolls and scrolls during a load stop here, so the same page is not
                // requested twice.
                if (dy <= 0 || it.isLoading) return
                val layoutManager = view.layoutManager as GridLayoutManager
                val lastVisible = layoutManager.Q0()
                // With 100 items, the next page is requested once position 64 is visible.
                if (lastVisible >= it.items.size - 36) { // Trigger load before hitting the end
                    it.page++
                    it.loadPage(it.gridAdapter)
                }
            }
            1 -> {
                val hz = view.computeHorizontalScrollOffset()
                val vt = view.computeVerticalScrollOffset()
                val item = target as Hw
                val range = item.s.computeVerticalScrollRange()
                val extent = item.r
                // The vertical bar is shown only when the content is longer than the extent and
                // the extent is at least item.a.
                item.t = range - extent > 0 && extent >= item.a
                val horizontalRange = item.s.computeHorizontalScrollRange()
                val horizontalExtent = item.q
                val needHorizontal = horizontalRange - horizontalExtent > 0 && horizontalExtent >= item.a
                item.u = needHorizontal

                val state = item.v
                val canShowVertical = item.t
                // If neither bar is needed, the state goes back to 0, and only if it is not 0
                // already.
                if (!canShowVertical && !needHorizontal) {
                    if (state != 0) item.g(0)
                } else {
                    if (canShowVertical) {
                        // Example: extent 100, range 400 and vt 0 give offset 5000, so l is 12 and
                        // the thumb length k is 25.
                        val offset = (extent / 2.0f + vt) * extent
                        item.l = (offset / range).toInt()
                        item.k = minOf(extent, (extent * extent) / range)
                    }
                    if (item.u) {
                        val hOffset = (horizontalExtent / 2.0f + hz) * horizontalExtent
                        item.o = (hOffset / horizontalRange).toInt()
                        item.n = minOf(horizontalExtent, (horizontalExtent * horizontalExtent) / horizontalRange)
                    }
                    // Only states 0 and 1 move to 1; any other state is left as it is.
                    if (state == 0 || state == 1) item.g(1)
                }
            }
            else -> {
                (target as HistoryActivity).onListScrolled()
            }
        }
    }
}

/** GridLayoutManager.findLastVisibleItemPosition under its obfuscated name. */
internal fun GridLayoutManager.Q0(): Int = findLastVisibleItemPosition()
