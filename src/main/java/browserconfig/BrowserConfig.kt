package browserconfig

import state.BrowserState

/** The settings a web view is built with: the settings store's snapshot (BrowserViewModel.browserState). */
typealias BrowserConfig = BrowserState

/**
 * These are renames only: each one reads the store field of the same meaning, with no conversion.
 */
val BrowserConfig.textZoom: Int get() = fontScale

val BrowserConfig.imageLoadingMode: Int get() = imageMode

val BrowserConfig.forceDarkMode: Int get() = darkMode

val BrowserConfig.blockOpenApp: Boolean get() = blockIntent

/** The store keeps no switch for these; pages always run with them on. */
val BrowserConfig.javaScriptEnabled: Boolean get() = true

val BrowserConfig.acceptCookies: Boolean get() = true
