/*
 * Routes clicks on the profile screen by the kind value fixed at construction: user header,
 * settings, file permission requests, favorites, incognito toggle, a font size dialog, and a
 * clear-traces dialog as the fallback. The untyped invoke is the entry point. Kind 6 takes a font
 * size number from the seek bar and stores it in the view model, and every other kind treats its
 * argument as the clicked View. Permission answers continue in MinePermissionCallback, which then
 * schedules MineStartupAction.
 */
package mine.handlers

import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.LayoutMenuFontSizeBinding
import com.mivovex.android.rocketbrowser.dialog.ClearTracesDialog
import com.mivovex.android.rocketbrowser.ui.BaseDialogFragment
import com.mivovex.android.rocketbrowser.ui.mine.MineFragment
import com.mivovex.android.rocketbrowser.ui.setting.SettingActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import app.dialog.ActionLambda
import app.dialog.FontSizeStepAction
import app.dialog.SeekBarListener
import functions.Callback
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesActivity
import com.permissionx.guolindev.PermissionX
import theme.ThemeUtils
import util.DensityUtils
import viewmodel.FontSizeLoader

class MineClickHandler(
    private val fragment: MineFragment,
    private val kind: Int
) : Callback {

    fun invoke(it: View) {
        when (kind) {
            // Kinds 0 and 1 do the same thing. A null userInfo counts as not a guest, because
            // comparing null with true gives false.
            0 -> run {
                MineFragment.handleUserClick(fragment, fragment.userInfo?.isGuest() == true)
            }
            1 -> run {
                MineFragment.handleUserClick(fragment, fragment.userInfo?.isGuest() == true)
            }
            2 -> run {
                fragment.startActivity(Intent(fragment.activity, SettingActivity::class.java))
            }
            3 -> run {
                // On API 33 and up, storage access is split into audio, image and video read
                // permissions, so all three are requested, while older versions ask for write
                // access instead. The explanation dialog is kept in loadingDialog so the
                // permission callback can dismiss it once the user answers.
                if (Build.VERSION.SDK_INT >= 33) {
                    fragment.loadingDialog = util.DialogUtils.messageDialog(
                        fragment.requireContext(),
                        "媒体文件权限",
                        "获取读写权限是为了实现文件管理等功能"
                    )
                    fragment.loadingDialog?.show()
                    val permissionChecker =
                        PermissionX.init(fragment).permissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                    permissionChecker.explainReasonCallback = app.browser.handlers.PermissionReasonAndHttpLogger(17)
                    permissionChecker.request(MinePermissionCallback(fragment, 0))
                } else {
                    fragment.loadingDialog = util.DialogUtils.messageDialog(fragment.requireContext(), "文件读写权限", "获取读写权限是为了实现文件管理等功能")
                    fragment.loadingDialog?.show()
                    val permissionChecker = PermissionX.init(fragment).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                    permissionChecker.explainReasonCallback = app.browser.handlers.PermissionReasonAndHttpLogger(18)
                    permissionChecker.request(MinePermissionCallback(fragment, 1))
                }
            }
            4 -> run {
                FavoritesActivity.openFavorites(1, fragment.requireContext())
            }
            5 -> run {
                // Flips the incognito state read from the view model and writes the new value
                // back. It then shows a toast saying whether incognito was turned on or off and
                // marks the button to match. The binding must be non-null here.
                val isIncognito = !MineFragment.accessViewModel(fragment).isIncognito()
                fragment.browserViewModel.value.setIncognito(isIncognito)
                if (isIncognito) {
                    util.ToastUtils.show(fragment, "已开启无痕浏览")
                } else {
                    util.ToastUtils.show(fragment, "已关闭无痕浏览")
                }
                fragment.binding!!.incognitoButton.setSelected(isIncognito)
            }
            7 -> run {
                val context = fragment.requireContext()
                // A second handler with kind 6 receives seek bar values, so moving the slider goes
                // through invoke(Any?) and saves the size.
                val onFontSizeChanged = MineClickHandler(fragment, 6)
                val viewModel = fragment.browserViewModel.value
                // The current size comes from running FontSizeLoader to completion before the
                // dialog is built. It is cast to Number and truncated to Int so the seek bar opens
                // at that value.
                val fontSize = (DensityUtils.runBlocking(FontSizeLoader(viewModel, null)) as Number).toInt()
                val dialog = QMUIBaseDialog(context, R.style.MessageDialogStyle)
                dialog.setSkinManager(ThemeUtils.getInstance(context))
                val binding = LayoutMenuFontSizeBinding.inflate(LayoutInflater.from(context))
                dialog.setContentView(binding.root)
                // The minus and plus buttons change the size through FontSizeStepAction kinds 0
                // and 1, which work on the binding.
                util.ViewUtils.onClick(binding.btnFontDecrease, FontSizeStepAction(binding, 0))
                util.ViewUtils.onClick(binding.btnFontIncrease, FontSizeStepAction(binding, 1))
                binding.seekBar.setOnRangeChangedListener(SeekBarListener(onFontSizeChanged, 0))
                binding.seekBar.setProgress(fontSize.toFloat())
                // A full-width, content-height window pinned to the bottom with a transparent
                // background lets the layout show as a bottom sheet. This step is skipped if the
                // dialog has no window.
                dialog.window?.let {
                    val attributes = it.attributes
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                    attributes.gravity = Gravity.BOTTOM
                    it.setBackgroundDrawableResource(R.color.transparent)
                    it.attributes = attributes
                }
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            }
            else -> run {
                // Every kind not matched above opens the clear-traces dialog, including 6 when it
                // comes through this View overload. Its confirm action is ActionLambda kind 8,
                // bound to this fragment and dialog.
                val dialog = ClearTracesDialog()
                dialog.onConfirm = ActionLambda(8, fragment, dialog)
                BaseDialogFragment.showDialog(dialog, fragment.childFragmentManager)
            }
        }
    }

    /**
     * Any kind except 6 needs o to be a View, or the cast throws.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            // New font size from the seek bar
            6 -> run {
                // o must be a Number, and a fractional value such as 15.7 is truncated to 15.
                val fontSize = (o as Number).toInt()
                MineFragment.accessViewModel(fragment).setFontSize(fontSize)
            }
            else -> invoke(o as View)
        }
    }
}
