package choices

/** Receives the number of the option chosen in a dialog. */
typealias ChoiceCallback = (Any?) -> Any?
