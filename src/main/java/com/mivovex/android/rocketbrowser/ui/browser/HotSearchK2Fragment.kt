/*
 * Shows up to six hot-search entries in a two-column grid, and a tapped entry starts a search with
 * its content. The source number comes from the "SourceType" argument, with 4 as the default, and
 * is used only through hotSearchType. The list is filled through the companion updateHotList,
 * while a HotSearchK2Collector for this fragment is collected in the view's coroutine scope.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.mivovex.android.rocketbrowser.databinding.FragmentHotSearchK2Binding
import com.mivovex.android.rocketbrowser.ui.browser.adapter.HotSearchK2Adapter
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import app.browser.handlers.HotSearchK2Collector
import model.HotSearch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HotSearchK2Fragment : Fragment() {

    private lateinit var mBinding: FragmentHotSearchK2Binding
    private var sourceType = 4

    /**
     * This is public and activity-scoped, so the host activity and its other fragments share this
     * instance.
     */
    val viewModel: BrowserViewModel by activityViewModel()

    private val items = arrayListOf<HotSearch>()
    private val adapter = HotSearchK2Adapter(items)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentHotSearchK2Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both a missing bundle and a missing key leave 4, and no value is remapped here.
        arguments?.apply {
            sourceType = getInt("SourceType", 4)
        }


        mBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        mBinding.recyclerView.adapter = adapter

        // A position outside items is ignored instead of throwing.
        adapter.setOnItemClickListener { _, _, position ->
            val item = items.getOrNull(position) ?: return@setOnItemClickListener
            searchHotKeyword(item.content)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs in a scope that is cancelled when the view is destroyed.
            HotSearchK2Collector(this@HotSearchK2Fragment).collect()
        }
    }

    /**
     * The same six-entry cap applies here, so index 6 and onward is skipped.
     */
    private fun updateHotList(hotList: List<HotSearch>) {
        items.clear()
        hotList.forEachIndexed { index, hotSearch ->
            if (index < 6) {
                items.add(hotSearch)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /** The source the handler chain (HotSearchK2Collector → HotSearchStateCollector) shows. */
    val hotSearchType: Int get() = sourceType

    companion object {
        @JvmStatic
        fun updateHotList(fragment: HotSearchK2Fragment, list: List<HotSearch>) = fragment.updateHotList(list)
    }
}
