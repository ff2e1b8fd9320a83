package com.mivovex.android.rocketbrowser.ui.search

import android.os.Bundle
import app.search.controller.ToolbarClickAction
import com.mivovex.android.rocketbrowser.databinding.ActivityCustomSearchEngineBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The custom search-engine screen: its toolbar closes it (ToolbarClickAction 0) or adds (1). Nothing opens it. */
class CustomSearchEngineActivity : BaseActivity() {
    val viewModel: CustomSearchEngineViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCustomSearchEngineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        util.ViewUtils.onClick(binding.btnBack, ToolbarClickAction(this, 0))
        util.ViewUtils.onClick(binding.btnAdd, ToolbarClickAction(this, 1))
    }
}
