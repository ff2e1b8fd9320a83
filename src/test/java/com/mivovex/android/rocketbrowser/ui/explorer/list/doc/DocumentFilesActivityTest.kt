/*
 * Checks the document screen under Robolectric. Its tabs are 全部, Word, Excel, PPT, PDF and 其他, and
 * it reads file records from the fake MediaStore. names moves the pager to a tab and idles. It
 * then finds the fragment whose documentType ordinal equals that tab index and reads its adapter's
 * list. The test also taps a row to check the viewer intent.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.doc

import android.content.Intent
import apiserver.AppTest
import app.file.FileItem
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
class DocumentFilesActivityTest : AppTest() {
    private fun names(activity: DocumentFilesActivity, tab: Int): List<String> {
        activity.binding.viewPager.currentItem = tab
        idle()
        // The lookup assumes the documentType enum order matches the tab order.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<DocumentFilesFragment>()
            .first { it.documentType.ordinal == tab }
        return page.adapter.currentList.map { (it as FileItem).displayName }
    }

    @Test
    fun eachTabListsItsDocumentsAndATapOpensTheViewer() {
        MediaStoreFake.install()
        addFile("Download/", "a.pdf", "application/pdf", modified = 100)
        addFile("Documents/", "b.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", modified = 200)
        addFile("Documents/", "c.txt", "text/plain", modified = 300)
        addFile("DCIM/", "d.jpg", "image/jpeg", modified = 400)

        val activity = Robolectric.buildActivity(DocumentFilesActivity::class.java).setup().get()
        idle()

        assertEquals(listOf("全部", "Word", "Excel", "PPT", "PDF", "其他"), (0 until activity.binding.tabLayout.tabCount).map {
            activity.binding.tabLayout.getTabAt(it)!!.text.toString()
        })
        // Newest first by modified: 300, 200, 100. d.jpg is not a document and is left out.
        assertEquals(listOf("c.txt", "b.docx", "a.pdf"), names(activity, 0))
        assertEquals(listOf("b.docx"), names(activity, 1))
        assertEquals(listOf("a.pdf"), names(activity, 4))
        // c.txt (text/plain) falls under the last tab, 其他.
        assertEquals(listOf("c.txt"), names(activity, 5))

        val page = activity.supportFragmentManager.fragments.filterIsInstance<DocumentFilesFragment>().first { it.documentType.ordinal == 5 }
        page.binding.recyclerView.getChildAt(0).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The view intent's type equals the mime type addFile recorded for c.txt.
        assertEquals("text/plain", opened.type)
    }
}
