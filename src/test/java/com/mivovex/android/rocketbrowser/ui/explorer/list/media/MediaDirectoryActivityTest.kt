/*
 * Follows the image path under Robolectric from the album list to an album to the preview. The
 * album list opens with mediaType 2 and lists folders that hold images. A tap starts
 * MediaFileActivity with the folder path in dir. That activity, built from the started intent,
 * lists the album's files. A tapped file opens ImagePreviewActivity, paged over the album.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.media

import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import apiserver.AppTest
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.ui.explorer.ImagePreviewActivity
import com.mivovex.android.rocketbrowser.ui.explorer.MediaStoreFake
import com.mivovex.android.rocketbrowser.ui.explorer.MediaStoreFake.Companion.addFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaDirectoryActivityTest : AppTest() {
    private fun names(list: androidx.recyclerview.widget.RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.file_name).text.toString() }

    @Test
    fun anAlbumOpensItsImagesInThePreview() {
        MediaStoreFake.install()
        addFile("DCIM/Camera/", "a.jpg", "image/jpeg", modified = 100)
        addFile("DCIM/Camera/", "b.jpg", "image/jpeg", modified = 300)
        addFile("Pictures/Shots/", "s.png", "image/png", modified = 200)
        addFile("Movies/", "m.mp4", "video/mp4", modified = 500)
        val app = RuntimeEnvironment.getApplication()

        val albums = Robolectric.buildActivity(MediaDirectoryActivity::class.java, Intent(app, MediaDirectoryActivity::class.java).putExtra("mediaType", 2))
            .setup().get()
        idle()
        // Only image folders appear, named by their last path segment. Movies/m.mp4 is a video and
        // is left out.
        assertEquals(listOf("Camera", "Shots"), names(albums.binding.recyclerView))

        albums.binding.recyclerView.getChildAt(0).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(MediaFileActivity::class.java.name, open.component!!.className)
        // dir is the full path of the album folder under external storage.
        assertEquals(File(Environment.getExternalStorageDirectory(), "DCIM/Camera").path, open.getStringExtra("dir"))

        val album = Robolectric.buildActivity(MediaFileActivity::class.java, open).setup().get()
        idle()
        // Newest first: b.jpg (300) before a.jpg (100).
        assertEquals(listOf("b.jpg", "a.jpg"), names(album.binding.recyclerView))
        // Row 1 is a.jpg, so the preview should start on page 1.
        album.binding.recyclerView.getChildAt(1).performClick()
        idle()
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val pager = preview.findViewById<ViewPager2>(R.id.view_pager)
        // The preview pages over both images of the album and opens at the tapped position.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
    }
}
