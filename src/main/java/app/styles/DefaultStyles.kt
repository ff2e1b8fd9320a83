package app.styles

/** The app's do-nothing callback (R8 merged the empty lambdas under this name): the select sheet's dismiss listener. */
class DefaultStyles private constructor() : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = DefaultStyles()
    }
}
