package app.common

import app.adhelper.AdSdkHelper
import logging.AppLog

class CrashReportHandler: Thread.UncaughtExceptionHandler {
    /** The default handler this one replaces (the platform's, which ends the process). */
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Logs the thread id and throwable, shows a fixed message, then hands the exception on to the
     * previous default handler.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        AppLog.d( "FatalError","thread ${t.id}", e)
        val message = "程序发生了一些错误~"

        // The message is a constant, so this early return is never taken.
        if (message.isEmpty()) return
        try {
            AdSdkHelper.instance.show(message)
        } finally {
            // Also when the message cannot show (a toast off a looper thread throws).
            previous?.uncaughtException(t, e)
        }
    }
}
