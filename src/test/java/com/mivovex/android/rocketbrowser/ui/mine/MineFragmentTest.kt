/*
 * Tests the Mine page by adding it to a bare FragmentActivity. Every test waits until the start-up
 * guest login has reached the page before acting. Clicks are then checked against the activities
 * they start, the settings stored in DataStore, or the history in the database. The login test
 * uses the app's phone-login calls against the test server. Suspend work that needs the main
 * looper runs through offMain, and asynchronous results are awaited with until.
 */
package com.mivovex.android.rocketbrowser.ui.mine

import android.app.AppOpsManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerTest
import app.browser.store.BrowserSettingsStore
import app.browser.store.HistoryRepositoryImpl
import app.data.dao.insertHistory
import com.csxx.cbrowser.R
import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.rocketbrowser.dialog.ClearTracesConfirmDialog
import com.mivovex.android.rocketbrowser.dialog.ClearTracesDialog
import com.mivovex.android.rocketbrowser.ui.explorer.home.ExplorerMainActivity
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import datastore.UserDataStore
import entity.BrowseHistory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import login.LoginRepository
import login.LoginResponseHandler
import login.PhoneRegisterCall
import login.VerifyCodeCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import request.RequestType
import java.util.concurrent.TimeUnit

/** The Mine page (J10), hosted in a plain activity: nothing in the app hosts it. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : ApiServerTest() {
    /**
     * Set by open(); the tests that check started activities or find dialogs read it, so they call
     * open() first.
     */
    private lateinit var activity: FragmentActivity

    /**
     * Polls for up to 15 s of wall time, advancing the paused main looper's clock by 1 s each
     * round so delayed tasks run too. Fails with the given label when time runs out.
     */
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(50)
        }
    }

    /** The page in a plain activity, once the start-up guest login has reached it. */
    private fun open(): MineFragment {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        // commitNow attaches the fragment at once, so its binding exists before the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        until("guest shown") { fragment.userInfo?.isGuest == true }
        return fragment
    }

    /**
     * Measures the width exactly and the height AT_MOST 1920, then lays the list out at its
     * measured height so its view holders are bound.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Runs [block] off the main thread while the main looper runs: app writes queued before it may need the looper. */
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> offMain(block: suspend () -> T): T {
        // Runs the block on the IO dispatcher and pumps the main looper every 10 ms until it
        // completes. getCompleted then returns the value or rethrows the block's exception.
        val done = GlobalScope.async(Dispatchers.IO) { block() }
        while (!done.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return done.getCompleted()
    }

    /**
     * Cast to the store so the tests can read its DataStore and key directly.
     */
    private fun settings() = GlobalContext.get().get<app.browser.api.BrowserSettingsApi>() as BrowserSettingsStore

    @Test
    fun guestSeesTheLoginPromptAndASignedInUserTheirName() {
        val fragment = open()
        val binding = fragment.binding!!
        // A guest sees the login prompt and the default avatar.
        assertEquals("立即登录", binding.userName.text.toString())
        assertEquals(R.drawable.icon_default_user_avatar, shadowOf(binding.userAvatar.drawable).createdFromResId)

        // Phone + code against the stand-in server, through the app's login calls.
        val login = GlobalContext.get().get<LoginRepository>()
        val phone = "13800001234"
        // Requests a code for the phone; the server records it, and sentCode reads it back for the
        // register call.
        offMain { VerifyCodeCall(login, phone)() }
        val result = offMain {
            login.resultTransformer.asResult(PhoneRegisterCall(login, phone, server.sentCode(phone)!!),
                LoginResponseHandler(login), RequestType.PHONE_REGISTER)
        }
        assertTrue("$result", result is com.mivovex.android.repository.network.Result.Success)
        // The signed-in name ends with the phone's last four digits: 13800001234 gives 用户1234.
        until("user shown") { binding.userName.text.toString() == "用户1234" }
        assertFalse(fragment.userInfo!!.isGuest)
        assertEquals(R.drawable.icon_default_user_avatar, shadowOf(binding.userAvatar.drawable).createdFromResId)
        // The user entry now opens the profile.
        binding.userName.performClick()
        assertEquals(UserInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Clears the stored user so this login is not left in the store.
        offMain { GlobalContext.get().get<UserDataStore>().clear() }
    }

    @Test
    fun userEntryOpensTheLoginScreenForAGuest() {
        val fragment = open()
        fragment.binding!!.userAvatar.performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        fragment.binding!!.userName.performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun fileManagerOpensOnceStorageIsGranted() {
        val fragment = open()
        // Grants the media read permissions; together with the all-files access below, this lets
        // the button open the file manager.
        shadowOf(activity.application).grantPermissions("android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        // All-files access, as the system's settings page grants it (Environment.isExternalStorageManager).
        ShadowEnvironment.addExternalDir(activity.filesDir.path)
        shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            activity.applicationInfo.uid, activity.packageName, AppOpsManager.MODE_ALLOWED)
        fragment.binding!!.btnFile.performClick()
        idle()
        // The loading dialog is dismissed once the file manager starts.
        assertFalse(fragment.loadingDialog!!.isShowing)
        assertEquals(ExplorerMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun incognitoTogglesPrivacyMode() {
        // Starts with privacy mode off so the first click turns it on.
        offMain { settings().setPrivacyMode(false) }
        val button = open().binding!!.incognitoButton
        // Reads the stored key directly; a missing key counts as off.
        val stored = { runBlocking { settings().dataStore.data.first()[BrowserSettingsStore.PRIVACY_MODE_KEY] == true } }
        button.performClick()
        until("incognito on") { stored() }
        idle()
        assertTrue(button.isSelected)
        assertEquals("已开启无痕浏览", ShadowToast.getTextOfLatestToast())
        button.performClick()
        until("incognito off") { !stored() }
        idle()
        assertFalse(button.isSelected)
        assertEquals("已关闭无痕浏览", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fontSheetStoresTheSize() {
        // Starting at size 100, one tap on decrease stores 80.
        offMain { settings().setFontSize(100) }
        val fragment = open()
        fragment.binding!!.btnFontSetting.performClick()
        val sheet = ShadowDialog.getLatestDialog() as QMUIBaseDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.btn_font_decrease)!!.performClick()
        until("font size stored") { runBlocking { settings().observeReaderSettings().first() } == 80 }
    }

    @Test
    fun clearTracesClearsTheChosenData() {
        val db = GlobalContext.get().get<CacheDatabase>()
        // The start-up seeding writes first; the history row goes in after it.
        until("seeding") { !runBlocking { db.placeDao().isEmpty() } }
        val dao = GlobalContext.get().get<HistoryRepositoryImpl>().getHistoryDao()
        val url = "https://example.com/mine"
        runBlocking { dao.insertHistory(BrowseHistory(7, "Mine", url = url)) }
        val fragment = open()

        fragment.binding!!.btnClearTraces.performClick()
        idle()
        // The choice dialog lives in the page's child fragment manager, while the confirm dialog
        // opened from it is found in the activity's.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ClearTracesDialog>().single()
        val list = dialog.binding!!.recyclerView
        // Row 0 is the browsing-history option, and clicking it ticks that option.
        assertEquals("浏览历史", row(list, 0).findViewById<TextView>(R.id.checkbox).text.toString())
        row(list, 0).performClick()
        dialog.binding!!.confirmActionBar.btnSure.performClick()
        idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ClearTracesConfirmDialog>().single()
        confirm.binding!!.confirmActionBar.btnSure.performClick()
        until("history cleared") { runBlocking { dao.queryHistories().first() }.none { it.url == url } }
        assertEquals("已清除", ShadowToast.getTextOfLatestToast())
        idle()
        // After clearing, the choice dialog is removed.
        assertFalse(dialog.isAdded)
    }
}
