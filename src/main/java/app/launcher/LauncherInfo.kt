package app.launcher

/** The launching app's client name (Koin property "appClient"), appended to the agreement and privacy URLs. */
class LauncherInfo(val appClient: String)
