/*
 * Resolves a dependency from the Koin scope of the given component, choosing the type by kind.
 */
package app.browser.handlers

import android.content.ComponentCallbacks
import app.launcher.LauncherService
import app.startup.SplashHolder
import login.LoginRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class InjectProvider(
    private val callbacks: ComponentCallbacks,
    private val kind: Int,
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        val owner = callbacks
        // Kind 0 gives SplashHolder, 1 gives LoginRepository, and 2 or any other value gives
        // LauncherService.
        return when (kind) {
            0 -> owner.getKoinScope().get<Any?>(SplashHolder::class, null, null)
            1 -> owner.getKoinScope().get<Any?>(LoginRepository::class, null, null)
            2 -> owner.getKoinScope().get<Any?>(LauncherService::class, null, null)
            else -> owner.getKoinScope().get<Any?>(LauncherService::class, null, null)
        }
    }
}
