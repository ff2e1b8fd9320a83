/*
 * Flow step with two modes: kind 0 turns a Boolean into a one-item flow of EnabledState or
 * DisabledState and hands it to another call with the collector; other kinds emit the mapped
 * error.
 */
package app.ui.misc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import app.adhelper.AdSdkHelper

class FlowErrorHandlerAction(
  val kind: Int
) {

  suspend operator fun invoke(flowCollector: FlowCollector<Any?>, value: Any?) {
    when (kind) {
      0 -> {
        val emission = if ((value as Boolean)) {
          flowOf(EnabledState)
        } else {
          flowOf(DisabledState)
        }
        com.bumptech.glide.d.I(emission, flowCollector)
      }
      else -> {
        flowCollector.emit(AdSdkHelper.mapError(value as Throwable))
      }
    }
  }

}
