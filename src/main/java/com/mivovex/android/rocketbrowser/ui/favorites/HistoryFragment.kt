package com.mivovex.android.rocketbrowser.ui.favorites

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

/** The history tab: the visited pages, a clear button (asks first) and the select-all bar of the edit mode. */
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
        com.bumptech.glide.f.G(binding.btnClear, HistoryClickAction(this, 4))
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

    /** Shows the stored selection on the rows. */
    fun updateUi() = adapter.updateSelection(viewModel.selectedIds)
}
