package com.mivovex.android.rocketbrowser.browser.web

import android.content.Context
import android.webkit.WebView

/** The tab's WebView base; the page scrolls inside the CoordinatorLayout below the app bar. */
open class NestedScrollWebView(context: Context) : WebView(context)
