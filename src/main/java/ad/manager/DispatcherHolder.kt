package ad.manager

import adutil.AdLogger
import kotlinx.coroutines.flow.FlowCollector

/** Logs each ad SDK init state as it changes. */
internal class DispatcherHolder(private val owner: Any?) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Only the state's class name is logged, for example InitStateDone.
        AdLogger.log("CJAdSdk.Init", "sdk state ${value::class.java.simpleName}")
    }
}
