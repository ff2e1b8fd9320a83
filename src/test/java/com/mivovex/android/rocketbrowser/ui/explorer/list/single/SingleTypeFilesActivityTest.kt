/*
 * Checks that the single-type list started with file type 4 shows the document files from any
 * folder, newest first, and that a tap hands the file to an outside viewer. The fake media store
 * holds a PDF, a text file and an MP3, and only the first two are expected in the list.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.single

import android.content.Intent
import android.view.View
import android.widget.TextView
import apiserver.AppTest
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.ui.explorer.MediaStoreFake
import com.mivovex.android.rocketbrowser.ui.explorer.MediaStoreFake.Companion.addFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SingleTypeFilesActivityTest : AppTest() {
    @Test
    fun documentListShowsTheDocumentsNewestFirstAndATapOpensTheViewer() {
        MediaStoreFake.install()
        addFile("Download/", "old.pdf", "application/pdf", modified = 100)
        addFile("Documents/", "new.txt", "text/plain", modified = 200)
        addFile("Music/", "b.mp3", "audio/mpeg", modified = 300)
        val intent = Intent(RuntimeEnvironment.getApplication(), SingleTypeFilesActivity::class.java)
            .putExtra("title", "文档").putExtra("fileType", 4)

        val activity = Robolectric.buildActivity(SingleTypeFilesActivity::class.java, intent).setup().get()
        idle()

        // The empty hint stays hidden because two rows are listed.
        assertEquals(View.GONE, activity.binding.emptyHint.root.visibility)
        val list = activity.binding.recyclerView
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.file_name).text.toString() }
        // new.txt (modified 200) comes before old.pdf (modified 100), and b.mp3 is left out.
        assertEquals(listOf("new.txt", "old.pdf"), names)
        list.getChildAt(1).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Row 1 is old.pdf, so the view intent carries its MIME type.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)
    }
}
