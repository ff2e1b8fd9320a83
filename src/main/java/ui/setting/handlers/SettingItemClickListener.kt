/*
 * Click listener for the rows of the settings screen, where the action code given at construction
 * decides the destination. Codes 0 and 3 open the web-settings and about screens, and any other
 * unlisted code opens feedback. Codes 1 and 2 open the user agreement and privacy policy URLs in
 * the ad SDK helper's browser, titled from string resources.
 */
package ui.setting.handlers

import android.content.Intent
import android.view.View
import app.adhelper.AdSdkHelper
import app.dialog.PrivacyUrls
import com.mivovex.android.rocketbrowser.ui.setting.AboutUsActivity
import com.mivovex.android.rocketbrowser.ui.setting.WebSettingActivity
import com.mivovex.android.rocketbrowser.ui.setting.FeedbackActivity
import com.mivovex.android.rocketbrowser.ui.setting.SettingActivity
import com.csxx.cbrowser.R

internal class SettingItemClickListener(
    private val action: Int,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any code outside 0 to 3 falls through to the feedback screen, so every click starts some
        // screen.
        when (action) {
            0 -> activity.startActivity(Intent(activity, WebSettingActivity::class.java))
            1 -> {
                // The URL is read at click time, so each click uses the value PrivacyUrls returns
                // at that moment.
                val url = PrivacyUrls.serviceUrl()
                AdSdkHelper.openBrowser(
                    activity, url, activity.resources.getString(R.string.text_setting_user_agreement)
                )
            }
            2 -> {
                val url = PrivacyUrls.policyUrl()
                AdSdkHelper.openBrowser(
                    activity, url, activity.resources.getString(R.string.text_setting_privacy)
                )
            }
            3 -> activity.startActivity(Intent(activity, AboutUsActivity::class.java))
            else -> activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}
