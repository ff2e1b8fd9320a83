/*
 * Shows a Boolean as the collect button's selected state and makes the button visible; nothing
 * here hides it again.
 */
package app.browser.handlers

import androidx.core.view.isVisible
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class SelectedStateApplier(private val fragment: BrowserFragment) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(isSelected: Boolean) {
        fragment.binding.btnCollect.let { bottomButton ->
            bottomButton.isSelected = isSelected
            bottomButton.isVisible = true
        }
    }
}
