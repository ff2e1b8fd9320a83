package state

import app.browser.store.UserAgentRepositoryImpl

/**
 * The browser settings a page is shown with, one snapshot of the settings store; the defaults are
 * those of an empty store.
 */
data class BrowserState(
    val darkMode: Int = 0,
    val readerMode: Boolean = false,
    val fontScale: Int = 100,
    val userAgent: String = UserAgentRepositoryImpl.MOBILE_USER_AGENT,
    val imageMode: Int = 0,
    val saveHistory: Boolean = true,
    val blockIntent: Boolean = false
)
