package callback

/** The action a consent dialog runs once the user agrees. */
typealias AgreeAction = () -> Unit
