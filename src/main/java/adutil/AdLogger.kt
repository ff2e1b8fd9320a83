package adutil

import timber.log.Timber

/**
 * The ad layer's log: each call writes one line through Timber under the given tag; [tree] is
 * planted at start-up.
 */
object AdLogger {
    /**
     * Timber drops every log line until a tree is planted.
     */
    val tree: Timber.Tree = Timber.DebugTree()

    fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    fun d(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    fun info(tag: String, message: String) {
        Timber.tag(tag).i(message)
    }

    fun warning(tag: String, message: String) {
        Timber.tag(tag).w(message)
    }

    fun logError(tag: String, message: String?) {
        Timber.tag(tag).e(message)
    }

    /** The tag-then-log form: `logger.tag(t)` names the tag of the next `logger.error(e)`. */
    val logger: AdLogger get() = this
    /**
     * This is the default tag until tag() is called.
     */
    private var nextTag = "CJAdSdk"

    fun tag(tag: String) {
        // The tag is shared state and stays for every later error call until changed.
        nextTag = tag
    }

    fun error(e: Throwable) {
        Timber.tag(nextTag).e(e)
    }
}
