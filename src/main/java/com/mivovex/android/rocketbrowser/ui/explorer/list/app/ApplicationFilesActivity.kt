/*
 * Shows a tabbed file browser: a ViewPager2 filled by ApplicationFilesPagerAdapter, with tab
 * labels from its TAB_TITLES, under a title bar whose text comes from the launching intent. Every
 * page shares one ApplicationFilesViewModel owned by this activity. loadData bumps the view
 * model's refreshCount, which makes the pages' data flow emit again. Clicking a file opens images
 * in a preview that also gets the view model's item list, and hands other files to a viewer, with
 * a toast if that fails.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.app

import util.ViewUtils
import util.SkinUtils
import android.os.Bundle
import android.widget.Toast
import com.mivovex.android.rocketbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityFileListBinding
import com.mivovex.android.rocketbrowser.ui.explorer.BaseExplorerEditableActivity
import com.mivovex.android.rocketbrowser.ui.explorer.ImagePreviewActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.file.FileItem
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.adhelper.AdSdkHelper
import appfiles.StartupDirsLambda
import org.koin.core.parameter.ParametersHolder

class ApplicationFilesActivity : BaseExplorerEditableActivity<ActivityFileListBinding>() {

    /**
     * The Koin parameters come from invoking StartupDirsLambda and casting the result to
     * ParametersHolder. The fragments later ask for this same instance through activityViewModel()
     * without parameters, so it must be built here first, in onCreate.
     */
    private val filesViewModel: ApplicationFilesViewModel by viewModel {
        StartupDirsLambda(this, 1)() as ParametersHolder
    }

    lateinit var pagerAdapter: ApplicationFilesPagerAdapter

    override fun initView() {
        // This may be null when the intent has no "title" extra; it is passed to showTitle
        // unchanged.
        val title = intent.getStringExtra("title")

        binding.titleBar.showTitle(title)
        ViewUtils.onClick(binding.titleBar.backButton()) {
            finish()
        }

        // The adapter must be set on the pager before attach() below, because
        // TabLayoutMediator.attach throws when the ViewPager2 has no adapter.
        pagerAdapter = ApplicationFilesPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // The tab at each position takes the title at the same index, so TAB_TITLES must have at
        // least getItemCount() entries.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = ApplicationFilesPagerAdapter.TAB_TITLES[position]
        }.attach()

        SkinUtils.setSkin(binding.tabLayout) { it.bind(R.attr.app_skin_favorites_tab_background, "tabBackground") }
    }

    override fun onItemClicked(fileItem: FileItem) {
        // Directory clicks are ignored here.
        if (fileItem.isDirectory) return

        // Handle opening files based on their type
        if (fileItem.isImage()) {
            // The image preview receives the full items list along with the clicked file.
            AdSdkHelper.openImagePreview(this, filesViewModel.items, fileItem)
        } else {
            // The lambda shows the "open failed" toast and is handed to openWithViewer.
            fileItem.openWithViewer(this) {
                Toast.makeText(this, R.string.open_file_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun loadData() {
        // StateFlow drops a value equal to the current one, so the count is incremented rather
        // than reset. Going from 0 to 1 makes combine in the view model emit the same sort order
        // again.
        filesViewModel.refreshCount.update { it + 1 }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches the view model so it is created together with the activity
        filesViewModel
    }

    override fun createBinding() = ActivityFileListBinding.inflate(layoutInflater)

}
