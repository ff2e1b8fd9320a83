package app.browser.client

/** Scripts injected into pages whose URL contains the key (see RocketWebViewClient.onPageFinished). */
class ScriptRegistry {
    /**
     * Empty map, so every lookup by URL keyword finds no script.
     */
    companion object {
        /** keyword → script; the app ships none. */
        val scripts: Map<String, String> = emptyMap()
    }
}
