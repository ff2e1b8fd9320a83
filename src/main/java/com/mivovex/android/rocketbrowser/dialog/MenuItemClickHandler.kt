/*
 * Dispatches a tap on a normal entry of the browser's main menu bottom sheet to an action chosen
 * by the menu item's id. The instance is itself a (View) -> Unit, so it can be set directly as a
 * click listener. It captures the host, the owning MenuBottomSheet, the tapped MenuItem and its
 * view holder when it is built. Most branches either start another activity or build and show a
 * second bottom sheet. Branches that open a settings sheet first read the stored value from the
 * activity's viewModel, so the sheet opens with that value selected. Most branches then dismiss
 * the menu sheet.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.DialogUtils
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder as SheetBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetListItemModel as SheetOption
import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetConfirmBinding
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesActivity
import com.mivovex.android.rocketbrowser.ui.setting.SettingActivity
import com.csxx.cbrowser.R
import coroutine.CoroutineUtils
import app.dialog.BottomSheetDismissClickListener
import app.dialog.CheckboxItemsBuilder
import app.dialog.ConfirmBindingListener
import app.dialog.ConfirmSheetClickListener
import app.dialog.MenuItem
import app.dialog.MenuItemActionListener
import app.browser.handlers.SheetActionHandler
import app.browser.handlers.BrowserMenuAction
import app.browser.handlers.BrowserActivityCallback as PermissionCallback
import permission.PermissionBuilder
import prefs.FontSizeSuspend
import prefs.ImageModeSuspend
import prefs.UserAgentListSuspend
import theme.ThemeUtils

/**
 * The host is nullable and is read only after a null check. When it is present it must be a
 * BrowserActivity, because invoke casts it.
 */
