package app.browser.store
