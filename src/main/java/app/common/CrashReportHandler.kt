package app.common

import app.adhelper.AdSdkHelper
import logging.AppLog

class CrashReportHandler: Thread.UncaughtExceptionHandler {

    /**
     * Logs the thread id and throwable, then shows a fixed message.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        AppLog.d( "FatalError","thread ${t.id}", e)
        val message = "程序发生了一些错误~"

        // The message is a constant, so this early return is never taken.
        if (message.isEmpty()) return
        AdSdkHelper.instance.show(message)
    }
}
