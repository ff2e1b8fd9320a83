package com.mivovex.android.rocketbrowser.ui.setting

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.f
import com.mivovex.android.rocketbrowser.databinding.ActivitySettingBinding
import com.mivovex.android.rocketbrowser.dialog.FontSizeBottomSheet
import com.mivovex.android.rocketbrowser.dialog.UaBottomSheet
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.SelectedItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.setting.handlers.SettingActionLambda
import ui.setting.handlers.SettingItemClickListener
import ui.setting.handlers.loadBrowserSettings

/** Settings: browser settings, font size, user agent, user agreement, privacy policy, about us, feedback. */
class SettingActivity : BaseActivity() {

    lateinit var binding: ActivitySettingBinding

    val viewModel: BrowserSettingViewModel by viewModel()

    /** The settings view model; the font-size and UA callbacks reach it under this name or [secondarySettings]. */
    fun primarySettings(): BrowserSettingViewModel = viewModel

    fun secondarySettings(): BrowserSettingViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        f.G(binding.backButton, SettingActionLambda(0, this))
        binding.itemBrowserSetting.setOnClickListener(SettingItemClickListener(0, this))
        binding.itemUserAgreement.setOnClickListener(SettingItemClickListener(1, this))
        binding.itemPrivacy.setOnClickListener(SettingItemClickListener(2, this))
        binding.itemAboutUs.setOnClickListener(SettingItemClickListener(3, this))
        binding.itemFeedback.setOnClickListener(SettingItemClickListener(4, this))
        f.G(binding.itemFontSize) { lifecycleScope.launch { showFontSizeSheet() } }
        f.G(binding.itemUa) { lifecycleScope.launch { showUserAgentSheet() } }
    }

    /** The font-size sheet, opened at the stored size. */
    private suspend fun showFontSizeSheet() {
        val sheet = FontSizeBottomSheet(this, SettingActionLambda(3, this))
        sheet.binding.seekBar.setProgress(viewModel.fontSizeFlow.first().toFloat())
        sheet.show()
    }

    /** The user-agent sheet with every agent, the preferred one selected. */
    private suspend fun showUserAgentSheet() {
        @Suppress("UNCHECKED_CAST")
        val items = loadBrowserSettings(viewModel) as List<SelectedItem>
        UaBottomSheet(this, items.indexOfFirst { it.preferred }, items, SettingActionLambda(12, this)).show()
    }
}
