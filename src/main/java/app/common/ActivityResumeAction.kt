/*
 * Wraps a lambda as a function object whose invoke simply runs it.
 */
package app.common

class ActivityResumeAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
