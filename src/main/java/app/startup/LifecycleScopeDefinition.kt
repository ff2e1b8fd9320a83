/*
 * Returns the process-wide lifecycleScope from ProcessLifecycleOwner and ignores both the scope
 * and the parameters.
 */
package app.startup

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda

object LifecycleScopeDefinition : Lambda<Any>(2), m9.e<nb.a_2, kb.a_2, Any> {
    override fun invoke(
        scope: nb.a_2,
        params: kb.a_2,
    ): Any {
        return ProcessLifecycleOwner.get().lifecycleScope
    }
}
