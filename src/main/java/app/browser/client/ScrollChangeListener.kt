package app.browser.client

/** Listener RocketWebView.setScrollChangeListener takes (it keeps none). */
interface ScrollChangeListener
