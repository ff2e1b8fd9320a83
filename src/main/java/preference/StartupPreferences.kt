/*
 * A process-wide singleton, created lazily with double-checked locking.
 */
package preference

import android.content.Context

/** Preferences read at start-up; one instance per process. */
class StartupPreferences private constructor(private val context: Context) {
    companion object {
        @Volatile private var instance: StartupPreferences? = null

        /**
         * Keeping the application context stops the singleton from holding an activity.
         */
        fun getInstance(context: Context): StartupPreferences =
            instance ?: synchronized(this) { instance ?: StartupPreferences(context.applicationContext).also { instance = it } }
    }
}
