/*
 * Collects the view model's list flow until cancelled and hands each emitted list to a fresh
 * marquee collector.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class ToutiaoListCollector(private val fragment: BrowserFragment) {

    suspend fun collect() {
        fragment.browserViewModel.toutiaoList.collect {
            ToutiaoMarqueeCollector(fragment).collect(it)
        }
    }
}