class MenuItemClickHandler(
    private val host: MenuItemActionListener?,
    private val sheet: MenuBottomSheet,
    private val menuItem: MenuItem,
    private val holder: MenuAdapter.MenuItemNormalViewHolder
) : (View) -> Unit {

    /**
     * The view argument is not read; everything the handler needs comes from its constructor
     * arguments.
     */
    override fun invoke(view: View) {
        // With no host the tap is ignored and the menu sheet stays open.
        val listener = host ?: return
        holder.bindingAdapterPosition
        // 菜单操作由 BrowserActivity 执行
        val activity = listener as BrowserActivity
        val dialog = sheet
        val item = menuItem

        // Ids with no branch fall to the empty else and leave the menu sheet open. The download,
        // book and video ids below behave the same way.
        when (item.id) {
            R.id.menu_id_favorites -> {
                activity.startActivity(Intent(activity, FavoritesActivity::class.java))
                dialog.dismiss()
            }

            R.id.menu_id_history -> {
                // History is opened through FavoritesActivity.openFavorites with 1, while
                // favorites uses a plain intent.
                FavoritesActivity.openFavorites(1, activity)
                dialog.dismiss()
            }

            R.id.menu_id_set -> {
                activity.startActivity(Intent(activity, SettingActivity::class.java))
                dialog.dismiss()
            }

            R.id.menu_id_download, R.id.menu_id_book, R.id.menu_id_video -> {
                // 这些菜单项在此不做处理
            }

            // The menu closes before the explanation dialog appears. The dialog is stored on
            // activity.permissionDialog, so the activity keeps a reference to it while the
            // permission request runs.
            R.id.menu_id_explorer -> {
                dialog.dismiss()
                // API level 33 and above request the three READ_MEDIA permissions, and lower
                // levels request WRITE_EXTERNAL_STORAGE. The two branches pass different second
                // arguments, 1 and 2, to BrowserActivityCallback.
                if (Build.VERSION.SDK_INT >= 33) {
                    val explainDialog = DialogUtils.messageDialog(
                        activity, "\u5a92\u4f53\u6587\u4ef6\u6743\u9650",
                        "\u83b7\u53d6\u8bfb\u5199\u6743\u9650\u662f\u4e3a\u4e86\u5b9e\u73b0\u6587\u4ef6\u7ba1\u7406\u7b49\u529f\u80fd"
                    )
                    activity.permissionDialog = explainDialog
                    explainDialog.show()
                    val permissionRequest = PermissionBuilder(activity, 4).permissions(
                        "android.permission.READ_MEDIA_AUDIO",
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO"
                    )
                    permissionRequest.request(PermissionCallback(activity, 1))
                } else {
                    val explainDialog = DialogUtils.messageDialog(
                        activity, "\u6587\u4ef6\u8bfb\u5199\u6743\u9650",
                        "\u83b7\u53d6\u8bfb\u5199\u6743\u9650\u662f\u4e3a\u4e86\u5b9e\u73b0\u6587\u4ef6\u7ba1\u7406\u7b49\u529f\u80fd"
                    )
                    activity.permissionDialog = explainDialog
                    explainDialog.show()
                    val permissionRequest = PermissionBuilder(activity, 4).permissions(
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                    permissionRequest.request(PermissionCallback(activity, 2))
                }
            }

            R.id.menu_id_refresh -> {
                // currentPage may return null, in which case nothing reloads but the menu still
                // closes. A non-null page is cast to BrowserFragment and throws if it is any other
                // type.
                val page = activity.tabManager.currentPage()
                if (page != null) {
                    (page as BrowserFragment).reload()
                }
                dialog.dismiss()
            }

            R.id.menu_id_exit -> {
                // This finishes the activity without dismissing the menu sheet first.
                activity.finish()
            }

            R.id.menu_id_dark_mode -> {
                // The stored dark mode value is used directly as the checked index. It must
                // therefore match the order in which the options are added below: default, force
                // dark, follow system.
                val darkMode = activity.viewModel.darkMode()
                val onConfirm = SheetActionHandler(activity, 0)
                // The confirm layout is inflated with no parent and attached to the sheet as a
                // content footer. Item taps go to ConfirmBindingListener, which receives that
                // binding. The footer's sure button is wired to ConfirmSheetClickListener together
                // with SheetActionHandler.
                val binding = LayoutBottomSheetConfirmBinding.bind(
                    LayoutInflater.from(activity).inflate(R.layout.layout_bottom_sheet_confirm, null, false)
                )
                val builder = SheetBuilder(activity, true)
                builder.setCheckedIndex(darkMode)
                builder.setSkinManager(ThemeUtils.getInstance(activity))
                builder.setTitle(activity.resources.getText(R.string.title_dark_mode))
                builder.setNeedRightMark(true)
                val defaultOption = SheetOption(activity.resources.getText(R.string.dark_mode_default), null)
                defaultOption.skinImageSrcAttr(R.attr.app_skin_icon_dark_mode_off)
                builder.addItem(defaultOption)
                val forceDarkOption = SheetOption(activity.resources.getText(R.string.dark_mode_force_dark), null)
                forceDarkOption.skinImageSrcAttr(R.attr.app_skin_icon_dark_mode_on)
                builder.addItem(forceDarkOption)
                val followSystemOption = SheetOption(activity.resources.getText(R.string.dark_mode_follow_system), null)
                followSystemOption.skinImageSrcAttr(R.attr.app_skin_icon_dark_mode_auto)
                builder.addItem(followSystemOption)
                builder.setAllowDrag(true)
                builder.addContentFooterView(binding.root)
                builder.setOnSheetItemClickListener(ConfirmBindingListener(binding, 1))
                val confirmSheet = builder.build()
                // Both button listeners are attached after build() because both take the built
                // confirmSheet.
                util.ViewUtils.onClick(binding.btnCancel, BottomSheetDismissClickListener(confirmSheet, 0))
                util.ViewUtils.onClick(binding.btnSure, ConfirmSheetClickListener(binding, onConfirm, confirmSheet, 0))
                confirmSheet.show()
                // The menu sheet is dismissed only after the new sheet has been shown.
                dialog.dismiss()
            }

            R.id.menu_id_no_image -> {
                val model = activity.viewModel
                // The result of CoroutineUtils.blockingGet is untyped and is cast to Number, so a
                // non-numeric result throws here.
                val imageMode = (CoroutineUtils.blockingGet(ImageModeSuspend(model, null)) as Number).toInt()
                // Mode 0 opens the two-option image mode sheet. Any other value is set straight
                // back to 0 and a toast is shown instead of a sheet.
                if (imageMode == 0) {
                    val onConfirm = SheetActionHandler(activity, 1)
                    val checkedIndex = if (imageMode == 2) 1 else 0
                    val binding = LayoutBottomSheetConfirmBinding.bind(
                        LayoutInflater.from(activity).inflate(R.layout.layout_bottom_sheet_confirm, null, false)
                    )
                    val builder = SheetBuilder(activity, true)
                    builder.setCheckedIndex(checkedIndex)
                    builder.setSkinManager(ThemeUtils.getInstance(activity))
                    builder.setTitle(activity.resources.getText(R.string.title_image_mode))
                    builder.setNeedRightMark(true)
                    builder.addItem(activity.resources.getString(R.string.image_mode_auto))
                    builder.addItem(activity.resources.getString(R.string.image_mode_block))
                    builder.setAllowDrag(true)
                    builder.addContentFooterView(binding.root)
                    builder.setOnSheetItemClickListener(ConfirmBindingListener(binding, 0))
                    val confirmSheet = builder.build()
                    util.ViewUtils.onClick(binding.btnCancel, BottomSheetDismissClickListener(confirmSheet, 3))
                    util.ViewUtils.onClick(binding.btnSure, ConfirmSheetClickListener(binding, onConfirm, confirmSheet, 1))
                    confirmSheet.show()
                } else {
                    // The menu is dismissed after either path.
                    activity.viewModel.setImageMode(0)
                    util.ToastUtils.show(activity, "\u5df2\u5173\u95ed\u65e0\u56fe\u6a21\u5f0f")
                }
                dialog.dismiss()
            }

            R.id.menu_id_clear_cache -> {
                // Five checkbox rows are added, each paired with its own action id. The callback
                // is set before the builder is handed to CheckboxBottomSheet.
                val builder = CheckboxItemsBuilder(activity)
                builder.title = activity.resources.getString(R.string.menu_item_clear_cache)
                builder.addItem(activity.resources.getString(R.string.text_clear_history), R.id.action_clear_history)
                builder.addItem(activity.resources.getString(R.string.text_clear_storage), R.id.action_clear_storage)
                builder.addItem(activity.resources.getString(R.string.text_clear_cookie), R.id.action_clear_cookie)
                builder.addItem(activity.resources.getString(R.string.text_clear_form), R.id.action_clear_form)
                builder.addItem(activity.resources.getString(R.string.text_clear_geo), R.id.action_clear_geo_permission)
                builder.callback = SheetActionHandler(activity, 2)
                CheckboxBottomSheet(builder.context, builder).show()
                dialog.dismiss()
            }

            R.id.menu_id_ua_setting -> {
                val model = activity.viewModel
                // The stored user agent list is cast to List<model.SelectedItem> without checking
                // the element types.
                val agents = CoroutineUtils.blockingGet(UserAgentListSuspend(model, null)) as List<model.SelectedItem>
                UaBottomSheet(
                    activity,
                    agents.indexOfFirst { it.preferred }, agents,
                    BrowserMenuAction(activity, 16)
                ).show()
                dialog.dismiss()
            }

            R.id.menu_id_font -> {
                val onFontSize = BrowserMenuAction(activity, 9)
                val fontSheet = FontSizeBottomSheet(activity, onFontSize)
                val model = activity.viewModel
                // The seek bar is set to the stored font size, converted to Float, before the
                // sheet is shown.
                val fontSize = (CoroutineUtils.blockingGet(FontSizeSuspend(model, null)) as Number).toInt()
                fontSheet.binding.seekBar.setProgress(fontSize.toFloat())
                fontSheet.show()
                dialog.dismiss()
            }

            R.id.menu_id_windows -> {
                activity.showWindowsDialog()
                dialog.dismiss()
            }

            else -> {}
        }
    }
}
