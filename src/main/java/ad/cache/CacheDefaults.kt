/*
 * Wraps Initializers.defaultProvider in a lazy, so it runs only on first access.
 */
package ad.cache

import startup.Initializers

internal object CacheDefaults {
    val defaultProvider = lazy(Initializers.defaultProvider)

    init {
        lazy(Initializers.secondaryProvider)
    }
}
