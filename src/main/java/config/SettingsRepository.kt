package config

import app.browser.store.BrowserSettingsStore

/** Browser settings backed by the settings store. */
class SettingsRepository(private val store: BrowserSettingsStore)
