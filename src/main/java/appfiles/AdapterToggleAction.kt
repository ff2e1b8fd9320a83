package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesFragment

// switches the adapter in or out of edit mode

internal class AdapterToggleAction(
    private val fragment: ApplicationFilesFragment
) {
    /**
     * True enters edit mode and false leaves it; repeated values call the same adapter method
     * again.
     */
    suspend operator fun invoke(enabled: Boolean) {
        if (enabled) {
            fragment.adapter.enterEditMode()
        } else {
            fragment.adapter.exitEditMode()
        }
    }
}
