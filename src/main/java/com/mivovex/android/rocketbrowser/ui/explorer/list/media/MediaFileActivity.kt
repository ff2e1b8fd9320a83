/*
 * Shows one folder's media files as BaseFileItemAdapter rows, titled with the folder's name.
 * FileArgumentProvider supplies the view model's parameters, and FileLifecycleCollector is
 * launched in lifecycleScope. A tapped image starts FileThumbnailLoader in a coroutine, and any
 * other file opens through openWithViewer. The companion's openFileList starts this screen with
 * the two extras it needs.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.media

import util.ViewUtils
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.file.FileItem
import app.media.explorer.FileArgumentProvider
import app.media.explorer.FileLifecycleCollector
import app.media.explorer.FileThumbnailLoader
import com.mivovex.android.rocketbrowser.databinding.ActivityMediaFileBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.BaseFileItemAdapter
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import app.support.ButtonClickListener

/** The images (media type 2) or videos of one folder ("dir", "mediaType"). */
class MediaFileActivity : BaseActivity() {

    lateinit var binding: ActivityMediaFileBinding

    val viewModel: Lazy<MediaFileViewModel> = viewModel { FileArgumentProvider(this, 1)() as ParametersHolder }

    val adapter = BaseFileItemAdapter { onItemClicked(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reading value creates the view model here. The title is the last path segment, so
        // "/storage/emulated/0/DCIM/Camera" shows "Camera".
        binding.topBar.setTitle(File(viewModel.value.dir).name)
        ViewUtils.onClick(binding.topBar.addLeftBackImageButton(), ButtonClickListener(this, 19))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        lifecycleScope.launch { FileLifecycleCollector(this@MediaFileActivity)() }
    }

    private fun onItemClicked(item: FileItem) {
        if (item.isImage()) {
            // This runs in lifecycleScope, so the load is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch { FileThumbnailLoader(this@MediaFileActivity, item)() }
        } else {
            item.openWithViewer(this) { FileArgumentProvider(this, 0)() }
        }
    }

    companion object {
        /** What opens this screen (ActivityLauncher(22), which is out of the build with the privacy dialog). */
        val launcher = this

        /** Opens [dir]'s images (media type 2) or videos, with the extras ActivityLauncher(22).openFileList writes. */
        fun openFileList(context: BaseActivity, mediaType: Int, dir: String) {
            // The intent sets no flags, so the new screen joins the calling activity's task.
            context.startActivity(Intent(context, MediaFileActivity::class.java).putExtra("dir", dir).putExtra("mediaType", mediaType))
        }
    }
}
