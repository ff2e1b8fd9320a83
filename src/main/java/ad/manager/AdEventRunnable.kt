/*
 * Runs the wrapped lambda when posted; every branch of the kind switch calls the same callback, so
 * kind changes nothing here.
 */
package ad.manager

class AdEventRunnable(private val callback: () -> Unit, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0, 2, 6, 7 -> callback.invoke()  // onAdShow
            1, 3, 4, 8 -> callback.invoke()  // onAdFinished
            5 -> callback.invoke()  // onReward
            else -> callback.invoke()  // onAdFinished
        }
    }
}
