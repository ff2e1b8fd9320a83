/*
 * Shows one batch of results: the adapter gets the list, then an empty list shows the empty layout
 * and hides the list, and a non-empty list does the reverse.
 */
package app.city.callbacks

class AddCityResultCollector(
    private val fragment: com.mivovex.android.rocketbrowser.ui.city.AddCityResultFragment
) {
    suspend fun collect(grid: List<city.CityItem>) {
        (fragment.adapter.value as com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityResultAdapter)
            .setList(grid)
        val binding = fragment.binding!!
        if (grid.isEmpty()) {
            binding.layoutEmpty.visibility = android.view.View.VISIBLE
            binding.rvList.visibility = android.view.View.GONE
            // The ad loads only while the container has no child views, so repeated empty results
            // do not add more ads.
            if (binding.adContainer.childCount < 1) {
                ad.manager.AdManager.loadAd(fragment.requireActivity(), binding.adContainer)
            }
        } else {
            binding.layoutEmpty.visibility = android.view.View.GONE
            binding.rvList.visibility = android.view.View.VISIBLE
        }
    }
}
