package app.browser.js

import android.webkit.ValueCallback

/** Logs what an injected script returned. */
class JsEvaluationCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // A null result prints as the text "null".
        logging.AppLog.d("RocketWebViewClient", "script result $value")
    }
}
