/*
 * Click handler shared by both privacy dialogs, with type choosing the step. Types 0 and 1 run the
 * callback and then close the confirm dialog, type 2 swaps the notice for the confirm dialog, and
 * any other value closes the notice and then runs the callback.
 */
package app.dialog

import android.view.View

class PrivacyButtonClick(
    val callback: () -> Unit,
    val owner: PrivacyDialog,
    val type: Int
) : (View) -> Unit {

    /**
     * Type 4 lands in the else branch.
     */
    constructor(owner: PrivacyDialog, callback: () -> Unit) : this(
        callback = callback,
        owner = owner,
        type = 4
    )

    override fun invoke(view: View) {
        when (type) {
            0 -> {
                callback.invoke()
                owner.confirmDialog.dismiss()
            }

            1 -> {
                callback.invoke()
                owner.confirmDialog.dismiss()
            }

            2 -> {
                owner.privacyDialog.dismiss()
                owner.confirmDialog.show()
            }

            else -> {
                owner.privacyDialog.dismiss()
                callback.invoke()
            }
        }
    }
}
