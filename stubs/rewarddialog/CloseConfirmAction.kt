// Stand-in for the in-house ad SDK's reward close-confirm actions: kind 0 gives the reward up
// (reports the close, finishes), kind 1 goes on watching (playback and counting resume).
package rewarddialog

import com.hncj.android.ad.activity.LocalRewardActivity
import rewardstate.RewardListenerHolder

class CloseConfirmAction(private val activity: LocalRewardActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            RewardListenerHolder.listener?.onClose()
            activity.finish()
        } else {
            activity.videoView.start()
            activity.viewModel.isCounting = true
        }
    }
}
