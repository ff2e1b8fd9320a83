package link

/** The page that owns a RocketWebView (BrowserFragment); the web view calls back into it. */
interface WebViewCallback {
    /**
     * The text may be null, so implementers must accept it.
     */
    fun onTextReceived(text: String?)

    fun onEvent()
}
