package app.launcher

import android.content.Context

/** The launcher screen's data. */
class LauncherView(private val context: Context)
