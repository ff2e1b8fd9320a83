/*
 * Koin definition that creates a new HeaderInterceptor from the resolving scope on each call and
 * ignores the parameters.
 */
package app.startup

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryDefinition : Function2<Scope, ParametersHolder, HeaderInterceptor> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): HeaderInterceptor {
        return HeaderInterceptor(scope)
    }
}
