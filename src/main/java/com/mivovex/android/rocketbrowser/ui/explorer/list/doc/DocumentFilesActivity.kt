/*
 * Shows document files in tabs, one DocumentFilesFragment per entry of DocumentTypes.ALL, under a
 * fixed title. loadData bumps the shared DocumentFilesViewModel's refreshCount to re-run the
 * query. A file click opens it with a viewer, and directories are ignored.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.doc

import util.ViewUtils
import util.SkinUtils
import android.widget.Toast
import com.mivovex.android.rocketbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityFileListBinding
import com.mivovex.android.rocketbrowser.ui.explorer.BaseExplorerEditableActivity
import com.google.android.material.tabs.TabLayoutMediator
import documents.DocumentTypes
import app.file.FileItem
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentFilesActivity : BaseExplorerEditableActivity<ActivityFileListBinding>() {

    private val filesViewModel: DocumentFilesViewModel by viewModel()

    lateinit var pagerAdapter: DocumentFilesPagerAdapter

    override fun initView() {
        binding.titleBar.showTitle("文档")
        ViewUtils.onClick(binding.titleBar.backButton()) {
            finish()
        }

        pagerAdapter = DocumentFilesPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // This keeps up to three pages on each side of the current one alive, so nearby tabs are
        // not recreated when the user swipes.
        binding.viewPager.offscreenPageLimit = 3

        // The tab labels come from the same DocumentTypes.ALL list the pager adapter indexes, so
        // the label at position i matches the page at position i.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = DocumentTypes.ALL[position].title
        }.attach()

        SkinUtils.setSkin(binding.tabLayout) { it.bind(R.attr.app_skin_favorites_tab_background, "tabBackground") }
    }

    override fun onItemClicked(fileItem: FileItem) {
        if (fileItem.isDirectory) return

        // On failure the lambda shows the "open failed" toast.
        fileItem.openWithViewer(this) {
            Toast.makeText(this, R.string.open_file_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun loadData() {
        // The count is incremented rather than set to a fixed value, so StateFlow never treats it
        // as unchanged, and the sort order is emitted again.
        filesViewModel.refreshCount.update { it + 1 }
    }

    override fun createBinding() = ActivityFileListBinding.inflate(layoutInflater)

}
