package admanager

/** Splash screen event: load and show a splash ad. */
object LoadSplash

/** Splash screen event: no splash ad this time, go on to the app. */
object SplashSkipped
