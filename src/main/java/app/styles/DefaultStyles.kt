package app.styles

/** The app's do-nothing callback (R8 merged the empty lambdas under this name): dialogs' default actions. */
class DefaultStyles private constructor() : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = DefaultStyles()

        /** The same no-op, as the consent and clear-traces dialogs name it. */
        val DEFAULT get() = INSTANCE
        val DEFAULT_ACTION get() = INSTANCE
        val DIALOG get() = INSTANCE
    }
}
