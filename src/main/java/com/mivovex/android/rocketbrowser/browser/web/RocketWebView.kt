/*
 * Sets up a nested-scrolling WebView for browsing from a BrowserConfig. The constructor installs
 * the view client, chrome client, download listener and a JavaScript bridge, then copies zoom,
 * storage, JavaScript, cookie, image and dark-mode settings onto the view. The two apply methods
 * can be called again later to change image loading or darkening on a live view. goBack and reload
 * set the configured text zoom again before navigating. The theme listener is registered with
 * ThemeUtils while the view is attached to a window and removed on detach, so skin changes reach
 * it only in that span.
 */
package com.mivovex.android.rocketbrowser.browser.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.os.Build
import browserconfig.*
import link.BrowserDelegate
import link.WebViewCallback
import theme.ThemeUtils
import app.browser.client.AndroidAppBridge
import app.browser.client.RocketDownloadListener
import app.browser.client.RocketWebChromeClient
import app.browser.client.RocketWebViewClient
import app.browser.client.ScrollChangeListener
import app.browser.client.ThemeChangeListener

@SuppressLint("ViewConstructor")
class RocketWebView(context: Context, config: BrowserConfig) :
    NestedScrollWebView(context) {
    /**
     * It is mutable, but the settings copied in init are not read from it again; only goBack and
     * reload read its textZoom.
     */
    var config: BrowserConfig = config
    var browserDelegate: BrowserDelegate? = null
    var webViewCallback: WebViewCallback? = null
    var clearHistory: Boolean = false

    /**
     * One instance is created per view, so the same object is added on attach and removed on
     * detach.
     */
    val themeListener = ThemeChangeListener(this, 0)

    init {
        val rocketWebViewClient = RocketWebViewClient(this)
        val rocketWebChromeClient = RocketWebChromeClient(this)
        val cookieManager = CookieManager.getInstance()
        setWebViewClient(rocketWebViewClient)
        setWebChromeClient(rocketWebChromeClient)
        setDownloadListener(RocketDownloadListener())
        // Page scripts reach the bridge as the global object androidApp, which works only when
        // config.javaScriptEnabled is true.
        addJavascriptInterface(AndroidAppBridge(this), "androidApp")
        settings.let {
            it.builtInZoomControls = true
            it.allowFileAccess = true
            it.databaseEnabled = true
            it.cacheMode = WebSettings.LOAD_DEFAULT
            it.domStorageEnabled = true
            it.allowContentAccess = true
            it.displayZoomControls = false
            it.setSupportZoom(true)
            it.loadWithOverviewMode = false
            it.useWideViewPort = false
            it.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            getSettings().userAgentString = config.userAgent
            getSettings().let { settings ->
                settings.textZoom = config.textZoom
                settings.javaScriptEnabled = config.javaScriptEnabled
                // Script-opened windows follow the same flag as JavaScript itself, so turning
                // JavaScript off also stops pages from opening windows automatically.
                settings.javaScriptCanOpenWindowsAutomatically = config.javaScriptEnabled
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

                cookieManager.setAcceptCookie(config.acceptCookies)
                // Third-party cookie acceptance is set for each WebView, so this view is passed.
                // Both cookie switches follow the single acceptCookies flag.
                cookieManager.setAcceptThirdPartyCookies(this, config.acceptCookies)
            }
        }

        // These calls reuse the public apply methods, so setup and later changes go through the
        // same code.
        applyImageLoadingMode(config.imageLoadingMode)
        applyForceDarkMode(config.forceDarkMode)
    }


    fun setScrollChangeListener(listener: ScrollChangeListener) {
    }

    fun setSelectingText(selectingText: Boolean) {
    }

    /**
     * The mode values follow the comment below. For example, on API 29 or higher, mode 2 gives
     * FORCE_DARK_ON when the device is in night mode and FORCE_DARK_OFF in day mode.
     */
    fun applyForceDarkMode(mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 0: never dark, 1: always dark, otherwise follow the system night mode
            when (mode) {
                0 -> {
                    settings.forceDark = WebSettings.FORCE_DARK_OFF
                }

                1 -> {
                    settings.forceDark = WebSettings.FORCE_DARK_ON
                }

                else -> {
                    // Only the night bits are masked out before the comparison, because uiMode
                    // also carries the UI mode type.
                    if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                        settings.forceDark = WebSettings.FORCE_DARK_ON
                    } else {
                        settings.forceDark = WebSettings.FORCE_DARK_OFF
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and higher, darkening is allowed for every mode except 0, so mode 2 allows
            // it even in day mode.
            settings.isAlgorithmicDarkeningAllowed = mode != 0
        }
    }

    fun applyImageLoadingMode(mode: Int) {
        // 0: load all images, 1: no network images, 2: no images at all
        when (mode) {
            0 -> {
                settings.loadsImagesAutomatically = true
                settings.blockNetworkImage = false
            }

            1 -> {
                settings.loadsImagesAutomatically = true
                // blockNetworkImage stops only network fetches, so mode 1 still shows images that
                // come from non-network sources.
                settings.blockNetworkImage = true
            }

            2 -> {
                settings.loadsImagesAutomatically = false
                settings.blockNetworkImage = true
            }
        }
    }

    override fun goBack() {
        // Text zoom is set back to the configured value before the history step.
        settings.textZoom = config.textZoom
        super.goBack()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeUtils.getInstance(context).addSkinChangeListener(themeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeUtils.getInstance(context).removeSkinChangeListener(themeListener)
    }

   
    override fun reload() {
        // 确保放大缩小不丢失
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.textZoom = config.textZoom
        super.reload()
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)

    }
}
