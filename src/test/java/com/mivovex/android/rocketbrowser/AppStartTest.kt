/*
 * Starts the app the way the launcher does, and follows the consent dialog, the splash ad and the
 * first screen, both when the user agrees and when they decline. It also checks the business-id
 * label and the crash handler. launch resolves the launcher intent from the package manager and
 * builds SplashAdLauncherActivity from it. idle() from AppTest then runs pending work.
 * consentShowing finds the dialog that is currently shown.
 */
package com.mivovex.android.rocketbrowser

import ad.manager.AdSdkInitializer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.AppTest
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.csxx.cbrowser.R
import com.hncj.android.ad.core.splash.SplashAdLauncherActivity
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.mivovex.android.rocketbrowser.ui.setting.AboutUsActivity
import com.umeng.commonsdk.UMConfigure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    // Consent lives in the ad SDK's process-wide cache: later tests start without it.
    @After
    override fun tearDown() {
        AdLocalCache.setPrivacyAgree(false)
        super.tearDown()
    }

    // Runs what is due without moving the clock (the placeholder splash closes itself after 3 s).
    override val idleSeconds = 0L

    /**
     * Checks first that the launcher intent resolves to the splash, so a manifest change fails
     * here rather than at the build below.
     */
    private fun launch(): SplashAdLauncherActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashAdLauncherActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashAdLauncherActivity::class.java, intent).setup().get()
        idle()
        return splash
    }

    /**
     * null both when no dialog was ever shown and when the latest one is already dismissed.
     */
    private fun consentShowing() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun firstStartAsksForConsentAndAgreeingStartsTheAdSdkThenTheSplashThenTheBrowser() {
        val app = RuntimeEnvironment.getApplication()
        // Confirms that Robolectric created the manifest's application class.
        assertEquals(App::class.java, app.javaClass)
        val splash = launch()
        val dialog = consentShowing()
        assertNotNull("the privacy dialog shows on a fresh install", dialog)
        // Nothing has started while consent is pending.
        assertNull(shadowOf(app).nextStartedActivity)
        dialog!!.findViewById<View>(R.id.btn_agree).performClick()
        idle()
        // One idle after agreeing is enough for consent to be stored and for all three SDKs to
        // report ready.
        assertTrue(AdLocalCache.privacyAgreeFlow.value)
        assertTrue(AdSdkInitializer.isSdkReady())
        assertTrue(TTAdSdk.isSdkReady())
        assertTrue(UMConfigure.isInit)
        // The placeholder splash ad is on screen; skipping it goes on to the browser.
        splash.findViewById<View>(R.id.splash_skip).performClick()
        idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity", next.component!!.className)
        assertTrue(splash.isFinishing)

        // The next start finds the stored consent: no dialog, the splash ad shows at once.
        val again = launch()
        assertNull(consentShowing())
        // The skip view being present shows that the splash ad is up.
        assertNotNull(again.findViewById<View>(R.id.splash_skip))
    }

    @Test
    fun everyScreenOpenedBeforeTheBusinessIdArrivesShowsIt() {
        // An empty id stands for "not yet arrived" here. Both screens open while it is empty.
        AdConfigCache.businessId = ""
        val first = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        val second = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The label is added by hand with the id the screen updates, so the second screen has a
        // view to write the id into.
        val label = TextView(second).apply { id = R.id.ads_business_id }
        second.addContentView(label, ViewGroup.LayoutParams(-2, -2))
        // The first screen's end stops its own wait for the id, not the second's.
        first.pause().stop().destroy()
        // Set only after the first screen is destroyed, so the second screen's update proves its
        // wait survived.
        AdConfigCache.businessId = "biz-9"
        idle()
        assertEquals("biz-9", label.text.toString())
        // Reset so later tests start with an empty id.
        AdConfigCache.businessId = ""
    }

    @Test
    fun decliningAsksOnceMoreThenExitsWithoutStartingTheAdSdk() {
        // Snapshot taken before the launch, to show that declining leaves the SDK state as it was.
        val sdkBefore = AdSdkInitializer.sdkState.value
        launch()
        consentShowing()!!.findViewById<View>(R.id.btn_disagree).performClick()
        idle()
        // The second step: "you need to agree", with agree and exit.
        val confirm = consentShowing()!!
        // The visible title marks the dialog's second step.
        assertEquals(View.VISIBLE, confirm.findViewById<View>(R.id.title).visibility)
        var exitCode: Int? = null
        val security = System.getSecurityManager()
        // The temporary manager records the exit status and throws to stop the JVM from exiting.
        // checkPermission is overridden so that everything else, including restoring the manager,
        // stays allowed.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) {
                exitCode = status
                throw SecurityException("exit")
            }
        })
        // The SecurityException from checkExit is swallowed, and finally restores the previous
        // manager whatever the click does.
        try {
            confirm.findViewById<View>(R.id.btn_disagree).performClick()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(security)
        }
        idle()
        // The app asked to exit with status 0.
        assertEquals(0, exitCode)
        assertFalse(AdLocalCache.privacyAgreeFlow.value)
        assertEquals(sdkBefore, AdSdkInitializer.sdkState.value)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun anUncaughtExceptionShowsTheMessageThenReachesTheFormerDefaultHandler() {
        var handed: Throwable? = null
        // The recorder is installed before the handler is constructed, so it is the default
        // handler the handler is expected to forward to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handed = e }
        val crash = IllegalStateException("crash")
        // Called directly on the test thread instead of by throwing an exception.
        app.common.CrashReportHandler().uncaughtException(Thread.currentThread(), crash)
        assertEquals("程序发生了一些错误~", ShadowToast.getTextOfLatestToast())
        // The very same exception object reaches the previous handler.
        assertSame(crash, handed)
    }
}
