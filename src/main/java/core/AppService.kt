package core

import android.content.Context

/** App-wide service bound to the application context. */
class AppService(private val context: Context)
