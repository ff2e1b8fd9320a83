/*
 * Suspends while it collects the view model's user info state and redraws the profile header with
 * a new MineUserInfoUpdater for each emitted value, null included.
 */
package mine.handlers

import com.mivovex.android.repository.network.api.model.UserInfo
import com.mivovex.android.rocketbrowser.ui.mine.MineFragment

class MineStateCollector(private val fragment: MineFragment) {

    suspend fun collect() {
        MineFragment.accessViewModel(fragment).state.collect { userInfo: UserInfo? ->
            MineUserInfoUpdater(fragment).update(userInfo)
        }
    }
}
