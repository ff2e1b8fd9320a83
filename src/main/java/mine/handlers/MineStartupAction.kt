/*
 * Runs the follow-up step of a storage permission flow, chosen by kind, and invoke simply calls
 * execute. Kinds 0 and 1 hand over to the fragment's storage-granted handler. Kind 2 opens the
 * file explorer only when all-files access is held. Any other kind sends the user to the system
 * all-files-access settings page for this package through the fragment's permissionLauncher.
 */
package mine.handlers

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.mivovex.android.rocketbrowser.ui.explorer.home.ExplorerMainActivity
import com.mivovex.android.rocketbrowser.ui.mine.MineFragment
import logging.AppLog
import functions.NoArgCallback

class MineStartupAction(
    private val fragment: MineFragment,
    private val kind: Int
) : NoArgCallback {

    override fun invoke() {
        execute()
    }

    fun execute() {
        when (kind) {
            0 -> run {
                MineFragment.onStoragePermissionGranted(fragment)
            }
            1 -> run {
                MineFragment.onStoragePermissionGranted(fragment)
            }
            2 -> run {
                AppLog.log("Splash", "Resume Activity after HotLauncher")
                // Below API 30 the version check stops before isExternalStorageManager is called,
                // since that call does not exist there. Those devices always get the toast asking
                // the user to enable access to all files.
                if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
                    fragment.startActivity(Intent(fragment.activity, ExplorerMainActivity::class.java))
                } else {
                    util.ToastUtils.show(fragment, "需要开启管理所有文件权限，才能更好的使用文件管理")
                }
            }
            else -> run {
                val intent = Intent().apply {
                    action = "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
                    // The package URI limits the settings page to this app.
                    data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                }
                fragment.permissionLauncher.launch(intent)
            }
        }
    }
}
