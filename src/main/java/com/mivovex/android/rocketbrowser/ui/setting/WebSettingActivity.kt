/*
 * Hosts the browser settings screen: the binding becomes the content view, the back button closes
 * the activity, and observeWebSettings runs in the lifecycle scope, so its work is cancelled when
 * the activity is destroyed.
 */
package com.mivovex.android.rocketbrowser.ui.setting

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.mivovex.android.rocketbrowser.databinding.ActivityWebSettingBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.setting.handlers.observeWebSettings

/** Browser settings (also called BrowserSettingActivity): shows the page font size and the user agent in use. */
class WebSettingActivity : BaseActivity() {

    /**
     * The binding is built on first access, which is the setContentView call in onCreate, so
     * layoutInflater is read only once the activity is attached.
     */
    val binding by lazy { ActivityWebSettingBinding.inflate(layoutInflater) }

    val viewModel: BrowserSettingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        lifecycleScope.launch { observeWebSettings() }
    }
}
