// Stand-in for the in-house ad SDK's holder of the current reward ad's listener (told when the
// reward screen closes).
package rewardstate

object RewardListenerHolder {
    interface Listener {
        fun onClose()
    }

    var listener: Listener? = null
}
