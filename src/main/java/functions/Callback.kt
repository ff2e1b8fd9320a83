package functions

/** A one-argument callback (a click handler gets the View, a choice handler the choice). */
typealias Callback = (Any?) -> Any?
