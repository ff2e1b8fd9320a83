package com.mivovex.android.rocketbrowser

import com.hncj.android.ad.core.splash.SplashAdLauncherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun appStartsAndTheLauncherLeadsToTheBrowser() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(App::class.java, app.javaClass)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashAdLauncherActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashAdLauncherActivity::class.java, launch).setup().get()
        ShadowLooper.idleMainLooper()
        // No privacy consent yet: no splash ad, the launcher goes straight on to the browser.
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity", next.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
