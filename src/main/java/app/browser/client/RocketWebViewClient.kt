/*
 * Handles page events for a RocketWebView. After each load it injects registry scripts whose key
 * appears in the URL, schedules delayed follow-up work through a main-thread Handler and a posted
 * BrowserViewRefresh, and records the visit. Load errors are only logged and schedule the same
 * refresh, while every SSL certificate error cancels the load. Requests to one fixed host get an
 * empty reply instead of a network fetch. Non-http navigations are kept out of the WebView and,
 * unless the config blocks opening apps, resolved to an activity and offered to the user through a
 * confirm dialog on the BrowserFragment.
 */
package app.browser.client

import app.dialog.ActionLambda
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.adhelper.JsWrapper
import app.browser.js.JsEvaluationCallback
import browserconfig.blockOpenApp
import logging.AppLog
import com.mivovex.android.rocketbrowser.browser.web.RocketWebView
import com.mivovex.android.rocketbrowser.dialog.ConfirmWithCheckboxDialog
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import java.io.ByteArrayInputStream
import org.koin.core.component.KoinComponent

/**
 * 浏览器页面的 WebViewClient：注入脚本、处理加载错误并负责唤起第三方APP
 */
class RocketWebViewClient(val webView: RocketWebView) : WebViewClient(), KoinComponent {

    companion object {
        const val DEFAULT_FLAG = 0
        private const val TAG = "RocketWebViewClient"
    }

    private val scriptRegistry = ScriptRegistry()
    val context: Context = webView.context

    /**
     * Bound to the main looper, so MessageHandlerCallback gets the delayed what=1 messages from
     * onPageFinished on the UI thread.
     */
    private val handler = Handler(
        Looper.getMainLooper(),
        MessageHandlerCallback(this, 0)
    )

    /**
     * Zero-byte text/plain body; the same instance is handed back for every blocked request.
     */
    private val emptyResponse = WebResourceResponse(
        "text/plain", "utf-8", ByteArrayInputStream("".toByteArray())
    )

