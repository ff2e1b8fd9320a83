/*
 * Suspending block that, like AwaitServiceCoroutine, gets TokenCoroutine from the Koin scope,
 * treats it as a TokenFetcher and returns the awaited fetch result.
 */
package app.startup

import app.browser.TokenCoroutine
import app.browser.TokenFetcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope

class AwaitServiceCoroutineAlt(val koinScope: Scope) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return (koinScope.get<TokenCoroutine>(clazz = TokenCoroutine::class, qualifier = null, parameters = null) as TokenFetcher).fetch()
    }
}
