// Stand-in for the in-house ad SDK's close-confirm dialog buttons: close the dialog, then run the
// button's action ([kind] 0 give up, 1 continue).
package rewarddialog

import android.app.Dialog
import android.view.View

class DialogButtonListener(private val dialog: Dialog, private val action: () -> Unit, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        action()
    }
}
