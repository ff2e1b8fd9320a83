/*
 * Runs both label collectors side by side while the activity is at least CREATED, cancels them
 * below that state and restarts them when it returns, suspending until the lifecycle is destroyed.
 */
package ui.setting.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.setting.WebSettingActivity
import kotlinx.coroutines.launch

internal suspend fun WebSettingActivity.observeWebSettings() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        launch { collectFontSize() }
        launch { collectUserAgent() }
    }
}
