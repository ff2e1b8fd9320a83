package functions

/** A no-argument callback. */
typealias NoArgCallback = () -> Any?
