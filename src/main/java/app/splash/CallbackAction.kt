/*
 * Wraps a one-argument callback as a no-argument action that passes false for type 0, true for
 * type 1, and 200 for any other type.
 */
package app.splash

internal class CallbackAction(
    private val callback: (Any) -> Unit,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when(type){
            0 -> callback.invoke(false)
            1 -> callback.invoke(true)
            else ->  callback.invoke(200)
        }
    }

}
