/*
 * Dialog show listener with two modes: kind 0 runs a dialog fragment's showCallback, then posts a
 * refresh to a view. Any other kind passes one show event to two listeners, first then second.
 */
package app.ui.misc

import android.content.DialogInterface
import android.view.View
import com.mivovex.android.rocketbrowser.ui.BaseDialogFragment

class DialogShowListenerPair(
  val kind: Int,
  val first: Any,
  val second: Any
) : DialogInterface.OnShowListener {

  override fun onShow(dialog: DialogInterface?) {
    when (kind) {
      0 -> {
        val the = first as BaseDialogFragment
        val it = second as View
        the.showCallback.invoke()
        // Posting makes the refresh run from the view's message queue after this onShow returns,
        // not inline.
        it.post(app.browser.client.BrowserViewRefresh(the, 9))
      }
      else -> {
        val first = first as DialogInterface.OnShowListener
        val second = second as DialogInterface.OnShowListener
        first.onShow(dialog)
        second.onShow(dialog)
      }
    }
  }

}
