/*
 * CombinedContext is an immutable coroutine context stored as a left-leaning chain of nodes, each
 * holding one element plus everything added before it in `left`. Lookups and `equals` walk that
 * chain in loops rather than by recursion. `fold` and `toString` visit the innermost-left element
 * first. `minusKey` rebuilds only the nodes that sit above the removed element. `hashCode` adds up
 * the element hashes so that it does not depend on order, which matches `equals`, where two
 * contexts are equal when they hold the same elements in any order.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
        val element: CoroutineContext.Element,
        val left: CoroutineContext) : CoroutineContext, Serializable {
    /**
     * Checks each node's own element first, so the match found nearest the outer end is returned.
     * Once `left` is no longer a combined node, that last context answers the lookup itself.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while(true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }


    /**
     * Folds `left` before applying this node's element. For the chain (C, (B, A)) the operation
     * therefore sees A, then B, then C.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // When this node's element has the key, dropping the node means returning `left`
        // unchanged, and no deeper occurrence is searched.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning the same instance when nothing was removed lets callers detect a no-op by
            // identity.
            newLeft === left -> this
            // If only this element remains, it is returned alone rather than wrapped around an
            // empty context.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Starts at 2 because a node holds its element and at least one more in `left`. For
        // example (C, (B, A)) counts 3.
        var otherSize = 2
        var otherCur: CombinedContext = other
        while (true) {
            otherCur = otherCur.left as? CombinedContext ?: break
            otherSize++
        }
        var thisSize = 2
        var thisCur: CombinedContext = this
        while (true) {
            thisCur = thisCur.left as? CombinedContext ?: break
            thisSize++
        }
        if (otherSize != thisSize) return false
        // every element of this context must be present in the other one
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // At the end of the chain the innermost `left` is treated as the last element and
                // compared directly.
                next as CoroutineContext.Element
                return other[next.key] == next
            }
        }
    }

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
