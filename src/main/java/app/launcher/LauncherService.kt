package app.launcher

/** InjectProvider's name for the launcher's Koin single (kinds 2 and up). */
typealias LauncherService = LauncherView
