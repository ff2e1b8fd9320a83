/*
 * Handles a dialog callback in one of two ways chosen by kind, and the secondary constructors set
 * kind from argument order: activity first gives 1, presenter first gives 0. Kind 0 wraps the
 * dialog in a CallbackAction bound to the presenter's controller and host, then starts an
 * AdManager load with it, so the dialog is not dismissed here. Any other kind dismisses the dialog
 * at once and tells the controller to proceed.
 */
package app.browser.handlers

import ad.manager.AdManager
import android.app.Dialog
import app.ad.CallbackAdapter
import app.dialog.ActionLambda
import app.splash.CallbackAction
import app.splash.CallbackTask
import app.splash.DialogPresenter
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

class DialogDismissAction(
    private val kind: Int,
    private val activity: BrowserActivity,
    private val presenter: DialogPresenter,
) : (Any?) -> Unit {

    constructor(
        activity: BrowserActivity,
        presenter: DialogPresenter
    ) : this(1, activity, presenter)

    constructor(
        presenter: DialogPresenter,
        activity: BrowserActivity
    ) : this(0, activity, presenter)

    private fun handleDialog(dialog: Dialog) {
        when (kind) {
            0 -> presenter.run {
                ActionLambda(2, dialog, activity).let {
                    CallbackAction(it, controller, host)
                }
            }.let { action ->
                AdManager.load(
                    2,
                    presenter.controller.config,
                    CallbackAdapter(action, 2),
                    CallbackTask(action, 0)
                )
            }

            else -> {
                dialog.dismiss()
                presenter.controller.proceed(presenter.host)
            }
        }
    }

    /**
     * The argument must be a Dialog; anything else, including null, throws ClassCastException.
     */
    override fun invoke(p1: Any?) = handleDialog(p1 as Dialog)
}
