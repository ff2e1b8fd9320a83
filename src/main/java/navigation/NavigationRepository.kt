package navigation

import app.browser.store.BrowserSettingsStore

/** Browser navigation (tabs and pages). */
class NavigationRepository(private val settings: BrowserSettingsStore)
