/*
 * Drives StorageExplorerActivity through its views under Robolectric. setUp creates Docs/a.txt,
 * Docs/Sub/b.txt and c.txt under external storage. start builds the activity, and the helpers read
 * row names and breadcrumbs or tap, long-press and pick menu entries. Each helper calls idle()
 * after acting and before the test reads views. The tests cover navigation, copy and move through
 * the folder picker, confirmed delete, rename checks, details and share, and the mode that returns
 * a chosen folder.
 */
package com.mivovex.android.rocketbrowser.ui.explorer

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ListView
import android.widget.TextView
import apiserver.AppTest
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.dialog.FileItemDetailBottomSheet
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.dialog.SingleEditDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
class StorageExplorerActivityTest : AppTest() {
    /**
     * A getter, so it is read again on every use rather than captured once.
     */
    private val root: File get() = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        // Registers the fake provider before any activity is built in a test.
        MediaStoreFake.install()
        File(root, "Docs/Sub").mkdirs()
        File(root, "Docs/a.txt").writeText("a")
        File(root, "Docs/Sub/b.txt").writeText("b")
        File(root, "c.txt").writeText("c")
    }

    private fun start(intent: Intent? = null): StorageExplorerActivity {
        val activity = (if (intent == null) Robolectric.buildActivity(StorageExplorerActivity::class.java)
        else Robolectric.buildActivity(StorageExplorerActivity::class.java, intent)).setup().get()
        idle()
        return activity
    }

    /**
     * Reads only the row views currently attached to the recycler view, in display order.
     */
    private fun names(activity: StorageExplorerActivity): List<String> {
        val list = activity.binding.recyclerView
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.file_name).text.toString() }
    }

    /**
     * Each breadcrumb child is cast to TextView, so a child of any other type fails the cast.
     */
    private fun crumbs(activity: StorageExplorerActivity): List<String> {
        val list = activity.binding.breadCrumbs
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * first throws NoSuchElementException when no visible row carries that name, which ends the
     * test there.
     */
    private fun row(activity: StorageExplorerActivity, name: String): View {
        val list = activity.binding.recyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.file_name).text.toString() == name }
    }

    private fun tap(view: View) {
        view.performClick()
        idle()
    }

    /** Long-presses [name] into edit mode. */
    private fun select(activity: StorageExplorerActivity, name: String) {
        row(activity, name).performLongClick()
        idle()
    }

    /** Opens the edit bar's menu and taps its entry [position] (0 rename, 1 details). */
    private fun menu(activity: StorageExplorerActivity, position: Int) {
        tap(activity.bottomBinding.btnMore)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup's list may sit inside wrapper views, so listIn searches for it. The !! fails
        // the test if the popup has no ListView.
        val list = listIn(popup.contentView)!!
        // Passes the position as both the index and the item id.
        list.performItemClick(list, position, position.toLong())
        idle()
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aFolderListsItsEntriesAndTheBreadcrumbsGoUp() {
        val activity = start()
        // The storage root can hold other entries, so only the two seeded names are compared, and
        // their order is kept.
        assertEquals(listOf("Docs", "c.txt"), names(activity).filter { it == "Docs" || it == "c.txt" })
        tap(row(activity, "Docs"))
        assertEquals(listOf("Sub", "a.txt"), names(activity))
        tap(row(activity, "Sub"))
        assertEquals(listOf("b.txt"), names(activity))
        // The first crumb is the root label, and each deeper folder is prefixed with " > ".
        assertEquals(listOf("内部存储", " > Docs", " > Sub"), crumbs(activity))

        // Crumb 1 is Docs, so tapping it goes back one level.
        tap(activity.binding.breadCrumbs.getChildAt(1))
        assertEquals(listOf("Sub", "a.txt"), names(activity))
        tap(activity.binding.breadCrumbs.getChildAt(0))
        assertEquals(listOf("内部存储"), crumbs(activity))
        assertTrue("c.txt" in names(activity))

        // A file opens in another app.
        tap(row(activity, "c.txt"))
        // nextStartedActivity removes the intent it returns, so each call sees a later start.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("c.txt", opened.data!!.lastPathSegment)
    }

    @Test
    fun copyAndMoveChangeTheFilesOnDisk() {
        val activity = start()
        tap(row(activity, "Docs"))
        select(activity, "a.txt")
        assertEquals(View.VISIBLE, activity.topBinding.editActionBarTop.visibility)
        assertEquals("已选择1项", activity.topBinding.selectedCountText.text.toString())

        // Copy: pick the folder, then paste there.
        tap(activity.bottomBinding.btnCopy)
        // After Copy the edit bar hides and the picker bar shows. The target is chosen by
        // navigating, and the folder shown when confirming is used.
        assertEquals(View.GONE, activity.bottomBinding.editActionBarBottom.visibility)
        assertEquals(View.VISIBLE, activity.binding.moveActionContainer.visibility)
        tap(row(activity, "Sub"))
        tap(activity.binding.btnChooseConfirm)
        assertEquals("a", File(root, "Docs/Sub/a.txt").readText())
        // Copy leaves the source in place.
        assertTrue(File(root, "Docs/a.txt").exists())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // After pasting, the list shows the target folder, Sub.
        assertEquals(listOf("a.txt", "b.txt"), names(activity))

        // Move: the file leaves its folder.
        tap(activity.binding.breadCrumbs.getChildAt(0))
        select(activity, "c.txt")
        tap(activity.bottomBinding.btnMove)
        tap(row(activity, "Docs"))
        tap(activity.binding.btnChooseConfirm)
        assertEquals("c", File(root, "Docs/c.txt").readText())
        assertFalse(File(root, "c.txt").exists())
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteAsksFirstThenRemovesTheFiles() {
        val activity = start()
        tap(row(activity, "Docs"))
        select(activity, "a.txt")
        // In edit mode a tap adds the row to the selection instead of opening it, which brings the
        // count to 2.
        tap(row(activity, "Sub"))
        assertEquals("删除(2)", activity.bottomBinding.deleteText.text.toString())
        tap(activity.bottomBinding.btnDelete)
        val dialog = ShadowDialog.getLatestDialog() as MessageConfirmDialog
        // Nothing is removed before the confirmation dialog is answered.
        assertTrue(File(root, "Docs/a.txt").exists())
        tap(dialog.binding.btnSure)
        assertFalse(File(root, "Docs/a.txt").exists())
        // The selected folder goes too, along with b.txt inside it.
        assertFalse(File(root, "Docs/Sub").exists())
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.bottomBinding.editActionBarBottom.visibility)
        assertEquals(emptyList<String>(), names(activity))
    }

    @Test
    fun renameRefusesATakenOrBlankName() {
        val activity = start()
        tap(row(activity, "Docs"))
        // taken.txt is written after Docs was listed.
        File(root, "Docs/taken.txt").writeText("t")
        select(activity, "a.txt")
        menu(activity, 0)
        val dialog = ShadowDialog.getLatestDialog() as SingleEditDialog
        // The dialog opens with the current name filled in.
        assertEquals("a.txt", dialog.binding.editText.text.toString())

        dialog.binding.editText.setText("taken.txt")
        tap(dialog.binding.btnSure)
        assertEquals("文件名已存在或无效", ShadowToast.getTextOfLatestToast())
        // The refused rename must not overwrite the existing file.
        assertEquals("t", File(root, "Docs/taken.txt").readText())
        assertTrue(dialog.isShowing)

        // A blank name is ignored: the dialog stays open.
        ShadowToast.reset()
        dialog.binding.editText.setText("  ")
        tap(dialog.binding.btnSure)
        assertEquals(0, ShadowToast.shownToastCount())
        assertTrue(dialog.isShowing)

        dialog.binding.editText.setText("renamed.txt")
        tap(dialog.binding.btnSure)
        assertFalse(dialog.isShowing)
        assertFalse(File(root, "Docs/a.txt").exists())
        assertEquals("a", File(root, "Docs/renamed.txt").readText())
        assertTrue("renamed.txt" in names(activity))
    }

    @Test
    fun detailsAndShareActOnTheSelection() {
        val activity = start()
        select(activity, "c.txt")
        menu(activity, 1)
        // Menu entry 1 opens the details sheet. collect walks its whole view tree and gathers the
        // text of every TextView.
        val sheet = ShadowDialog.getLatestDialog() as FileItemDetailBottomSheet
        assertTrue(sheet.isShowing)
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(sheet.window!!.decorView)
        assertTrue("名称：c.txt" in texts)

        select(activity, "c.txt")
        tap(activity.bottomBinding.btnSend)
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated on newer APIs but still returns the wrapped
        // intent.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Even with one file selected, the share uses ACTION_SEND_MULTIPLE inside a chooser.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
    }

    @Test
    fun chooseFolderModeReturnsTheFolderShown() {
        // ChooseMode 2 opens straight into the picker bar, with no selection needed.
        val intent = Intent(RuntimeEnvironment.getApplication(), StorageExplorerActivity::class.java).putExtra("ChooseMode", 2)
        val activity = start(intent)
        assertEquals(View.VISIBLE, activity.binding.moveActionContainer.visibility)
        tap(row(activity, "Docs"))
        tap(activity.binding.btnChooseConfirm)
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the absolute path of the folder shown at confirm time and repeats the
        // ChooseMode it was started with.
        assertEquals(File(root, "Docs").absolutePath, result.getStringExtra("SelectedFolder"))
        assertEquals(2, result.getIntExtra("ChooseMode", -1))
    }
}
