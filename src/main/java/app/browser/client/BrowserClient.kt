package app.browser.client

import android.app.Activity
import android.webkit.WebViewClient

/** The tab's plain web client over its activity (BrowserFragment's `lazyDependency`; nothing in this version reads it). */
class BrowserClient(val activity: Activity) : WebViewClient()
