/*
 * Reads the current display setting once during startup, resolving the settings API from the
 * global Koin container.
 */
package app.startup

import com.mivovex.android.rocketbrowser.App
import kotlinx.coroutines.CoroutineScope
import app.browser.api.BrowserSettingsApi
import kotlinx.coroutines.flow.first
import org.koin.core.context.GlobalContext

internal class InitAppTask(private val app: App) : suspend (CoroutineScope) -> Int? {
    override suspend fun invoke(scope: CoroutineScope): Int? = run()

    suspend fun run(): Int {
        val darkMode = GlobalContext.get().get<BrowserSettingsApi>().observeDisplaySettings()
        // first() suspends until the flow emits, then stops collecting.
        return darkMode.first()
    }
}
