/*
 * Collects the edit-mode view model's visibility flow and applies every emitted value through
 * EditModeToggle; run suspends while collecting.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class EditModeCollector(
    val activity: StorageExplorerActivity,
) {
    suspend fun run() {
        val editModeState = activity.editModeViewModel().editModeState
        editModeState.collect { visible ->
            EditModeToggle(
              visible,
              activity
            ).run()
        }
    }
}
