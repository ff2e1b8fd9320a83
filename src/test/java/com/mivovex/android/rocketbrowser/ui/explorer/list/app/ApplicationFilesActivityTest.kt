/*
 * Tests the per-app file screen under Robolectric. The screen opens with a title and Dirs set to
 * WeiXin. The fake MediaStore holds three files under Tencent/MicroMsg/WeiXin/ and one under
 * DCIM/Camera/. page finds the tab fragment by loadType, and names reads its adapter's current
 * list. The test checks the tabs and their contents, then copies through the folder picker and
 * deletes after confirmation.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.app

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import apiserver.AppTest
import app.file.FileItem
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.explorer.MediaStoreFake
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import com.mivovex.android.rocketbrowser.ui.explorer.MediaStoreFake.Companion.addFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApplicationFilesActivityTest : AppTest() {
    /**
     * first throws if the fragment for that loadType does not exist yet. The test moves the pager
     * to a tab and idles before asking for it.
     */
    private fun page(activity: ApplicationFilesActivity, loadType: Int) =
        activity.supportFragmentManager.fragments.filterIsInstance<ApplicationFilesFragment>().first { it.loadType == loadType }

    private fun names(fragment: ApplicationFilesFragment) = fragment.adapter.currentList.map { (it as FileItem).displayName }

    @Test
    fun anAppsFilesAreListedByCategoryAndCanBeCopiedAndDeleted() {
        MediaStoreFake.install()
        addFile("Tencent/MicroMsg/WeiXin/", "w.jpg", "image/jpeg", modified = 100)
        addFile("Tencent/MicroMsg/WeiXin/", "w.pdf", "application/pdf", modified = 200)
        addFile("Tencent/MicroMsg/WeiXin/", "w.mp3", "audio/mpeg", modified = 300)
        addFile("DCIM/Camera/", "x.jpg", "image/jpeg", modified = 400)
        val intent = Intent(RuntimeEnvironment.getApplication(), ApplicationFilesActivity::class.java)
            .putExtra("title", "微信").putExtra("Dirs", arrayOf("WeiXin"))

        val activity = Robolectric.buildActivity(ApplicationFilesActivity::class.java, intent).setup().get()
        idle()

        assertEquals(listOf("全部", "图片", "视频", "音频", "文档", "其他"), (0 until activity.binding.tabLayout.tabCount).map {
            activity.binding.tabLayout.getTabAt(it)!!.text.toString()
        })
        // Newest first by modified: 300, 200, 100. x.jpg under DCIM/Camera is not listed, since
        // Dirs names only WeiXin.
        assertEquals(listOf("w.mp3", "w.pdf", "w.jpg"), names(page(activity, 0)))
        // Tab positions match loadType here: 1 is images and 4 is documents.
        activity.binding.viewPager.currentItem = 1
        idle()
        assertEquals(listOf("w.jpg"), names(page(activity, 1)))
        activity.binding.viewPager.currentItem = 4
        idle()
        val documents = page(activity, 4)
        assertEquals(listOf("w.pdf"), names(documents))

        // A long press starts edit mode; copy picks the target in the folder browser.
        documents.binding.recyclerView.getChildAt(0).performLongClick()
        idle()
        assertEquals(View.VISIBLE, activity.bottomBinding.editActionBarBottom.visibility)
        assertEquals("已选择1项", activity.topBinding.selectedCountText.text.toString())
        activity.bottomBinding.btnCopy.performClick()
        idle()
        val pick = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StorageExplorerActivity::class.java.name, pick.component!!.className)
        // Copy sends the folder browser ChooseMode 1 and waits for its result.
        assertEquals(1, pick.getIntExtra("ChooseMode", -1))
        val download = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        // Stands in for the browser's reply: RESULT_OK with the chosen folder's path in
        // SelectedFolder.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("SelectedFolder", download.path).putExtra("ChooseMode", 1))
        idle()
        // "data" is addFile's default content, so the copy kept the bytes.
        assertEquals("data", File(download, "w.pdf").readText())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        // The bar's delete asks first, then removes the file.
        documents.binding.recyclerView.getChildAt(0).performLongClick()
        idle()
        activity.bottomBinding.btnDelete.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as MessageConfirmDialog).binding.btnSure.performClick()
        idle()
        // The original under the WeiXin folder is gone after confirming.
        assertFalse(File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/WeiXin/w.pdf").exists())
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.bottomBinding.editActionBarBottom.visibility)
    }
}
