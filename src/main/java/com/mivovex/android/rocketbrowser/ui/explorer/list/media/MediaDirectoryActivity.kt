/*
 * Lists media folders as BaseFileItemAdapter rows and titles the screen by media type. Helper
 * objects from app.media.explorer, each given this activity, supply the view model's parameters
 * and the media type, handle taps on folders and on the back button, and collect the folders.
 * Collection starts in onCreate inside lifecycleScope, so it ends when the activity is destroyed.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.media

import util.ViewUtils
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.media.explorer.DirectoryArgumentProvider
import app.media.explorer.DirectoryClickHandler
import app.media.explorer.DirectoryLifecycleCollector
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityMediaDirectoryBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.BaseFileItemAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder

/** The albums: the folders holding images ("mediaType" 2, the default) or videos; a tap opens one. */
class MediaDirectoryActivity : BaseActivity() {

    lateinit var binding: ActivityMediaDirectoryBinding

    /**
     * The view model is lazy, so it and its parameters are produced only on the first access to
     * value.
     */
    val viewModel: Lazy<MediaDirectoryViewModel> = viewModel { DirectoryArgumentProvider(this, 1)() as ParametersHolder }

    val adapter = BaseFileItemAdapter { DirectoryClickHandler(this, 1)(it) }

    /**
     * This is evaluated anew on each call.
     */
    fun mediaType(): Int = DirectoryArgumentProvider(this, 0)() as Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaDirectoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A media type of 2 gets the album title, and any other value gets the video title.
        binding.topBar.setTitle(if (mediaType() == 2) R.string.explorer_albums else R.string.explorer_videos)
        ViewUtils.onClick(binding.topBar.addLeftBackImageButton()) { DirectoryClickHandler(this, 0)(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        lifecycleScope.launch { DirectoryLifecycleCollector(this@MediaDirectoryActivity)() }
    }
}
