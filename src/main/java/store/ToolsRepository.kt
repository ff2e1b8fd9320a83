package store

import android.content.Context

/** Tools offered on the home page. */
class ToolsRepository(private val context: Context)
