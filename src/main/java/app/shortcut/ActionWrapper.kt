package app.shortcut

/**
 * Wraps an action as a plain function; kind does not change what runs.
 */
class ActionWrapper(
    private val action: () -> Unit,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Every kind runs the wrapped action the same way.
        when (kind) {
            0 -> action()
            1 -> action()
            else -> action()
        }
    }
}
