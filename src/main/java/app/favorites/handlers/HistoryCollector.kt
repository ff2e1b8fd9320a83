package app.favorites.handlers

import android.view.View
import androidx.core.view.isVisible
import uimodel.EditMode
import com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment
import com.csxx.cbrowser.R
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's edit mode flow and updates edit-mode UI:
 * action bar visibility and adapter edit state.
 */
class HistoryCollector(
    private val fragment: HistoryFragment
) {
    /**
     * collectLatest cancels the block for an emission still in progress when a newer mode arrives,
     * so only the latest mode's UI state is applied.
     */
    suspend fun collect() = fragment.viewModel.uiState.collectLatest { mode ->
        val isEditMode = mode == EditMode

        // Outside edit mode: uncheck all and clear selection
        if (!isEditMode) {
            with(fragment) {
                binding.selectAllCheckBox.isChecked = false
                viewModel.selectedIds.clear()
                updateUi()
            }
        }

        // Action bar visibility
        fragment.binding.editActionBar.isVisible = isEditMode
        // The second action bar is optional in the layout; when absent, only editActionBar is
        // toggled.
        fragment.binding.root.findViewById<View>(R.id.edit_action_bar_k2)?.let { actionBar ->
            actionBar.isVisible = !isEditMode
        }

        // Adapter edit state
        if (isEditMode != fragment.adapter.isEditMode) {
            fragment.adapter.isEditMode = isEditMode
            // Payload 1 lets the adapter rebind only the edit state of each row instead of a full
            // rebind.
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.itemCount, 1)
        }
    }
}
