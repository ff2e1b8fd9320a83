/*
 * Handles each image-mode value by logging it and applying it to the fragment's web view. A value
 * that arrives before the lateinit web view is set is dropped without being stored.
 */
package app.browser.handlers

import logging.AppLog
import com.mivovex.android.rocketbrowser.browser.web.RocketWebView
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class ImageModeCollector(private val fragment: BrowserFragment) : suspend (Int) -> Unit {
    override suspend fun invoke(it: Int) {
        AppLog.d("RocketBrowser", "image mode change to $it")
        // webView 是 lateinit，未初始化时跳过
        val webView: RocketWebView? = try { fragment.webView } catch (e: UninitializedPropertyAccessException) { null }
        webView?.applyImageLoadingMode(it) // 处理无图模式
    }
}
