package com.mivovex.android.rocketbrowser.ui.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.f
import com.mivovex.android.rocketbrowser.databinding.FragmentHotSearchV2Binding
import com.mivovex.android.rocketbrowser.ui.browser.adapter.HotSearchV2Adapter
import model.HotSearch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HotSearchV2Fragment : Fragment(){

    private lateinit var mBinding: FragmentHotSearchV2Binding

    private val viewModel: BrowserViewModel by activityViewModel()

    /**
     * Mutated in place rather than replaced, since the adapter was built with this instance.
     */
    private val items = arrayListOf<HotSearch>()
    private val adapter = HotSearchV2Adapter(items)
    private val moreItems = arrayListOf<HotSearch>()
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
                val currentTab = viewModel.currentPage ?: return@setOnItemClickListener
                viewModel.eventManager.sendEvent(PageUiEvent.LoadUrl(currentTab, item.filterData))
            }

            f.G(more) {
                viewModel.layoutUiChanged(HOT_SEARCH, LayoutUi.Toggle(HOT_SEARCH))
            }
        }

        // Both collectors are scoped to the view lifecycle and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the source-specific fragments, every entry is shown, with no six-item cap.
            viewModel.hotSearchList.collect {
                // Each emission replaces the whole list, so the grid mirrors only the latest
                // value.
                items.clear()
                items.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.moreHotSearchList.collect {
                moreItems.clear()
                moreItems.addAll(it)
            }
        }
    }
}
