package functions

/** A no-argument callback. */
typealias CacheProvider = () -> Any?
