/*
 * Sets the activity back to an unspecified orientation and resets the presenter, in an order
 * chosen by kind. The secondary constructors take a DialogPresenter, which must therefore be an
 * OrientationPresenter. They set kind from argument order: activity first gives 1, presenter first
 * gives 0.
 */
package app.browser.handlers

import ad.manager.OrientationPresenter
import android.content.pm.ActivityInfo
import app.splash.DialogPresenter
import app.style.DefaultStyles
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

class OrientationResetAction(
    private val kind: Int,
    private val activity: BrowserActivity,
    private val presenter: OrientationPresenter,
) : () -> Unit {

    constructor(
        activity: BrowserActivity,
        presenter: DialogPresenter
    ) : this(1, activity, presenter)

    constructor(
        presenter: DialogPresenter,
        activity: BrowserActivity
    ) : this(0, activity, presenter)

    private fun reset() {
        when (kind) {
            // Kind 0 applies the standard style before releasing the orientation; other kinds
            // release it first and then call restore.
            0 -> {
                presenter.applyStyle(DefaultStyles.STANDARD)
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }

            else -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                presenter.restore()
            }
        }
    }

    override fun invoke() = reset()
}
