/*
 * Enables or disables the activity's forward button from each boolean it receives, for use as a
 * suspending collector.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

class BrowserActivityForwardButtonUpdater(
    private val activity: BrowserActivity
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        val binding = activity.binding
        binding.btnForward.isEnabled = enabled
    }
}
