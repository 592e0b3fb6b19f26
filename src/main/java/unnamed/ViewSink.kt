package unnamed

import android.view.View

/** Takes views as a sequence builder takes its items: one at a time, or all of a source. */
abstract class ViewSink {
    abstract suspend fun accept(view: View)

    abstract suspend fun acceptAll(source: ChildViewSource)
}

/** The views that a ChildWalker walks, as a sequence. */
class ChildViewSource(private val walker: ChildWalker) : Sequence<View> {
    override fun iterator(): Iterator<View> = walker
}

/** Walks the children of a view group in order. */
class ChildWalker(private val group: android.view.ViewGroup) : Iterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
}
