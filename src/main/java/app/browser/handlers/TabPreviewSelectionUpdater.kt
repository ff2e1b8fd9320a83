/*
 * Switches the tab preview between privacy and normal styling from one boolean, which sets the
 * background, the bottom controls, the privacy checkbox and the theme together.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment
import utils.ActivityUtils

class TabPreviewSelectionUpdater(
    private val tabPreviewFragment: TabPreviewFragment
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(selected: Boolean) {
        val binding = tabPreviewFragment.previewBinding
        util.ViewUtils.setVisible(binding.privacyBackground, selected)
        binding.layoutBottom.setSelected(selected)
        binding.btnAdd.setSelected(selected)
        binding.cbPrivacy.setChecked(selected)
        binding.btnClear.setSelected(selected)
        binding.btnDone.setSelected(selected)
        // When true, the privacy theme goes on the host activity; requireActivity throws if the
        // fragment is detached.
        if (selected) {
            ActivityUtils.applyPrivacyTheme(tabPreviewFragment.requireActivity())
        } else {
            tabPreviewFragment.applyNormalMode()
        }
    }
}
