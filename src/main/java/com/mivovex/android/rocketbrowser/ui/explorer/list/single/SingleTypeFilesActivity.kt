package com.mivovex.android.rocketbrowser.ui.explorer.list.single

import util.ViewUtils
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.file.FileItem
import app.ui.singlefiles.FileListStarter
import app.ui.singlefiles.FileTypeResolver
import app.ui.singlefiles.ImageListLauncher
import com.mivovex.android.rocketbrowser.databinding.ActivitySingleTypeFilesBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.BaseFileItemAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.support.ButtonClickListener

/** The files of one type ("fileType"), under the title "title". */
class SingleTypeFilesActivity : BaseActivity() {

    lateinit var binding: ActivitySingleTypeFilesBinding

    /**
     * Koin builds the view model lazily, so FileTypeResolver runs at first access, after the
     * intent is set.
     */
    val viewModel by viewModel<SingleTypeFileViewModel> { parametersOf(FileTypeResolver(this, 1)()) }

    val adapter = BaseFileItemAdapter { onItemClicked(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleTypeFilesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The title comes from the "title" extra that ExplorerMainActivity.openCategory writes.
        binding.topBar.setTitle(intent.getStringExtra("title"))
        ViewUtils.onClick(binding.topBar.addLeftBackImageButton(), ButtonClickListener(this, 20))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Loading runs in lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch { FileListStarter(this@SingleTypeFilesActivity).start() }
    }

    private fun onItemClicked(item: FileItem) {
        // Images open in a coroutine through ImageListLauncher; every other file goes to a viewer.
        if (item.isImage()) {
            lifecycleScope.launch { ImageListLauncher(this@SingleTypeFilesActivity, item).launch() }
        } else {
            item.openWithViewer(this) { FileTypeResolver(this, 0)() }
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
