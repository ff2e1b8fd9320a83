package app.startup

import com.mivovex.android.rocketbrowser.App
import kotlinx.coroutines.flow.first

internal class InitAppTask(private val app: App) {
    /**
     * Suspends until the display-settings flow emits, then returns only that first value.
     */
    suspend fun run(): Int {
        val darkMode = app.splashModule.observeDisplaySettings()
        return darkMode.first()
    }
}
