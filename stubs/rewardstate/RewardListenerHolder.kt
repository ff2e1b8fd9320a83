// Part of the in-house ad SDK stand-in (its reward-listener holder, under the name the app's ClickDispatcher
// imports): the listener of the local reward video on screen.
package rewardstate

/** What the local reward video reports: the reward earned, and the screen closed. */
interface RewardListener {
    fun onReward()
    fun onClose()
}

object RewardListenerHolder {
    var listener: RewardListener? = null
}
