/*
 * Same as ProcessLifecycleScope: returns the process lifecycleScope as Any on each call.
 */
package ad.manager

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

/** 提供进程级生命周期协程作用域。 */
internal object ProcessLifecycleScopeCopy : () -> Any {
    override fun invoke(): Any = ProcessLifecycleOwner.get().lifecycleScope
}
