/*
 * Shows up to six hot-search entries for one source in a two-column grid, under a header whose
 * text and shape colour depend on that source. onViewCreated reads the source from the
 * "SourceType" argument, with 4 as the fallback, and wires up the grid and its taps. The list is
 * filled from outside through the companion updateHotList or applyPlaceholderInfo, and both end in
 * the private updateHotList. Tapping an entry passes its content to searchHotKeyword, and a
 * HotSearchLifecycleCollector for this fragment is constructed in the view's coroutine scope.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import util.ViewUtils
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.mivovex.android.rocketbrowser.databinding.FragmentHotSearchBinding
import com.mivovex.android.rocketbrowser.ui.browser.adapter.HotSearchAdapter
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import app.browser.handlers.HotSearchLifecycleCollector
import model.HotSearch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.ButtonClickListener

class HotSearchFragment : Fragment() {

    private lateinit var mBinding: FragmentHotSearchBinding
    /**
     * Defaults to 4, so a fragment created without arguments acts as source 4 until onViewCreated
     * overwrites it.
     */
    private var sourceType = 4

    /**
     * Scoped to the host activity, so this fragment shares one BrowserViewModel with the
     * activity's other fragments.
     */
    private val viewModel: BrowserViewModel by activityViewModel()

    private val items = arrayListOf<HotSearch>()
    private val adapter = HotSearchAdapter(items)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is lateinit, so reading it before this assignment throws.
        mBinding = FragmentHotSearchBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no bundle, or the bundle lacks the key, sourceType stays 4.
        arguments?.apply {
            sourceType = getInt("SourceType", 4)
        }

        // shapeBuilder is null-checked, so a title view without one still gets its text but is not
        // recoloured.
        when (sourceType) {
            4 -> {
                mBinding.titleStv.apply {
                    text = "百度热搜"
                    shapeBuilder?.let {
                        it.setShapeSolidColor(Color.parseColor("#2932E1"))
                        it.into(this)
                    }
                }
            }

            1 -> {
                mBinding.titleStv.apply {
                    text = "微博热搜"
                    shapeBuilder?.let {
                        it.setShapeSolidColor(Color.parseColor("#FF8200"))
                        it.into(this)
                    }
                }
            }

            // these sources keep the title from the layout
            2, 10 -> Unit

            5 -> {
                mBinding.titleStv.apply {
                    text = "头条热搜"
                    shapeBuilder?.let {
                        it.setShapeSolidColor(Color.parseColor("#F04142"))
                        it.into(this)
                    }
                }
            }

            else -> {
                // An unknown value such as 7 is rewritten to 4, so type reports the source whose
                // title is actually shown.
                sourceType = 4
                mBinding.titleStv.apply {
                    text = "百度热搜"
                    shapeBuilder?.let {
                        it.setShapeSolidColor(Color.parseColor("#2932E1"))
                        it.into(this)
                    }
                }
            }
        }

        mBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        mBinding.recyclerView.adapter = adapter

        // getOrNull skips a tap whose position no longer falls inside items, for example one that
        // lands after a clear.
        adapter.setOnItemClickListener { _, _, position ->
            val item = items.getOrNull(position) ?: return@setOnItemClickListener
            searchHotKeyword(item.content)
        }

        ViewUtils.onClick(mBinding.title, ButtonClickListener(this, 10))

        // This scope is cancelled when the view is destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            HotSearchLifecycleCollector(this@HotSearchFragment)
        }
    }

    /**
     * Keeps only the first six entries: a list of ten shows indexes 0 to 5, a list of three shows
     * all three, and an empty list clears the grid.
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

    // The names the handler chain (HotSearchLifecycleCollector → collectHotSearchByType, HotSearchList*) uses.
    val browserViewModel: BrowserViewModel get() = viewModel
    val type: Int get() = sourceType
    fun applyPlaceholderInfo(list: List<HotSearch>) = updateHotList(list)

    /** The title row's tap ("more", ButtonClickListener 10): set by a host; nothing in this version sets it. */
    var mOnMoreClick: () -> Unit = {}

    companion object {
        @JvmStatic
        fun updateHotList(fragment: HotSearchFragment, list: List<HotSearch>) = fragment.updateHotList(list)
    }
}