    override fun onPageFinished(view: WebView, url: String) {
        // 对地址中包含关键字的页面注入对应脚本
        if (!url.startsWith("data:text/html")) {
            // Key matching is case-insensitive and not exclusive: a URL containing two keys gets
            // both scripts, each wrapped and evaluated one after another.
            for ((key, js) in ScriptRegistry.scripts) {
                if (url.contains(key, true)) {
                    val script = JsWrapper.wrap(js)
                    webView.evaluateJavascript(script, JsEvaluationCallback())
                }
            }
        }

        AppLog.d(TAG, "onPageFinished title ${view.title} progress ${view.progress} url $url , originUrl ${view.originalUrl}")

        // Only a fully loaded page schedules message 1. Removing any pending one first means
        // several finish events within 500 ms leave just the last URL queued.
        if (view.progress >= 100) {
            handler.removeMessages(1)
            val msg = handler.obtainMessage(1, url)
            handler.sendMessageDelayed(msg, 500)
        }

        // Posted on every finish whatever the progress; onReceivedError posts the same refresh.
        webView.postDelayed(BrowserViewRefresh(this, 7), 500)
        VisitRecorder(webView).record(view.title, url)
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // A load asked to clear history (RocketWebView.clearHistory) leaves only its own page.
        if (webView.clearHistory) {
            // The flag is reset before clearing, so only the first history update after the
            // request wipes the back list.
            webView.clearHistory = false
            webView.clearHistory()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLog.d(TAG, "onPageStarted url $url, originUrl ${view?.originalUrl}")
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // An SSL protocol error is logged like any other error: the request is never retried over plain http.
        AppLog.d(TAG, "onReceivedError: ${request?.url} , code: ${error?.errorCode} error: ${error?.description}")

        webView.postDelayed(BrowserViewRefresh(this, 7), 500)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val errorMessage = "SSL Certificate error."
        // The mapped text is only used for the log line, e.g. SSL_EXPIRED logs "Certificate has
        // expired." with its quotes.
        when (error.primaryError) {
            SslError.SSL_DATE_INVALID -> "\"Certificate date is invalid.\""
            SslError.SSL_EXPIRED -> "\"Certificate has expired.\""
            SslError.SSL_IDMISMATCH -> "\"Certificate Hostname mismatch.\""
            SslError.SSL_INVALID -> "\"Certificate is invalid.\""
            SslError.SSL_NOTYETVALID -> "\"Certificate is not yet valid.\""
            SslError.SSL_UNTRUSTED -> "\"Certificate authority is not trusted.\""
            else -> "\"$errorMessage\""
        }.also { AppLog.d(TAG, "onReceivedSslError: $it") }

        // Cancelled for every error type, so the page never loads past a certificate problem and
        // the user is never asked.
        handler.cancel()
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Only an exact host match is blocked; returning a non-null response keeps the WebView
        // from fetching it.
        if (request.url.host == "222.186.175.19") {
            // 拦截该地址的请求，返回空响应
            return emptyResponse
        }

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Parses an intent: URI and limits it to browsable activities. Clearing component and selector
     * makes resolution go through intent filters instead of any explicit target written into the
     * URI.
     */
    private fun parseBrowsableIntent(uri: String): Intent {
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }


    /**
     * 跳转逻辑：非http链接尝试唤起第三方APP
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        AppLog.d(TAG, "shouldOverrideUrlLoading isRedirect ${request.isRedirect} header ${request.requestHeaders}")
        val uri = request.url
        val url = uri.toString()
        AppLog.d(TAG, "handleUri $url , originUrl ${view.originalUrl}")

        // true keeps the WebView from loading the URL. Only http-prefixed URLs set it to false, so
        // blocked, unresolvable and dialog-handled schemes all return true.
        var result = true

        // The "http" prefix also covers https.
        if (!url.startsWith("http")) {//拦截非http!!链接
            if (!webView.config.blockOpenApp) {
                //找到可以处理的队友来处理这个地址。
                var tagerIntent: Intent? = null
                var uriStr: String = uri.toString()
                var intent = Intent(Intent.ACTION_VIEW).setData(uri)
                val packageManager = context.packageManager

                //系统能直接处理该链接
                if (intent.resolveActivity(packageManager) != null) {
                    //尝试通过url本身去打开第三方app
                    tagerIntent = intent
                } else {
                    when {
                        uriStr.startsWith("intent:") -> {
                            intent = parseBrowsableIntent(uriStr)

                            if (intent.resolveActivity(packageManager) != null)
                            //判断安装
                                tagerIntent = intent
                            else {
                                //用于处理一些包含“intent://”开头无法通过 intent.resolveActivity()正常判断安装情况的连接
                                val intentUrl = intent
                                    .getStringExtra("browser_fallback_url")
                                if (intentUrl != null)
                                    if (intentUrl.startsWith("market://")) {
                                        intent = parseBrowsableIntent(intentUrl)

                                        if (intent.resolveActivity(packageManager) != null)
                                        //判断安装
                                            tagerIntent = intent
                                    } else if (URLUtil.isNetworkUrl(intentUrl)) {
                                        // Only an http(s) fallback opens in the browser; other schemes are ignored.
                                        view.loadUrl(intentUrl)
                                        return result
                                    }

                            }
                        }
                    }

                }

                // With no resolved intent nothing more happens and the URL is still swallowed.
                if (tagerIntent != null) {
                    // webViewCallback is treated as the BrowserFragment; when it is null no dialog
                    // is shown.
                    val activity = webView.webViewCallback

                    if (activity != null) {
                        val launcher = ExternalAppLauncher(this, tagerIntent)
                        val fragment = activity as BrowserFragment
                        val shownDialog = fragment.confirmDialog
                        // 已有询问弹窗在显示时不再重复弹出
                        if (shownDialog == null || !shownDialog.isShowing) {
                            val confirmDialog = ConfirmWithCheckboxDialog(
                                fragment.requireContext(),
                                ActionLambda(5, launcher, fragment),
                                DialogCancelActions.forLauncher(launcher, 4)
                            )
                            // Title, message and checkbox label are set before show().
                            confirmDialog.titleText = "\u63d0\u793a"
                            confirmDialog.contentText = "\u5f53\u524d\u7f51\u9875\u8bf7\u6c42\u6253\u5f00\u7b2c\u4e09\u65b9APP\uff0c\u662f\u5426\u6253\u5f00\uff1f"
                            confirmDialog.checkboxText = "\u7981\u6b62APP\u6253\u5f00\u5e76\u4e0d\u518d\u8be2\u95ee"
                            // Stored on the fragment before show(), which is what the isShowing
                            // check reads on the next navigation.
                            fragment.confirmDialog = confirmDialog
                            confirmDialog.show()
                        }
                    }
                }

            }

        } else {//所有http!!开头都执行加载
            result = false
        }

        return result
    }

}
