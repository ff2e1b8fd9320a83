package com.mivovex.android.rocketbrowser.ui.favorites

import app.city.callbacks.SearchTextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.favorites.handlers.HistoryCheckListener
import entity.BrowseHistory
import uimodel.EditMode
import app.favorites.handlers.HistoryClickAction
import app.favorites.handlers.HistoryCollector
import app.favorites.handlers.HistoryListCollector
import app.favorites.handlers.SelectionCollector
import callback.HistoryCallback
import com.mivovex.android.rocketbrowser.databinding.FragmentHistoryBinding
import com.mivovex.android.rocketbrowser.ui.favorites.adapter.BrowserHistoryAdapter
import com.mivovex.android.rocketbrowser.ui.favorites.vm.BrowserHistoryViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import uimodel.HistoryViewItem

/**
 * The history tab: the visited pages with a search box, a clear button, and the edit mode (编辑):
 * rows to check, select all, delete the checked rows (asks first), done.
 */
class HistoryFragment : Fragment(), HistoryCallback {
    lateinit var binding: FragmentHistoryBinding
    val viewModel: BrowserHistoryViewModel by viewModel()
    val adapter = BrowserHistoryAdapter(this)
    var items: List<HistoryViewItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.selectAllCheckBox.setOnCheckedChangeListener(HistoryCheckListener(this))
        util.ViewUtils.onClick(binding.btnClear, HistoryClickAction(this, 1))
        util.ViewUtils.onClick(binding.btnCancelSearch, HistoryClickAction(this, 0))
        util.ViewUtils.onClick(binding.btnDone, HistoryClickAction(this, 2))
        util.ViewUtils.onClick(binding.selectButton, HistoryClickAction(this, 4))
        util.ViewUtils.onClick(binding.btnEdit) { viewModel.uiState.value = EditMode }
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this, 2))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { HistoryCollector(this@HistoryFragment).collect() }
                launch { HistoryListCollector() }
                launch { SelectionCollector(this@HistoryFragment).collect() }
            }
        }
    }

    fun selectAll() {
        viewModel.selectedIds.addAll(viewModel.getIds())
        adapter.updateSelection(viewModel.selectedIds)
    }

    /** A row's check box in the edit mode (SelectAllListener kind 1's bookkeeping). */
    fun onItemChecked(item: BrowseHistory, checked: Boolean) {
        if (checked) viewModel.selectedIds.add(item.id) else viewModel.selectedIds.remove(item.id)
    }

    /** Shows the stored selection on the rows. */
    fun updateUi() = adapter.updateSelection(viewModel.selectedIds)
}
