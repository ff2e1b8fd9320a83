/*
 * Collects the view model's list flow and passes each list to a new collector that replaces the
 * marquee adapter's data.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class WeiboMarqueeLauncher(private val fragment: BrowserFragment) {

    suspend fun launch() {
        fragment.browserViewModel.weiboList.collect {
            WeiboListCollector(fragment).emit(it)
        }
    }
}
