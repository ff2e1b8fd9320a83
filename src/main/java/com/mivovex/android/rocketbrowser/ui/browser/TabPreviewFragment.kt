package com.mivovex.android.rocketbrowser.ui.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.handlers.TabPreviewClickHandler
import app.browser.handlers.TabPreviewLifecycleCollector
import app.common.SettingsStore
import callback.TabPreviewCallback
import com.mivovex.android.rocketbrowser.databinding.FragmentTabPreviewBinding
import com.mivovex.android.rocketbrowser.ui.browser.adapter.TabPreviewAdapter
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserTabViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The tab preview over the browser: the open tabs as cards (grid, list or carousel, saved in
 * MMKV), clear all, incognito, new tab and done.
 */
class TabPreviewFragment : Fragment() {
    /**
     * The host activity must implement TabPreviewCallback; any other host throws on first access.
     */
    val tabController: TabPreviewCallback
        get() = requireActivity() as TabPreviewCallback

    /**
     * Shared with the activity, so the preview sees the same state as the browser.
     */
    val browserViewModel: BrowserViewModel by activityViewModel()

    val tabViewModel: BrowserTabViewModel by activityViewModel()

    /** MMKV key of the card style: 0 carousel, 1 grid (default), 2 list. */
    val itemStyleKey = "tab_preview_item_style"

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var previewBinding: FragmentTabPreviewBinding

    lateinit var tabPreviewAdapter: TabPreviewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        previewBinding = FragmentTabPreviewBinding.inflate(inflater, container, false)
        return previewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Made before applyItemStyle, which sets its layoutMode.
        tabPreviewAdapter = TabPreviewAdapter(tabController)
        applyItemStyle()
        // The int picks the handler's action: 0 clear, 1 incognito, 2 add, 3 done, 5 style.
        util.ViewUtils.onClick(previewBinding.btnClear, TabPreviewClickHandler(this, 0))
        util.ViewUtils.onClick(previewBinding.cbPrivacy, TabPreviewClickHandler(this, 1))
        util.ViewUtils.onClick(previewBinding.btnAdd, TabPreviewClickHandler(this, 2))
        util.ViewUtils.onClick(previewBinding.btnDone, TabPreviewClickHandler(this, 3))
        util.ViewUtils.onClick(previewBinding.btnStyle, TabPreviewClickHandler(this, 5))
        // Runs only while the view exists and is cancelled with it.
        viewLifecycleOwner.lifecycleScope.launch(block = TabPreviewLifecycleCollector(this))
    }

    /** Lays the cards out in the saved style; new holders are made so every card takes it. */
    fun applyItemStyle() {
        // 1 (grid) when nothing is stored.
        val style = SettingsStore.get(1, itemStyleKey) as Int
        tabPreviewAdapter.layoutMode = style
        val recyclerView = previewBinding.recyclerView
        // Any value but 0 or 2 lays out as the two-column grid.
        recyclerView.layoutManager = when (style) {
            0 -> LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            2 -> LinearLayoutManager(requireContext())
            else -> GridLayoutManager(requireContext(), 2)
        }
        // Order matters: detaching first sends the attached holders to the pool, then clear()
        // drops them, so none in the old style is reused.
        recyclerView.adapter = null
        recyclerView.recycledViewPool.clear()
        recyclerView.adapter = tabPreviewAdapter
    }

    /** Gives the host back its normal (non-incognito) status bar. */
    fun applyNormalMode() {
        QMUIStatusBarHelper.setStatusBarLightMode(requireActivity())
    }

    /** Makes the tab marked selected in the preview the shown one. */
    fun commitSelection() {
        // Only the first selected card counts; with none selected nothing changes.
        tabPreviewAdapter.currentList.firstOrNull { it.selected }?.let { tabController.selectTab(it) }
    }
}
