/*
 * Routes one value callback to one of three handlers, chosen by the integer action code fixed at
 * construction. The value is cast to fit the branch: a View for code 0, a Number for codes 3 and
 * 18, and a nullable SelectedItem for every other code, so a wrong type throws ClassCastException.
 * Font-size and user-agent changes go to either the primary or the secondary settings view model
 * of the activity.
 */
package ui.setting.handlers

import android.content.Intent
import android.view.View
import com.mivovex.android.rocketbrowser.ui.setting.FeedbackActivity
import com.mivovex.android.rocketbrowser.ui.setting.SettingActivity
import model.SelectedItem

internal class SettingActionLambda(
    private val action: Int,
    private val activity: SettingActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> onViewClick(value as View)
            // Number.toInt() truncates, so 112.7 is stored as 112.
            3, 18 -> onFontSizeChanged((value as Number).toInt())
            else -> onUserAgentSelected(value as SelectedItem?)
        }
    }

    private fun onViewClick(view: View) {
        when (action) {
            0 -> activity.finish()
            else -> activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    private fun onFontSizeChanged(value: Int) {
        // Code 3 writes to the primary settings and code 18 to the secondary ones.
        val viewModel = if (action == 3) {
            activity.primarySettings()
        } else {
            activity.secondarySettings()
        }
        viewModel.setFontSize(value)
    }

    private fun onUserAgentSelected(item: SelectedItem?) {
        // A null selection is ignored, so nothing is saved and no toast is shown.
        item ?: return
        // Code 12 targets the primary settings; every other code that reaches here targets the
        // secondary ones.
        val viewModel = if (action == 12) {
            activity.primarySettings()
        } else {
            activity.secondarySettings()
        }
        viewModel.setUserAgent(item.id)
        util.ToastUtils.show(activity, "UA已切换到【${item.name}】")
    }
}
