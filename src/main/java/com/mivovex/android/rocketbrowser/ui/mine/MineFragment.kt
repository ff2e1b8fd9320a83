package com.mivovex.android.rocketbrowser.ui.mine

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
import com.bumptech.glide.f
import com.mivovex.android.repository.network.api.model.UserInfo
import com.mivovex.android.rocketbrowser.databinding.FragmentMineBinding
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.BaseFragment
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.home.ExplorerMainActivity
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 我的界面
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {
    /**
     * Scoped to the host activity, so the incognito flag set here is seen by whatever else shares
     * that activity's BrowserViewModel.
     */
    private val browserViewModel by activityViewModel<BrowserViewModel>()

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code is not used; the permission is read back from the system instead. After
        // a grant the file manager does not open by itself and the user taps again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                Toast.makeText(requireContext(), "文件访问权限申请成功!", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(
                    requireContext(),
                    "您拒绝了文件访问权限授权，无法为您提供管理文件的功能!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private var userInfo: UserInfo? = null
    private var dialog: QMUIBaseDialog? = null

    override fun initListeners() {
        // 点击头像跳转用户信息
        f.G(binding.userAvatar) {
            // A null userInfo counts as not logged in.
            navigateToAuth(userInfo == null)
        }
        f.G(binding.userName) {
            navigateToAuth(userInfo == null)
        }
        // 页面跳转
        f.G(binding.btnSetting) {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
        // 文件管理
        f.G(binding.btnFile) {
            openFileManager()
        }
        // 历史记录
        f.G(binding.btnHistory) {
            startActivity(Intent(activity, HistoryActivity::class.java))
        }
        // 无痕模式切换
        f.G(binding.ivIncognitoSwitch) {
            // The view's selected state is the only record of the toggle; the view model gets the
            // new value on each tap.
            it.isSelected = !it.isSelected

            browserViewModel.setIncognitoEnable(it.isSelected)
        }
        // 字体设置
        f.G(binding.btnFontSetting) {
            initFontSizeDialog()
        }
        // 清除痕迹
        f.G(binding.btnClearTraces) {
            initClearTracesDialog()
        }
    }

    override fun initData() {
        lifecycleScope.launch {

        }
    }

    // Not logged in: registration page; logged in: user info page
    private fun navigateToAuth(needLogin: Boolean) {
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

        // From Android 11 on, all-files access needs MANAGE_EXTERNAL_STORAGE, which can only be
        // granted in system settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 先判断有没有权限
            if (Environment.isExternalStorageManager()) {
                // 检测到后台已经赋予文件访问权限
                startActivity(intent)
            } else {
                MessageConfirmDialog(requireContext()) {
                    activityLauncher.launch(
                        Intent().apply {
                            action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                            addCategory(Intent.CATEGORY_DEFAULT)
                            // The package URI opens this app's own entry on the settings page
                            // rather than the full list.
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

    private fun initFontSizeDialog() {
        AlertDialog.Builder(requireContext()).setTitle("字体设置")
            .setItems(
                resources.getStringArray(R.array.font_sizes)
            ) { dialog, which ->
                view?.postDelayed({
                    // which is the index of the chosen entry in R.array.font_sizes.
                    FontSizeUtil.setFontSize(which)
                    // The font-size change is deferred by 100 ms on the fragment's view. If the
                    // view is already gone, view is null and nothing is saved or restarted.
                    activity?.finish()
                    startActivity(Intent(activity, MainActivity::class.java))
                }, 100)
            }.create()
            .show()
    }

    private fun initClearTracesDialog() {
        QMUIDialog.CheckBoxMessageDialogBuilder(
            requireContext()
        ).setTitle("清除浏览痕迹").setMessage("确认删除所有缓存和浏览记录？")
            .setSkinManager(QMUISkinManager.defaultInstance(requireContext()))
            .addAction("取消") { dialog, index ->
                dialog.dismiss()
            }.addAction(
                0, "清除所有缓存", QMUIDialogAction.ACTION_PROP_POSITIVE
            ) { dialog, index ->
                dialog.dismiss()

                // Each destructive action closes the first dialog and asks for a second
                // confirmation before doing anything.
                AlertDialog.Builder(requireContext()).setTitle("清除所有缓存？")
                    .setMessage("你确定要执行此操作吗？")
                    .setPositiveButton("确定") { dialog, which ->
                        WebStorage.getInstance().deleteAllData()
                        // WebStorage does not hold cookies, so they are cleared separately. The
                        // null callback means nothing is told when the removal finishes.
                        CookieManager.getInstance().removeAllCookies(null)
                        Toast.makeText(requireContext(), "您已选择：清除所有缓存", Toast.LENGTH_SHORT).show()
                    }.setNegativeButton("取消", null).show()

            }.addAction(
                0, "清除所有历史记录", QMUIDialogAction.ACTION_PROP_NEGATIVE
            ) { dialog, index ->
                dialog.dismiss()

                AlertDialog.Builder(requireContext()).setTitle("清除所有历史记录？")
                    .setMessage("你确定要执行此操作吗？")
                    .setPositiveButton("确定") { dialog, which ->
                        AppDatabase.getInstance(requireContext()).getHistoryDao()
                            .deleteAll()
                        // Cookies are removed here as well, so clearing history also logs the user
                        // out of sites.
                        CookieManager.getInstance().removeAllCookies(null)
                        Toast.makeText(requireContext(), "您已选择：清除所有历史记录", Toast.LENGTH_SHORT).show()
                    }.setNegativeButton("取消", null).show()
            }.create().apply {
                // Only taps outside are blocked; the back key can still close the dialog.
                setCanceledOnTouchOutside(false)
                setCanceledOnTouchOutside(false)
            }.show()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // With a null parent, the layout_* attributes on the root are not applied.
        return FragmentMineBinding.inflate(inflater, null, false)
    }

}
