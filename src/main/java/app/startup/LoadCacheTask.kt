package app.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class LoadCacheTask(private val owner: RepositoryLocator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Registers a guest session whenever the stored value is missing or blank
        owner.session.preferences.tokenFlow.collectLatest {
            if (it.isNullOrBlank()) {
                owner.session.guestRegister()
            }
        }
    }
}
