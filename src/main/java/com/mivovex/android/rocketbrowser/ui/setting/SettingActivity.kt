package com.mivovex.android.rocketbrowser.ui.setting

import util.ViewUtils
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.mivovex.android.rocketbrowser.databinding.ActivitySettingBinding
import app.dialog.CheckboxItemsBuilder
import app.dialog.LambdaCallback
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.dialog.CheckboxBottomSheet
import com.mivovex.android.rocketbrowser.dialog.FontSizeBottomSheet
import com.mivovex.android.rocketbrowser.dialog.UaBottomSheet
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.SelectedItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.setting.handlers.SettingActionLambda
import ui.setting.handlers.SettingItemClickListener
import ui.setting.handlers.loadBrowserSettings

/** Settings: browser settings, font size, user agent, clear browsing data, user agreement, privacy policy, about us, feedback. */
class SettingActivity : BaseActivity() {

    lateinit var binding: ActivitySettingBinding

    val viewModel: BrowserSettingViewModel by viewModel()

    /** The settings view model; the font-size and UA callbacks reach it under this name or [secondarySettings]. */
    fun primarySettings(): BrowserSettingViewModel = viewModel

    fun secondarySettings(): BrowserSettingViewModel = viewModel

    /** The browser's view model, whose history and form records the clear-data row deletes. */
    val viewModelLazy = viewModel<BrowserViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.onClick(binding.backButton, SettingActionLambda(0, this))
        binding.itemBrowserSetting.setOnClickListener(SettingItemClickListener(0, this))
        binding.itemUserAgreement.setOnClickListener(SettingItemClickListener(1, this))
        binding.itemPrivacy.setOnClickListener(SettingItemClickListener(2, this))
        binding.itemAboutUs.setOnClickListener(SettingItemClickListener(3, this))
        binding.itemFeedback.setOnClickListener(SettingItemClickListener(4, this))
        ViewUtils.onClick(binding.itemFontSize) { lifecycleScope.launch { showFontSizeSheet() } }
        ViewUtils.onClick(binding.itemUa) { lifecycleScope.launch { showUserAgentSheet() } }
        ViewUtils.onClick(binding.itemClearData) { showClearDataSheet() }
    }

    /** The font-size sheet, opened at the stored size. */
    private suspend fun showFontSizeSheet() {
        val sheet = FontSizeBottomSheet(this, SettingActionLambda(3, this))
        sheet.binding.seekBar.setProgress(viewModel.fontSizeFlow.first().toFloat())
        sheet.show()
    }

    /** The clear-browsing-data sheet: history, website storage, cookies, form records, location permissions. */
    private fun showClearDataSheet() {
        val builder = CheckboxItemsBuilder(this)
        builder.title = getString(R.string.text_setting_clear_data)
        builder.addItem(getString(R.string.text_clear_history), R.id.action_clear_history)
        builder.addItem(getString(R.string.text_clear_storage), R.id.action_clear_storage)
        builder.addItem(getString(R.string.text_clear_cookie), R.id.action_clear_cookie)
        builder.addItem(getString(R.string.text_clear_form), R.id.action_clear_form)
        builder.addItem(getString(R.string.text_clear_geo), R.id.action_clear_geo_permission)
        val onClear = LambdaCallback(this, LambdaCallback.KIND_SETTING_CLEAR)
        builder.callback = { sheet, items -> onClear(sheet, items) }
        CheckboxBottomSheet(this, builder).show()
    }

    /** The user-agent sheet with every agent, the preferred one selected. */
    private suspend fun showUserAgentSheet() {
        @Suppress("UNCHECKED_CAST")
        val items = loadBrowserSettings(viewModel) as List<SelectedItem>
        UaBottomSheet(this, items.indexOfFirst { it.preferred }, items, SettingActionLambda(12, this)).show()
    }
}
