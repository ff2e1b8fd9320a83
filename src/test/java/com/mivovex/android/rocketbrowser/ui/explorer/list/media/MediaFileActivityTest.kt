/*
 * Checks that the media list for one directory shows only the images stored directly in it, newest
 * first, and that a tap opens the image preview. A fake media store is seeded with files in
 * several folders and types, then the activity is started for DCIM/Camera with media type 2. The
 * preview receives the whole listed set plus the tapped item through its static fields.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.media

import android.content.Intent
import android.os.Environment
import android.widget.TextView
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
class MediaFileActivityTest : AppTest() {
    @Test
    fun albumShowsItsOwnImagesAndATapOpensThePreview() {
        MediaStoreFake.install()
        addFile("DCIM/Camera/", "a.jpg", "image/jpeg", modified = 100)
        addFile("DCIM/Camera/", "b.jpg", "image/jpeg", modified = 200)
        addFile("DCIM/Camera/", "c.mp4", "video/mp4", modified = 300)
        addFile("DCIM/Camera/Sub/", "d.jpg", "image/jpeg", modified = 400)
        addFile("Pictures/", "e.jpg", "image/jpeg", modified = 500)
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaFileActivity::class.java)
            .putExtra("dir", File(Environment.getExternalStorageDirectory(), "DCIM/Camera").path).putExtra("mediaType", 2)

        val activity = Robolectric.buildActivity(MediaFileActivity::class.java, intent).setup().get()
        idle()

        val list = activity.binding.recyclerView
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.file_name).text.toString() }
        // c.mp4 is a video, d.jpg sits in a subfolder and e.jpg in another folder, so only the two
        // camera images remain: b.jpg (modified 200) comes before a.jpg (modified 100).
        assertEquals(listOf("b.jpg", "a.jpg"), names)
        // By the order just asserted, child 1 is a.jpg.
        list.getChildAt(1).performClick()
        idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, opened.component!!.className)
        // The preview's items and selection are read from static fields on ImagePreviewActivity
        // rather than from the started intent.
        assertEquals(listOf("b.jpg", "a.jpg"), ImagePreviewActivity.imageItems.map { it.displayName })
        assertEquals("a.jpg", ImagePreviewActivity.selectedItem!!.displayName)
    }
}
