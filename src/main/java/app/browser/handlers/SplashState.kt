package app.browser.handlers

/** Values of SplashHolder.state: the splash cover over the browser hidden (SplashSuspend's 0) or shown. */
object SplashState {
    const val Invisible = 0
    const val Visible = 1
}
