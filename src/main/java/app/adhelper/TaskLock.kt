package app.adhelper

import android.content.Context

/** The clipboard service of the application context. */
object TaskLock {
    /**
     * This uses the application context, so no activity is held, and callers cast the result to
     * ClipboardManager.
     */
    @JvmStatic
    fun getClipboardService(): Any = util.AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE)
}
