/*
 * Checks that WebSettingActivity's labels follow the Koin-held BrowserSettingsStore and the
 * user-agent repository. Values written after the screen opened show up once the main looper
 * idles. The second test sends out-of-range and boundary font sizes through the activity's view
 * model and reads the label to see which were kept.
 */
package com.mivovex.android.rocketbrowser.ui.setting

import apiserver.ApiServerTest

import android.widget.TextView
import app.browser.store.BrowserSettingsStore
import app.browser.store.UserAgentRepositoryImpl
import com.csxx.cbrowser.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The browser settings screen shows the stored font size and the user agent in use. */
@RunWith(RobolectricTestRunner::class)
class WebSettingActivityTest : ApiServerTest() {
    private fun label(activity: WebSettingActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun showsStoredFontSizeAndUserAgent() {
        val activity = Robolectric.buildActivity(WebSettingActivity::class.java).setup().get()
        val store = GlobalContext.get().get<BrowserSettingsStore>()
        val agents = GlobalContext.get().get<UserAgentRepositoryImpl>()
        // The start-up seeding writes the built-in agents (the first preferred) from the main-thread scope.
        while (runBlocking { (agents.observeUserAgents().first() as List<*>).isEmpty() }) idle()
        runBlocking {
            store.setFontSize(100)
            agents.setPreferredAgent(2)
        }
        idle()
        // A font size of 100 is shown as a word, while other sizes show as percentages.
        assertEquals("默认", label(activity, R.id.text_font_size_desc))
        assertEquals("电脑", label(activity, R.id.text_ua))
        runBlocking { store.setFontSize(120) }
        idle()
        assertEquals("120%", label(activity, R.id.text_font_size_desc))
    }

    @Test
    fun fontSizeOutside80To160IsNotStored() {
        val activity = Robolectric.buildActivity(WebSettingActivity::class.java).setup().get()
        runBlocking { GlobalContext.get().get<BrowserSettingsStore>().setFontSize(80) }
        // 170 and 79 fall outside 80 to 160 and leave the stored 80, while 160, the upper bound,
        // is accepted.
        activity.viewModel.setFontSize(170)
        activity.viewModel.setFontSize(79)
        idle()
        assertEquals("80%", label(activity, R.id.text_font_size_desc))
        activity.viewModel.setFontSize(160)
        idle()
        assertEquals("160%", label(activity, R.id.text_font_size_desc))
    }
}
