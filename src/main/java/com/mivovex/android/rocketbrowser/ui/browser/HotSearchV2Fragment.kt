/*
 * Shows hot-search entries in a two-column grid with a "more" button, backed by two lists: items,
 * which the grid displays, and moreItems, a wider pool used by handler code. onViewCreated wires
 * up the grid, the tap-to-search handler and the button. It then launches HotSearchV2Collector and
 * collectHotSearchState in separate coroutines under the view lifecycle. Handlers change the lists
 * through hotSearchItems and displayItems and reach the adapter through its public field.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import util.ViewUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.mivovex.android.rocketbrowser.databinding.FragmentHotSearchV2Binding
import com.mivovex.android.rocketbrowser.ui.browser.adapter.HotSearchV2Adapter
import com.mivovex.android.rocketbrowser.ui.search.SearchViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import app.browser.handlers.HotSearchV2Collector
import app.browser.handlers.collectHotSearchState
import org.koin.androidx.viewmodel.ext.android.viewModel
import model.HotSearch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.ButtonClickListener

class HotSearchV2Fragment : Fragment(){

    private lateinit var mBinding: FragmentHotSearchV2Binding

    /**
     * This one is activity-scoped, unlike searchViewModel below, which Koin scopes to this
     * fragment.
     */
    private val viewModel: BrowserViewModel by activityViewModel()

    private val items = arrayListOf<HotSearch>()
    @JvmField val adapter = HotSearchV2Adapter(items)
    @JvmField val moreItems = arrayListOf<HotSearch>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentHotSearchV2Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.run {
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerView.adapter = adapter

            adapter.setOnItemClickListener { _, _, position ->
                val item = items.getOrNull(position) ?: return@setOnItemClickListener
                searchHotKeyword(item.content)
            }

            ViewUtils.onClick(more, ButtonClickListener(this@HotSearchV2Fragment, 11))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the source-specific fragments, eleven entries drawn from all sources are shown.
            HotSearchV2Collector(this@HotSearchV2Fragment).collect()
        }

        // The second launch lets this run alongside the first; in a single coroutine it would
        // start only after the first collect returned.
        viewLifecycleOwner.lifecycleScope.launch {
            collectHotSearchState()
        }
    }

    // The names the handler chains use: the hot words of all sources (HotSearchCollector →
    // HotSearchUpdater fill moreItems) and the eleven drawn from them every 30 s
    // (HotSearchV2Collector → HotSearchV2Refresher → HotSearchV2Refresh).
    val searchViewModel: SearchViewModel by viewModel()
    /**
     * These getters return the lists themselves rather than copies, so code that edits them must
     * notify adapter before the grid changes.
     */
    val hotSearchItems: MutableList<HotSearch> get() = moreItems
    val displayItems: MutableList<HotSearch> get() = items

    /** The "more" tap (ButtonClickListener 11): set by a host; nothing in this version sets it. */
    var mOnMoreClick: () -> Unit = {}
}
