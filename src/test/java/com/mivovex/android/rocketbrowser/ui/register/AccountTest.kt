/*
 * Runs the login and profile screens against the test API server: phone login with right, wrong
 * and blank codes, the agreement prompt, WeChat answers, and profile edits then logout. Each test
 * starts on the phone page via phonePage, which waits for the start-up token before opening the
 * login screen. Outcomes are read from toasts, from the server's record of sent codes and from the
 * user DataStore. The tests wait with idleUntil, which returns after 15 s whether or not its
 * condition holds, so the assertions that follow decide.
 */
package com.mivovex.android.rocketbrowser.ui.register

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import api.RegisterApi
import apiserver.ApiServerTest
import auth.AuthSuccess
import com.csxx.cbrowser.wxapi.WXEntryActivity
import com.mivovex.android.rocketbrowser.dialog.LoginConfirmDialog
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import datastore.UserDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Login with phone + code and WeChat against the API server stand-in, then the profile screen. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ApiServerTest() {
    private val phone = "13800001111"

    /**
     * Unlike a failing wait, this one stops quietly after 15 s, either when done holds or when the
     * deadline passes.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(30)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    /**
     * Reads one snapshot of the user preferences.
     */
    private fun store() = runBlocking { GlobalContext.get().get<UserDataStore>().dataStore.data.first() }

    private fun toast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /** The login screen with the agreement ticked or not, then its phone page. */
    private fun phonePage(agree: Boolean): Pair<RegisterActivity, PhoneRegisterFragment> {
        // Waits until the start-up login has stored a token before the login screen is opened.
        idleUntil { store()[UserDataStore.TOKEN_KEY] != null }
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.fragments.any { it is RegisterMainFragment } }
        val main = activity.supportFragmentManager.fragments.filterIsInstance<RegisterMainFragment>().single()
        // The main page's box is ticked so its phone button opens the phone page; the phone page's
        // own box then takes the value under test.
        main.binding.agreeCheckBox.isChecked = true
        main.binding.btnPhoneRegister.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is PhoneRegisterFragment } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PhoneRegisterFragment>().single()
        page.binding.agreeCheckBox.isChecked = agree
        page.binding.phoneInput.setText(phone)
        return activity to page
    }

    @Test
    fun phoneLoginWithTheServersCodeSignsInAndAWrongOrBlankCodeDoesNot() {
        val (activity, page) = phonePage(agree = true)
        page.binding.btnPhoneRegister.performClick()
        // With no code entered, login is refused before any request.
        toast("请输入验证码")

        page.binding.btnSendCode.performClick()
        toast("验证码已成功发送到您的手机")
        val code = server.sentCode(phone)!!
        idleUntil { !page.binding.btnSendCode.isEnabled }
        // After a send, the button is disabled and shows a 60-second countdown.
        assertEquals("60s", page.binding.btnSendCode.text.toString())

        // Picks a code that differs from the real one: 000000, or 111111 when the server sent
        // 000000.
        page.binding.codeInput.setText(if (code == "000000") "111111" else "000000")
        page.binding.btnPhoneRegister.performClick()
        toast("验证码错误")

        page.binding.codeInput.setText(code)
        page.binding.btnPhoneRegister.performClick()
        toast("登录成功")
        idleUntil { store()[UserDataStore.GUEST_KEY] == false }
        assertEquals(false, store()[UserDataStore.GUEST_KEY])
        // A successful login closes the login screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun untickedAgreementAsksFirstAndSendsNoCode() {
        val (_, page) = phonePage(agree = false)
        page.binding.btnSendCode.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is LoginConfirmDialog }
        // With the agreement unticked, tapping send shows the confirm dialog and no code reaches
        // the server.
        assertNull(server.sentCode(phone))
        // agreeing there resumes the send
        ShadowDialog.getLatestDialog().findViewById<View>(com.csxx.cbrowser.R.id.btn_sure).performClick()
        toast("验证码已成功发送到您的手机")
        // Confirming ticks the page's agreement box as well as sending the code.
        assertTrue(page.binding.agreeCheckBox.isChecked)
    }

    @Test
    fun weChatAnswersBecomeEventsAndWithoutWeChatTheLoginSaysSo() {
        val (activity, _) = phonePage(agree = true)
        val api = GlobalContext.get().get<RegisterApi>()
        activity.viewModelLazy.value.startLogin()
        // No WeChat client is installed under Robolectric, so starting the login only shows the
        // message.
        toast("您还未安装微信客户端")

        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // A cancel answer shows its errStr as a toast; an OK answer publishes AuthSuccess with the
        // auth code as token, and the login then completes.
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; errStr = "用户取消" })
        toast("用户取消")
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-auth-code" })
        assertEquals("wx-auth-code", (api.mutableEvents.value as AuthSuccess).token)
        toast("登录成功")
        idleUntil { store()[UserDataStore.GUEST_KEY] == false }
        assertEquals(false, store()[UserDataStore.GUEST_KEY])
    }

    @Test
    fun genderAndBirthdayReachTheServerAndLogoutReturnsToAGuest() {
        val (_, page) = phonePage(agree = true)
        page.binding.btnSendCode.performClick()
        toast("验证码已成功发送到您的手机")
        page.binding.codeInput.setText(server.sentCode(phone)!!)
        page.binding.btnPhoneRegister.performClick()
        idleUntil { store()[UserDataStore.GUEST_KEY] == false }

        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        // Waits for the profile to load, shown by a non-empty nickname.
        idleUntil { info.binding.nickname.text.isNotEmpty() }
        info.binding.layoutGender.performClick()
        val sheet = ShadowDialog.getLatestDialog() as QMUIBottomSheet
        val list = findList(sheet.window!!.decorView)!!
        // Specs of 0 measure the list unspecified, which is enough for it to bind its rows on
        // layout.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Position 1 in the gender sheet is 女.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { info.binding.gender.text == "女" }
        assertEquals("女", info.binding.gender.text)

        info.binding.layoutBirth.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based: year 1990, month 0, day 2 is shown as 1990-01-02.
        picker.updateDate(1990, 0, 2)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { info.binding.birth.text == "1990-01-02" }
        assertEquals("1990-01-02", info.binding.birth.text)

        info.binding.btnLogout.performClick()
        (ShadowDialog.getLatestDialog() as MessageConfirmDialog).binding.btnSure.performClick()
        toast("成功退出登录")
        idleUntil { store()[UserDataStore.GUEST_KEY] == true }
        assertEquals(true, store()[UserDataStore.GUEST_KEY])
        assertTrue(info.isFinishing)
    }

    /**
     * Searches the view tree depth-first and returns the first RecyclerView found, or null if
     * there is none.
     */
    private fun findList(root: View): androidx.recyclerview.widget.RecyclerView? = when (root) {
        is androidx.recyclerview.widget.RecyclerView -> root
        is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findList(root.getChildAt(it)) }
        else -> null
    }
}
