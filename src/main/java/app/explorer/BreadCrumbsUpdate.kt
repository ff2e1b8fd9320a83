/*
 * Submits one breadcrumb list to the activity's breadcrumb adapter, replacing what it displayed.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class BreadCrumbsUpdate(
    val items: List<Any>,
    val activity: StorageExplorerActivity,
) {
    fun run() {
        activity.breadCrumbsAdapter.submitList(items)
    }
}
