/*
 * Wraps one BrowserActivity operation, picked by the integer actionId fixed at construction, as a
 * no-argument function so it can be handed out as a callback. Each invoke runs the matching branch
 * of perform, mostly by calling into the activity's view models, holders and launchers.
 */
package app.browser.handlers

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import app.dialog.CustomDialogHelper
import app.dialog.MenuIcons
import app.styles.NoOpAction
import logging.AppLog
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.explorer.home.ExplorerMainActivity
import com.csxx.cbrowser.R

class BrowserActivityAction(
    private val activity: BrowserActivity,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        perform()
    }
    private fun perform() {
        when (actionId) {
            0 -> { // 广告
                // The confirm action is BrowserMenuAction with id 17, which lands in that class's
                // Dialog branch. That branch dismisses the dialog and requests a reward video,
                // carrying this class with id 5.
                CustomDialogHelper.showConfirmDialog(activity,
                    R.layout.dialog_ad_block_confirm,
                    BrowserMenuAction(activity, 17),
                    MenuIcons.DEFAULT_ACTION,
                    NoOpAction.DIALOG
                )
            }
            3 -> { // 有所有文件访问权限时打开文件管理
                AppLog.debug("Splash", "Resume Activity after HotLauncher")
                // All-files access exists only from API R, so on older versions the toast is shown
                // even though no permission check is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                    activity.startActivity(Intent(activity, ExplorerMainActivity::class.java))
                } else {
                    util.ToastUtils.show(activity, "需要开启管理所有文件权限，才能更好的使用文件管理")
                }
            }
            4 -> {
                // 直接跳转到设置页面
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                // The package URI points the system settings screen at this app, and the intent is
                // started through the activity's manageStorageLauncher.
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.manageStorageLauncher.launch(intent)
            }
            2, 1 -> activity.handlePendingAction()
            5 -> {
                util.ToastUtils.show(activity, "广告去除成功，次日生效")
                activity.browserViewModel.loadSearchEngine()

            }
            6 -> {
               activity.interstitialAdViewModel.loadInterstitialAd()
            }
            else -> {
                // Any id not listed above, negative ones included, refreshes the interstitial ad
                // and passes video handling to the splash holder.
                activity.interstitialAdViewModel.refreshInterstitialAd()
                activity.splashHolder.handleInterstitialVideo()
            }
        }
    }
}
