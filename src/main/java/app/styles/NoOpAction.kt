package app.styles

/** The app's do-nothing callback: dialogs' default actions. */
class NoOpAction private constructor() : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = NoOpAction()

        /** The same no-op, as the consent and clear-traces dialogs name it. */
        val DEFAULT get() = INSTANCE
        /**
         * Every alias returns INSTANCE, so identity checks hold whichever name is used.
         */
        val DEFAULT_ACTION get() = INSTANCE
        val DIALOG get() = INSTANCE
    }
}
