package app.adhelper

import android.content.Context

/** The clipboard service of the application context. */
object TaskLock {
    @JvmStatic
    fun getClipboardService(): Any = com.bumptech.glide.e.o().getSystemService(Context.CLIPBOARD_SERVICE)
}
