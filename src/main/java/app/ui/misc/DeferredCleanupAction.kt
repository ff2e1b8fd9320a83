/*
 * Action on an ad helper: kind 0 applies the DEFAULT style and any other kind calls reset.
 */
package app.ui.misc

import ad.manager.AdManager
import app.adhelper.AdSdkHelper
import styles.DefaultStyles

class DeferredCleanupAction(
  target: AdSdkHelper,
  val kind: Int
) : () -> Unit {

  val target: AdManager = target

  override fun invoke() {
    val scope = DefaultStyles.DEFAULT
    if (kind == 0) {
      target.applyStyle(scope)
    } else {
      target.reset()
    }
  }

}
