package mine.handlers

import com.mivovex.android.repository.network.api.model.UserInfo
import com.mivovex.android.rocketbrowser.ui.mine.MineFragment

class MineStateCollector(private val fragment: MineFragment) {

    /**
     * Suspends while collecting the state flow, calling update on each emitted user.
     */
    suspend fun collect() {
        com.bumptech.glide.d.D(MineFragment.accessViewModel(fragment).state) { userInfo: UserInfo? ->
            MineUserInfoUpdater(fragment).update(userInfo)
        }
    }
}
