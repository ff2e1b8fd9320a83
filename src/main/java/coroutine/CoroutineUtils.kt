package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Blocks the calling thread, main thread included, until block ends.
 */
object CoroutineUtils {
    /** Runs [block] to its end on the calling thread and returns its result. */
    @JvmStatic
    fun blockingGet(block: suspend (CoroutineScope) -> Any?): Any? = runBlocking { block(this) }
}
