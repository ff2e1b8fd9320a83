/*
 * Keeps the app's night mode matched to the stored display setting while the coroutine runs.
 * Because of collectLatest, run does not return while the flow is active, and a new value cancels
 * handling of the previous one.
 */
package app.startup

import android.app.Application
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ThemeInitializer(
    private val owner: RepositoryLocator,
    private val application: Application
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val darkMode = owner.network.observeDisplaySettings()
        darkMode.collectLatest {
            AppLog.i("AppInitial", "SkinManager darkMode change to $it")
            // Any value other than 0, 1 or 2 applies nothing.
            when (it) {
                0 -> {
                    applyNightMode(AppCompatDelegate.MODE_NIGHT_NO, application.applicationContext)
                }

                1 -> {
                    applyNightMode(AppCompatDelegate.MODE_NIGHT_YES, application.applicationContext)
                }

                // The system mode is read once per emitted value. For example, uiMode 0x21 masked
                // with 0x30 gives 0x20, which is night yes. Later system changes apply only on the
                // next emission.
                2 -> {
                    // Follow the system setting
                    if ((application.applicationContext.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        applyNightMode(AppCompatDelegate.MODE_NIGHT_YES, application.applicationContext)
                    } else {
                        applyNightMode(AppCompatDelegate.MODE_NIGHT_NO, application.applicationContext)
                    }
                }
            }
        }
    }
}
