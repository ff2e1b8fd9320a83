/*
 * Shows image previews in a ViewPager2 whose top bar displays "current/total". Callers fill the
 * shared imageItems list and selectedItem before starting this activity. The pager opens on the
 * item whose path matches selectedItem, and onDestroy empties both, so every launch needs them
 * filled again.
 */
package com.mivovex.android.rocketbrowser.ui.explorer

import util.ViewUtils
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.mivovex.android.rocketbrowser.databinding.ActivityImagePreviewBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.csxx.cbrowser.R
import app.file.FileItem
import app.adhelper.AdSdkHelper
import app.adhelper.NumberUtils

class ImagePreviewActivity : BaseActivity() {

    private lateinit var binding: ActivityImagePreviewBinding
    private lateinit var adapter: ImagePreviewAdapter

    companion object {
        val imageItems = ArrayList<FileItem>()
        var selectedItem: FileItem? = null
        val stateHelper = AdSdkHelper()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NumberUtils.setImmersive(this)
        binding = ActivityImagePreviewBinding.bind(layoutInflater.inflate(R.layout.activity_image_preview,null,false))
        setContentView(binding.root)
        val selectedPosition = imageItems.indexOfFirst { it.path == selectedItem?.path }
        ViewUtils.onClick(binding.topBar.addLeftBackImageButton()) {
            finish()
        }
        adapter = ImagePreviewAdapter()
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Titles are 1-based. For example, position 2 of 10 images shows 3/10.
                binding.topBar.setTitle("${position + 1}/${imageItems.size}")
            }
        })
        // Posted so the jump runs after onCreate has attached the adapter and submitted the list.
        // Passing false skips the scroll animation.
        binding.viewPager.post { binding.viewPager.setCurrentItem(selectedPosition, false) }
        adapter.submitList(imageItems)
    }


    override fun onDestroy() {
        super.onDestroy()
        imageItems.clear()
        selectedItem = null
    }
}
