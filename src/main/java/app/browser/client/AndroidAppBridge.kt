package app.browser.client

import com.mivovex.android.rocketbrowser.browser.web.RocketWebView

/** The "androidApp" object pages see; the scripts in ScriptRegistry are its only callers and call nothing yet. */
class AndroidAppBridge(val webView: RocketWebView)
