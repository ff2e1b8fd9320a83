package app.userinfo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import kotlinx.coroutines.launch

/**
 * Suspends until the lifecycle is destroyed, so run it in its own coroutine; each restart begins a
 * fresh collection.
 */
suspend fun UserInfoActivity.UserInfoLifecycleCoroutine () {
    // The block passed to repeatOnLifecycle is executed when the lifecycle
    // is at least STARTED and is cancelled when the lifecycle is STOPPED.
    // It automatically restarts the block when the lifecycle is STARTED again.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { UserInfoFlowCoroutine() }
    }
}
