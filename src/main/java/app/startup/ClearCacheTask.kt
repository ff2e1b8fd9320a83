/*
 * Empties the settings cache through the locator each time this startup task is invoked.
 */
package app.startup

import kotlinx.coroutines.CoroutineScope

internal class ClearCacheTask(private val owner: RepositoryLocator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        owner.settings.clearCache()
    }
}
