/*
 * Checks the two agreement links on the login screen's main page. The test idles until the page
 * has filled its text, finds exactly two LinkSpans in it, and clicks each one directly. Each click
 * starts SimpleBrowserActivity with a title and an agreement URL. The second intent is then used
 * to start that activity, to check that the title reaches its header.
 */
package com.mivovex.android.rocketbrowser.ui.info

import android.text.Spanned
import apiserver.AppTest
import app.common.LinkSpan
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity
import com.mivovex.android.rocketbrowser.ui.register.RegisterMainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The agreement links of the login screen (ActivityLauncher.getAgreementText) open SimpleBrowserActivity. */
@RunWith(RobolectricTestRunner::class)
class InfoPagesTest : AppTest() {
    @Test
    fun agreementLinksOpenTheInAppBrowserWithTheirUrls() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Gives the register screen about 400 ms of idling and sleeping so its main fragment
        // attaches and sets the link text.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val main = activity.supportFragmentManager.fragments.filterIsInstance<RegisterMainFragment>().single()
        val text = main.binding.privacyLink.text as Spanned
        val spans = text.getSpans(0, text.length, LinkSpan::class.java)
        // The service agreement span comes first and the privacy span second.
        assertEquals(2, spans.size)

        // Clicking a span calls its onClick with the view that shows it, as a tap on the link text
        // would.
        spans[0].onClick(main.binding.privacyLink)
        val service = shadowOf(activity).nextStartedActivity
        assertEquals(SimpleBrowserActivity::class.java.name, service.component!!.className)
        assertEquals("服务协议", service.getStringExtra("title"))
        assertEquals(true, service.getStringExtra("url")!!.contains("/agreement?appClient="))

        spans[1].onClick(main.binding.privacyLink)
        val policy = shadowOf(activity).nextStartedActivity
        assertEquals("隐私协议", policy.getStringExtra("title"))
        assertEquals(true, policy.getStringExtra("url")!!.contains("/privacy?appClient="))

        // The in-app browser opened by the link shows the title it was given.
        val page = Robolectric.buildActivity(SimpleBrowserActivity::class.java, policy).setup().get()
        assertEquals("隐私协议", page.binding.titleText.text.toString())
    }
}
