package app.splash

/** Splash state: the splash ad is on screen. */
object SplashAdShowed

/** Splash state: the splash ad has closed. */
object SplashAdFinished
