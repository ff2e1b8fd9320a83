/*
 * Builds BrowserActivity against the test API server and polls until its userInfo is filled by the
 * guest login started at launch, then checks that the user is a guest with a non-blank nickname.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import apiserver.ApiServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The browser learns the signed-in user (the menu header's avatar and name) once the start-up guest login lands. */
@RunWith(RobolectricTestRunner::class)
class BrowserUserInfoTest : ApiServerTest() {
    @Test
    fun guestUserReachesTheActivity() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        // The wait is capped at 15 seconds. Each round drains the main looper, and the 50 ms sleep
        // gives background work time to post its result. A timeout surfaces as the
        // NullPointerException on the next line.
        val deadline = System.currentTimeMillis() + 15_000
        while (activity.userInfo == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val user = activity.userInfo!!
        assertTrue(user.isGuest)
        assertEquals(false, user.nickname.isNullOrBlank())
    }
}
