package com.mivovex.android.rocketbrowser.ui.shortcut

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.shortcut.saveCustomShortCut
import com.mivovex.android.rocketbrowser.databinding.ActivityAddCustomBinding
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A typed link for the home page ("自定义"): the URL is checked, its page title fetched, then added. */
class AddCustomActivity : AppCompatActivity() {
    val viewModel: ShortCutViewModel by viewModel()
    lateinit var binding: ActivityAddCustomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ButtonClickListener kind 24 and ActionLambda KIND_ADD_CUSTOM do this once their files
        // are in the build (they serve other screens too).
        com.bumptech.glide.f.G(binding.btnBack) { finish() }
        com.bumptech.glide.f.G(binding.btnSave) { lifecycleScope.launch { saveCustomShortCut(binding) } }
    }
}
