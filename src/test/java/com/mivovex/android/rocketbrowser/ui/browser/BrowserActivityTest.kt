/*
 * Robolectric tests that drive BrowserActivity through intents and check what the current tab's
 * WebView ends up loading or how it is configured. Each test builds the activity with open(),
 * which runs the full lifecycle and then calls the base class's idle() so work queued at start-up
 * has run. Results are read from the shadow WebView's last loaded URL, the WebView settings, the
 * latest shown dialog and the BrowserSettingsStore held in Koin. Tests that depend on the
 * intent-blocking flag set it before building the activity, because the activity is expected to
 * act on that value.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebViewClient
import apiserver.AppTest
import com.mivovex.android.rocketbrowser.dialog.ConfirmWithCheckboxDialog
import kotlinx.coroutines.flow.first
import org.robolectric.shadows.ShadowDialog
import app.browser.store.BrowserSettingsStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest : AppTest() {
    /**
     * A null intent builds the activity with no launch intent. The trailing idle() makes loads and
     * store reads started during setup land before the test inspects anything.
     */
    private fun open(intent: Intent? = null): BrowserActivity =
        Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get().also { idle() }

    /**
     * Fails with a NullPointerException when there is no current tab. It returns null while
     * nothing has been loaded into the WebView yet.
     */
    private fun loaded(activity: BrowserActivity) = shadowOf(activity.tabManager.currentTab()!!.webView).lastLoadedUrl

    @Test
    fun urlSentByIntentReachesTheWebViewAndBackReturnsHome() {
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")))
        assertEquals("https://example.com/a", loaded(activity))
        // Back is enabled as soon as the first page from the intent is loaded. Pressing it on that
        // page hides the tab's page layout, which returns the tab to its home view.
        assertTrue(activity.binding.btnBack.isEnabled)
        val tab = activity.tabManager.currentTab()!!
        tab.handleBackPressed()
        idle()
        assertEquals(View.GONE, tab.binding.coordinatorLayout.visibility)
    }

    @Test
    fun queryOpensTheSelectedSearchEngine() {
        // The custom "RBSearch" action carries the text in SearchManager.QUERY. In the expected
        // engine URL the space becomes '+', which is form encoding: "hello world" becomes
        // wd=hello+world.
        val activity = open(Intent("RBSearch").putExtra(SearchManager.QUERY, "hello world"))
        assertEquals("https://www.baidu.com/s?wd=hello+world", loaded(activity))
    }

    @Test
    fun fontSizeSettingReachesTheWebView() {
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")))
        // The size is changed only after the page is open, so this checks that the activity
        // follows later store updates and does not just read the value once. A font size of 150
        // shows up as textZoom 150, a percentage.
        runBlocking { GlobalContext.get().get<BrowserSettingsStore>().setFontSize(150) }
        idle()
        assertEquals(150, activity.tabManager.currentTab()!!.webView!!.settings.textZoom)
    }

    @Test
    fun pageAskingForAnotherAppIsAskedFirstAndDontAskAgainIsStored() {
        val store = GlobalContext.get().get<BrowserSettingsStore>()
        // Intent blocking is switched off before the activity is built, so the custom-scheme link
        // reaches the confirm step.
        runBlocking { store.setBlockIntent(false) }
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")))
        val app = Uri.parse("weixin://dl/chat")
        // Registers a resolvable activity for the custom-scheme VIEW intent, so the package
        // manager reports an app that can take the link.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, app),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "Chat" } })
        val webView = activity.tabManager.currentTab()!!.webView!!
        // A hand-built main-frame, user-gestured GET request for the app link. WebResourceRequest
        // is an interface, so an object implementing it is enough.
        val request = object : WebResourceRequest {
            override fun getUrl() = app
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A return of true means the client took over the navigation instead of letting the
        // WebView load it, and showed the confirm dialog.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        val dialog = ShadowDialog.getLatestDialog() as ConfirmWithCheckboxDialog
        dialog.binding.checkBox.isChecked = true
        dialog.binding.btnSure.performClick()
        idle()
        // With the box ticked and the dialog confirmed, the test expects no activity to be started
        // and BLOCK_INTENT_KEY to be stored as true.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(true, runBlocking { store.dataStore.data.first()[BrowserSettingsStore.BLOCK_INTENT_KEY] })
    }

    /**
     * A sub-resource request (isForMainFrame is false) for any URI, used by the secure-load test.
     */
    private fun request(uri: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(uri)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun secureLoadsStaySecure() {
        runBlocking { GlobalContext.get().get<BrowserSettingsStore>().setBlockIntent(false) }
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")))
        val webView = activity.tabManager.currentTab()!!.webView!!
        val client = shadowOf(webView).webViewClient
        // Plain http resources are not mixed into the secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        // A failing TLS request is not retried over plain http.
        client.onReceivedError(webView, request("https://example.com/a.css"), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
            override fun getDescription() = "net::ERR_SSL_PROTOCOL_ERROR"
        })
        // An app link's fallback address opens only when it is a web address.
        val link = "intent://open#Intent;scheme=demo;S.browser_fallback_url="
        client.shouldOverrideUrlLoading(webView, request(link + Uri.encode("ftp://example.com/a") + ";end"))
        // The URL is still the start page. This shows that neither the TLS error nor the ftp
        // fallback triggered a load. The fallback is Uri-encoded inside the S.browser_fallback_url
        // extra, and the link ends with ";end".
        assertEquals("https://example.com/", loaded(activity))
        client.shouldOverrideUrlLoading(webView, request(link + Uri.encode("https://example.com/b") + ";end"))
        // The https fallback is loaded into the tab.
        assertEquals("https://example.com/b", loaded(activity))
    }
}
