/*
 * Collects the explorer view model's breadcrumb flow and hands each emitted list to
 * BreadCrumbsUpdate; run suspends while collection lasts.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class BreadCrumbsCollector(
    val activity: StorageExplorerActivity,
) {
    suspend fun run() {
        val breadCrumbs = activity.explorerViewModel().breadCrumbs
        breadCrumbs.collect { items ->
            BreadCrumbsUpdate(
              items,
              activity
            ).run()
        }
    }
}
