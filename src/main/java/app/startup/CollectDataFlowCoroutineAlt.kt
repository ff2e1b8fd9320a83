/*
 * Suspending block that resolves TokenHeaderCoroutine, reads its holder's data flow, wraps it with
 * 2 in a BrowserState and returns whatever KoinContext.awaitValue produces for it.
 */
package app.startup

import app.browser.BrowserState
import app.browser.TokenHeaderCoroutine
import app.browser.TokenHeaderHolder
import app.cache.KoinContext
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope

class CollectDataFlowCoroutineAlt(val koinScope: Scope) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        val dataFlow = (koinScope.get<TokenHeaderCoroutine>(clazz = TokenHeaderCoroutine::class, qualifier = null, parameters = null) as TokenHeaderHolder).holder.data
        return KoinContext.awaitValue(BrowserState(dataFlow, 2))
    }
}
