/*
 * Disables back navigation on the splash activity by registering an enabled callback that does
 * nothing.
 */
package app.splash

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.hncj.android.ad.core.splash.SplashAdLauncherActivity

internal suspend fun SplashAdLauncherActivity.splashLifecycleCoroutine() =
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Registered without a lifecycle owner, so the callback stays active until it is removed.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // back press is ignored while the splash is shown
                }
            }
        )
    }
