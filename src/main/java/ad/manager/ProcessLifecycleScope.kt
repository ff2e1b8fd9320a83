/*
 * Returns ProcessLifecycleOwner's lifecycleScope typed as Any, so callers must cast it.
 */
package ad.manager

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

/** 提供进程级生命周期协程作用域。 */
internal object ProcessLifecycleScope : () -> Any {
    override fun invoke(): Any = ProcessLifecycleOwner.get().lifecycleScope
}
