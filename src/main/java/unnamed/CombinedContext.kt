/*
 * Holds a coroutine context as a left-leaning chain: each node keeps one element plus everything
 * to its left, and the chain ends in a plain element. Lookups walk from the newest element
 * leftward, while fold visits elements from the leftmost end to the newest. plus hands merging to
 * ContextFoldOperations.merge, and minusKey rebuilds only the nodes it has to.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Folds the left part first, so the operation sees elements oldest to newest and this node's
     * element last.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * Checks each node's element, then moves left. The context that is not a CombinedContext
     * answers the final lookup.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur: CoroutineContext = this
        while (true) {
            if (cur is CombinedContext) {
                cur.element[key]?.let { return it }
                cur = cur.left
            } else {
                return cur[key]
            }
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        // Adding EmptyCoroutineContext returns this same instance.
        return if (context === EmptyCoroutineContext) this
        else context.fold<CoroutineContext>(this, ContextFoldOperations.merge)
    }

    /**
     * If this node holds the key, dropping it leaves just the left part. Otherwise the left side
     * is reused when unchanged, and collapses to the lone element when it becomes empty.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (element[key] != null) {
            return left
        }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun size(): Int {
        // Starts at 2 for this node's element plus the terminal element. Each further
        // CombinedContext on the left adds one, so two nested nodes over an element count 3.
        var n = 2
        var cur: CoroutineContext = left
        while (true) {
            if (cur is CombinedContext) {
                n++
                cur = cur.left
            } else {
                return n
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal sizes plus every element of this chain being found in the other means both contain
        // the same elements.
        return other is CombinedContext && other.size() == size() && isContainedIn(other)
    }

    // True when every element of this chain is present in the other context.
    private fun isContainedIn(other: CombinedContext): Boolean {
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) {
                return false
            }
            val next = cur.left
            when (next) {
                is CombinedContext -> cur = next
                else -> {
                    val last = next as CoroutineContext.Element
                    return other[last.key] == last
                }
            }
        }
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun toString(): String {
        // Joins elements left to right with ", " inside brackets, for example "[A, B]".
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString()
            else "$acc, $element"
        } + "]"
    }
}
