package com.mivovex.android.rocketbrowser.ui.setting

import android.os.Bundle
import com.mivovex.android.rocketbrowser.databinding.ActivityAboutUsBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity

/** About us: the app name and its version; back closes. */
class AboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        binding.textVersion.text = "V" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
