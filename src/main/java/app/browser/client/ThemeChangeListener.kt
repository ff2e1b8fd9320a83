package app.browser.client

import browserconfig.forceDarkMode
import com.mivovex.android.rocketbrowser.browser.web.RocketWebView
import com.qmuiteam.qmui.skin.QMUISkinManager

/** On a skin change, re-applies the web view's dark mode (mode 2 follows the night mode). */
class ThemeChangeListener(private val webView: RocketWebView, private val kind: Int) : QMUISkinManager.OnSkinChangeListener {
    /**
     * Whatever the old and new skins are, the stored forceDarkMode setting is re-applied as it
     * stands.
     */
    override fun onSkinChange(skinManager: QMUISkinManager, oldSkin: Int, newSkin: Int) {
        webView.applyForceDarkMode(webView.config.forceDarkMode)
    }
}
