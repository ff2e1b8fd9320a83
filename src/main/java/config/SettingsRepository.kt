package config

import app.browser.store.BrowserSettingsStore

/** Browser settings backed by the settings store. */
class SettingsRepository(val store: BrowserSettingsStore)
