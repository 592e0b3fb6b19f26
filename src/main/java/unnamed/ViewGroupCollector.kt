/*
 * Feeds element to the sink, then a ChildViewSource over it when it is a ViewGroup.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

internal suspend fun ViewSink.viewGroupCollector(element: View) {
    accept(element)
    if (element is ViewGroup) {
        acceptAll(ChildViewSource(ChildWalker(element)))
    }
}
