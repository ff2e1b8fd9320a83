/*
 * Makes an element act as a context holding only itself: fold runs the operation once on this
 * element, while lookup, adding and key removal go to helpers.
 */
package coroutines.context

import functions.BinaryAction
import util.DensityUtils

abstract class ContextElement(override val key: Key) : SlotNode {

    override fun <R> fold(initial: R, operation: BinaryAction): R =
        operation.invoke(initial, this) as R

    override fun <E : SlotNode> get(key: Key): E? =
        com.bumptech.glide.c.F(this, key) as E?

    override fun plus(context: CoroutineContext): CoroutineContext =
        DensityUtils.v0(this, context)

    override fun minusKey(key: Key): CoroutineContext =
        com.bumptech.glide.c.O(this, key)
}
