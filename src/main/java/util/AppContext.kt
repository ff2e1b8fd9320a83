package util

import android.app.Application
import android.content.Context

/** The application, kept at its start for code that has no context of its own. */
object AppContext {
    /**
     * Calling get() before set() throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    /** Keeps the application for [get]. */
    @JvmStatic
    fun set(app: Application) {
        application = app
    }

    /** The application context. */
    @JvmStatic
    fun get(): Context = application
}
