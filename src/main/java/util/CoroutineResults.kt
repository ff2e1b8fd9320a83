package util

import org.koin.core.parameter.ParametersHolder

/** The app's helper that wraps view model arguments for Koin (R8 merged it under this name). */
object CoroutineResults {
    /** Koin's parametersOf: [values] as the parameters of a definition. */
    fun parametersOf(vararg values: Any?): ParametersHolder = org.koin.core.parameter.parametersOf(*values)
}
