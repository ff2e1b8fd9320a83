package logging

import android.util.Log

/**
 * The app's log: each call writes one line to logcat under the given tag.
 */
object AppLog {
    /**
     * log, debug and the message-only d write at debug level; info writes at info level.
     */
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun debug(tag: String, message: String) = log(tag, message)

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun d(tag: String, message: String, e: Throwable? = null) {
        Log.d(tag, message, e)
    }

    /** One line under the app's tag. */
    fun log(message: String) = log("RocketBrowser", message)

    fun d(message: String) = log(message)

    fun e(e: Throwable, tag: String) {
        // The throwable's message may be null; its stack trace is logged either way.
        Log.e(tag, e.message, e)
    }

    fun info(tag: String, message: String) = i(tag, message)

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String, e: Throwable) {
        Log.e(tag, message, e)
    }
}
