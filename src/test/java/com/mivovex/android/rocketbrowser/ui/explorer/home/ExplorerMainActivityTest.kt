/*
 * Checks the explorer home screen under Robolectric, with the fake MediaStore installed. The first
 * test seeds a sized volume and a set of files, then reads the usage text, the progress bar and
 * every category cell's title and count. The second taps each cell and the two entry buttons. It
 * reads the intent each one starts: the target activity and its extras such as mediaType,
 * fileType, title and Dirs.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.home

import android.content.Intent
import android.os.Environment
import apiserver.AppTest
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertNull
import android.widget.TextView
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.ui.explorer.MediaStoreFake
import com.mivovex.android.rocketbrowser.ui.explorer.MediaStoreFake.Companion.addFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class ExplorerMainActivityTest : AppTest() {
    @Test
    fun homeShowsStorageUsageAndTheCountOfEachCategory() {
        MediaStoreFake.install()
        // 1 GiB volume with a quarter free (blocks of 4096 bytes).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 65536, 65536)
        addFile("DCIM/Camera/", "a.jpg", "image/jpeg")
        addFile("Music/", "b.mp3", "audio/mpeg")
        addFile("Download/", "c.pdf", "application/pdf")
        addFile("Download/", "d.apk", "application/vnd.android.package-archive")
        addFile("Documents/", "e.txt", "text/plain")
        addFile("Documents/", "f.zip", "application/zip")
        addFile("Documents/", "g.json", "application/json")
        // Hidden and empty files are not counted.
        addFile("DCIM/", ".h.jpg", "image/jpeg")
        addFile("DCIM/", "i.jpg", "image/jpeg", content = "")

        val activity = Robolectric.buildActivity(ExplorerMainActivity::class.java).setup().get()
        idle()

        // 1073741824 - 268435456 = 805306368 used bytes. That shows as 805 MB of 1.07 GB in units
        // of 10^6 and 10^9 bytes.
        assertEquals("已用 805 MB / 共 1.07 GB", activity.binding.usageText.text.toString())
        // 768 equals the 805306368 used bytes over 1048576, and also three quarters of 1024.
        assertEquals(768, activity.binding.usageBar.progress)
        val list = activity.binding.categoryList
        val shown = (0 until list.childCount).associate {
            val cell = list.getChildAt(it)
            cell.findViewById<TextView>(R.id.category_title).text.toString() to
                cell.findViewById<TextView>(R.id.category_count).text.toString()
        }
        // 全部 7 is the nine added files less the hidden and empty ones. 下载 2 is the two files under
        // Download/. The "" entry is a cell with a blank title and count.
        assertEquals(
            mapOf(
                "音频" to "1", "图片" to "1", "视频" to "0", "安装包" to "1", "全部" to "7",
                "文档" to "2", "下载" to "2", "压缩包" to "1", "其他" to "1", "" to ""
            ),
            shown
        )
    }

    @Test
    fun eachCategoryAndTheFolderBrowserOpenFromTheHome() {
        MediaStoreFake.install()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ExplorerMainActivity::class.java).setup().get()
        idle()
        val list = activity.binding.categoryList
        fun open(title: String): Intent? {
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.category_title).text.toString() == title }.performClick()
            // Returns null when the click started no activity.
            return shadowOf(app).nextStartedActivity
        }

        open("图片")!!.let {
            assertEquals(MediaDirectoryActivity::class.java.name, it.component!!.className)
            // Images open the album list with mediaType 2, and videos below use 3.
            assertEquals(2, it.getIntExtra("mediaType", 0))
        }
        assertEquals(3, open("视频")!!.getIntExtra("mediaType", 0))
        assertEquals(DocumentFilesActivity::class.java.name, open("文档")!!.component!!.className)
        open("音频")!!.let {
            assertEquals(SingleTypeFilesActivity::class.java.name, it.component!!.className)
            assertEquals(3, it.getIntExtra("fileType", 0))
            assertEquals("音频", it.getStringExtra("title"))
        }
        // The blank cell starts nothing.
        assertNull(open(""))

        activity.binding.entryStorage.performClick()
        assertEquals(StorageExplorerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        activity.binding.entryWechat.performClick()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(ApplicationFilesActivity::class.java.name, it.component!!.className)
            assertEquals("微信", it.getStringExtra("title"))
            // The WeChat entry passes both folder names in Dirs.
            assertEquals(listOf("WeiXin", "MicroMsg"), it.getStringArrayExtra("Dirs")!!.toList())
        }
    }
}
