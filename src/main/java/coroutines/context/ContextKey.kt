package coroutines.context

import cast.SafeCast
import functions.Callback

/**
 * A key for elements keyed under a base key; the safeCast callback narrows an element to this
 * key's type.
 */
abstract class ContextKey<E: SlotNode>(
    baseKey: Key,
    safeCast: SafeCast
) : Key {

    val safeCast: Callback = safeCast

    /**
     * A nested ContextKey is unwrapped to its own topmost key.
     */
    val topmostKey: Key =
        if (baseKey is ContextKey<*>) baseKey.topmostKey
        else baseKey

}
