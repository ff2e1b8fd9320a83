/*
 * Tests the menu's file-manager entry when all-files access is missing. With the media permissions
 * granted and the MANAGE_EXTERNAL_STORAGE app-op denied, tapping the entry opens the system
 * all-files settings for this package. The outcome of that screen either opens
 * ExplorerMainActivity or shows a toast. askForFiles does the shared setup and returns the
 * activity together with the settings intent, so each test can feed back a different outcome
 * through receiveResult.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import android.app.Activity
import android.app.AppOpsManager
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import apiserver.AppTest
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.dialog.MenuAdapter
import com.mivovex.android.rocketbrowser.ui.explorer.home.ExplorerMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** The menu's file manager behind the storage permission (BrowserActivityCallback) and the all-files settings. */
@RunWith(RobolectricTestRunner::class)
class StoragePermissionTest : AppTest() {
    /** All-files access as the system's settings page sets it (Environment.isExternalStorageManager). */
    private fun allFilesAccess(activity: Activity, mode: Int) =
        shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            activity.applicationInfo.uid, activity.packageName, mode)

    /** The browser, the media permissions granted, the file-manager cell tapped: the all-files settings open. */
    private fun askForFiles(): Pair<BrowserActivity, android.content.Intent> {
        // The three media read permissions are granted, so all-files access is the only thing
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        // Adds the app's files directory as an external storage directory in the shadow
        // environment.
        ShadowEnvironment.addExternalDir(activity.filesDir.path)
        // MODE_ERRORED makes the app-op check report all-files access as denied.
        allFilesAccess(activity, AppOpsManager.MODE_ERRORED)
        idle()
        activity.binding.btnMenu.performClick()
        idle()
        val sheet = activity.menuBottomSheet
        val list = sheet.binding.recyclerView
        // The list gets an unspecified height, so every row is laid out. That way the view holder
        // for the explorer entry exists and its text can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val position = sheet.items.indexOfFirst { it.id == R.id.menu_id_explorer }
        (list.findViewHolderForAdapterPosition(position) as MenuAdapter.MenuItemNormalViewHolder).binding.text.performClick()
        idle()
        // A permission dialog object exists after the tap but is not showing.
        assertFalse(activity.permissionDialog!!.isShowing)
        // Drains every activity started for a result, because other launches may come before the
        // settings one. The sequence stops at the first null.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.toList()
        val settings = started.firstOrNull { it.action == Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION }
            ?: throw AssertionError("no settings screen among $started")
        // The settings screen is opened for this package through a package: URI.
        assertEquals("package:" + activity.packageName, settings.dataString)
        return activity to settings
    }

    @Test
    fun accessGrantedInTheSettingsOpensTheFileManager() {
        val (activity, settings) = askForFiles()
        // Access is granted before the result arrives, so the activity's check after the settings
        // screen finds it allowed.
        allFilesAccess(activity, AppOpsManager.MODE_ALLOWED)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        idle()
        assertEquals(ExplorerMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun accessStillMissingAfterTheSettingsSaysSo() {
        val (activity, settings) = askForFiles()
        // The result is RESULT_CANCELED and the app-op is still MODE_ERRORED, so the activity
        // reports the missing access with a toast.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("需要开启管理所有文件权限，才能更好的使用文件管理", ShadowToast.getTextOfLatestToast())
    }
}
