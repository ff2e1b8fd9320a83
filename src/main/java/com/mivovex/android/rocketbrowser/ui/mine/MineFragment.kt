/*
 * Builds the "mine" page: a user entry, buttons for settings, files, history, incognito mode, font
 * size and clearing traces, each bound to a MineClickHandler that gets this fragment and a number
 * saying which button was tapped. initData starts two coroutines tied to the view lifecycle. One
 * runs MineStateCollector; the other feeds each isLoading value of the shared BrowserViewModel to
 * MineSelectedUpdater. The companion exposes the private navigation methods and that view model to
 * those handlers. Opening files on Android 11 and up may first ask for all-files access, and the
 * system settings result comes back through MinePermissionCallback.
 */
package com.mivovex.android.rocketbrowser.ui.mine

import util.ViewUtils
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.mivovex.android.repository.network.api.model.UserInfo
import com.mivovex.android.rocketbrowser.databinding.FragmentMineBinding
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.BaseFragment
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.home.ExplorerMainActivity
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity
import com.mivovex.android.rocketbrowser.ui.setting.SettingActivity
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import kotlinx.coroutines.launch
import mine.handlers.MineClickHandler
import mine.handlers.MinePermissionCallback
import mine.handlers.MineSelectedUpdater
import mine.handlers.MineStateCollector
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 我的界面
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {
    /**
     * Lazy holder scoped to the host activity, so this page works on the same BrowserViewModel
     * instance as the activity's other screens; it is resolved on first .value.
     */
    val browserViewModel = activityViewModel<BrowserViewModel>()

    /** The same view model as the clear-traces step names it. */
    val viewModelLazy get() = browserViewModel

    /**
     * Registered while the fragment is constructed, as the activity result API requires before the
     * fragment is started; results go to MinePermissionCallback with code 2.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MinePermissionCallback(this, 2)
    )

    var userInfo: UserInfo? = null
    var loadingDialog: QMUIBaseDialog? = null

    /**
     * Each binding!! throws if this runs while no view is bound.
     */
    override fun initListeners() {
        // 点击头像跳转用户信息
        ViewUtils.onClick(binding!!.userAvatar, MineClickHandler(this, 0))
        ViewUtils.onClick(binding!!.userName, MineClickHandler(this, 1))
        // 页面跳转
        ViewUtils.onClick(binding!!.btnSetting, MineClickHandler(this, 2))
        // 文件管理
        ViewUtils.onClick(binding!!.btnFile, MineClickHandler(this, 3))
        // 历史记录
        ViewUtils.onClick(binding!!.btnHistory, MineClickHandler(this, 4))
        // 无痕模式切换
        ViewUtils.onClick(binding!!.incognitoButton, MineClickHandler(this, 5))
        // 字体设置
        ViewUtils.onClick(binding!!.btnFontSetting, MineClickHandler(this, 7))
        // 清除痕迹
        ViewUtils.onClick(binding!!.btnClearTraces, MineClickHandler(this, 8))
    }

    override fun initData() {
        // collect suspends until its flow ends, so each collector gets its own coroutine, letting
        // both run side by side; both are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            MineStateCollector(this@MineFragment).collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is cast to Boolean, so any value of another type throws
            // ClassCastException.
            accessViewModel(this@MineFragment).isLoading.collect { MineSelectedUpdater(this@MineFragment).update(it as Boolean) }
        }
    }

    // Not logged in: registration page; logged in: user info page
    private fun navigateToAuth(needLogin: Boolean) {
        // true opens registration and false opens the user info page; handleUserClick passes
        // isGuest straight through.
        if (needLogin) {
            startActivity(Intent(activity, RegisterActivity::class.java))
        } else {
            startActivity(Intent(activity, UserInfoActivity::class.java))
        }
    }

    private fun openFileManager() {
        val intent = Intent(
            activity, ExplorerMainActivity::class.java
        )

        // Android 11 (API 30) and up gate broad file access behind the all-files permission, which
        // must be checked at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 先判断有没有权限
            if (Environment.isExternalStorageManager()) {
                // 检测到后台已经赋予文件访问权限
                startActivity(intent)
            } else {
                // The lambda runs only when the user confirms; it sends them to the system page
                // for this app's all-files access, and the outcome arrives in permissionLauncher's
                // callback.
                MessageConfirmDialog(requireContext()) {
                    permissionLauncher.launch(
                        Intent().apply {
                            action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                            addCategory(Intent.CATEGORY_DEFAULT)
                            // The package URI opens the setting for this app alone instead of the
                            // list of all apps.
                            data = Uri.parse("package:${requireContext().packageName}")
                        }
                    )
                }.apply {
                    title = "权限申请"
                    confirmText =
                        "为了更好的使用文件管理，需要您授权管理所有文件的权限，是否要进行授权？"
                }.showMessage()
            }
        } else {
            // Android 11 以下
            startActivity(intent)
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // Inflated with no parent and not attached; the base fragment is left to place the root
        // view.
        return FragmentMineBinding.inflate(inflater, null, false)
    }

    companion object {
        /** The user entry: the login screen for a guest, the profile otherwise. */
        fun handleUserClick(fragment: MineFragment, isGuest: Boolean) = fragment.navigateToAuth(isGuest)

        /** The view model with the user, incognito mode and font size. */
        fun accessViewModel(fragment: MineFragment): BrowserViewModel = fragment.browserViewModel.value

        /** The view model whose history the clear-traces step deletes. */
        fun historyViewModel(fragment: MineFragment): BrowserViewModel = fragment.browserViewModel.value

        /** Storage permission granted: open the file manager (after all-files access where needed). */
        fun onStoragePermissionGranted(fragment: MineFragment) = fragment.openFileManager()
    }
}
