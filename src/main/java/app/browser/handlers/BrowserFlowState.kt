package app.browser.handlers

/** Whether the address input has focus (the bottom bar then offers "return") or not. */
enum class BrowserFlowState {
    InputFocus,
    Free
}
