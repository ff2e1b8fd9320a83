package com.mivovex.android.rocketbrowser.ui.explorer.home

import android.os.Bundle
import android.text.format.Formatter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.f
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityExplorerMainBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.home.viewmodel.FileStatisticsViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import storage.StorageMode

/** The file manager's home: storage usage and the file categories with their counts. */
class ExplorerMainActivity : BaseActivity() {

    lateinit var binding: ActivityExplorerMainBinding

    private val statisticsViewModel by viewModel<FileStatisticsViewModel>()

    private val categoryAdapter = StorageCategoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExplorerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.setTitle(R.string.explorer_title)
        f.G(binding.topBar.addLeftBackImageButton()) { finish() }
        binding.categoryList.layoutManager = GridLayoutManager(this, 5)
        binding.categoryList.adapter = categoryAdapter
        // Read again each time the screen comes back, so files added meanwhile are counted.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                statisticsViewModel.storageMode.collect { showStorage(it) }
            }
        }
    }

    private fun showStorage(mode: StorageMode) {
        binding.usageText.text = getString(
            R.string.explorer_usage,
            Formatter.formatFileSize(this, mode.used),
            Formatter.formatFileSize(this, mode.total)
        )
        // In MB, so the byte counts fit the bar's Int range.
        binding.usageBar.max = (mode.total shr 20).toInt()
        binding.usageBar.progress = (mode.used shr 20).toInt()
        categoryAdapter.submitList(mode.list)
    }
}
