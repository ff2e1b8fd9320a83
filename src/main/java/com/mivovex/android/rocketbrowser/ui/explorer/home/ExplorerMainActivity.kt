/*
 * Builds the file manager's home screen: a five-column grid of storage categories, entries for the
 * folder browser and two app file lists, and a usage bar. Storage numbers come from
 * FileStatisticsViewModel's flow, collected while the screen is started. Each StorageMode it emits
 * updates the text, the bar and the grid's list. Category taps are routed by file type to one of
 * three list screens, along with the extras those screens read.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.home

import util.ViewUtils
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityExplorerMainBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.home.viewmodel.FileStatisticsViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import storage.StorageCategory
import storage.StorageMode
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity

/** The file manager's home: storage usage and the file categories with their counts. */
class ExplorerMainActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any view is touched, so reading it any earlier throws.
     */
    lateinit var binding: ActivityExplorerMainBinding

    /**
     * Koin creates the view model on first access and keeps it across configuration changes.
     */
    private val statisticsViewModel by viewModel<FileStatisticsViewModel>()

    /**
     * Created with the activity, which works because it only holds the lambda and needs no binding
     * yet.
     */
    private val categoryAdapter = StorageCategoryAdapter { openCategory(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExplorerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.setTitle(R.string.explorer_title)
        ViewUtils.onClick(binding.topBar.addLeftBackImageButton()) { finish() }
        binding.categoryList.layoutManager = GridLayoutManager(this, 5)
        binding.categoryList.adapter = categoryAdapter
        ViewUtils.onClick(binding.entryStorage) { startActivity(Intent(this, StorageExplorerActivity::class.java)) }
        // Each app entry passes its own title and the folder names its files are looked up under.
        ViewUtils.onClick(binding.entryWechat) { openApplicationFiles(getString(R.string.explorer_wechat), arrayOf("WeiXin", "MicroMsg")) }
        ViewUtils.onClick(binding.entryQq) { openApplicationFiles(getString(R.string.explorer_qq), arrayOf("QQfile_recv", "QQ_Images")) }
        // Read again each time the screen comes back, so files added meanwhile are counted.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect suspends until the flow ends; repeatOnLifecycle cancels it when the
                // screen stops and starts it again on the next start.
                statisticsViewModel.storageMode.collect { showStorage(it) }
            }
        }
    }

    /**
     * Images and videos open their albums, documents the documents page, any other category its
     * single-type list (ActivityLauncher.openFileList's extras); the blank cell opens nothing.
     */
    private fun openCategory(category: StorageCategory) {
        // The fileType values follow storage.StorageCategory, and -1 is the empty cell.
        when (category.fileType) {
            -1 -> {}
            // The media type is the file type plus one. Images (1) open with mediaType 2, which
            // MediaDirectoryActivity reads as images, and videos (2) open with mediaType 3.
            1, 2 -> startActivity(Intent(this, MediaDirectoryActivity::class.java).putExtra("mediaType", category.fileType + 1))
            4 -> startActivity(Intent(this, DocumentFilesActivity::class.java))
            else -> startActivity(
                Intent(this, SingleTypeFilesActivity::class.java).putExtra("title", category.title).putExtra("fileType", category.fileType)
            )
        }
    }

    /** An app's files by category (ActivityLauncher.openApplicationFiles's extras): those under [dirs]. */
    private fun openApplicationFiles(title: String, dirs: Array<String>) {
        // The folder names are passed as a String array extra.
        startActivity(Intent(this, ApplicationFilesActivity::class.java).putExtra("title", title).putExtra("Dirs", dirs))
    }

    private fun showStorage(mode: StorageMode) {
        binding.usageText.text = getString(
            R.string.explorer_usage,
            Formatter.formatFileSize(this, mode.used),
            Formatter.formatFileSize(this, mode.total)
        )
        // In MB, so the byte counts fit the bar's Int range.
        binding.usageBar.max = (mode.total shr 20).toInt()
        // Shifting right by 20 turns 68,719,476,736 bytes (64 GiB) into 65,536. Used and total are
        // scaled the same way, so the bar keeps their ratio, rounded down.
        binding.usageBar.progress = (mode.used shr 20).toInt()
        // ListAdapter diffs this list against the one shown, so a grid with no changes is not
        // redrawn on every restart.
        categoryAdapter.submitList(mode.list)
    }
}
