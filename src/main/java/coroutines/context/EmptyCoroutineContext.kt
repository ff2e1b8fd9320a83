/*
 * An empty coroutine context with no elements: lookups return null, folding returns the initial
 * value unchanged, adding yields the other context, and removing returns itself.
 */
package coroutines.context

import functions.BinaryAction
import java.io.Serializable

object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun <E : SlotNode> get(key: Key): E? = null
    override fun <R> fold(initial: R, operation: BinaryAction): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: Key): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
