package com.mivovex.android.rocketbrowser.ui.favorites

import app.city.callbacks.SearchTextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.viewModelScope
import app.favorites.DeleteFavoritesAction
import app.favorites.handlers.FavoritesCheckListener
import uimodel.EditMode
import app.favorites.handlers.FavoritesClickAction
import app.favorites.handlers.favoritesLifecycleBlock
import callback.AdapterCallback
import com.mivovex.android.rocketbrowser.databinding.FragmentFavoritesBinding
import com.mivovex.android.rocketbrowser.ui.favorites.adapter.FavoritesAdapter
import com.mivovex.android.rocketbrowser.ui.favorites.vm.FavoritesViewModel
import entity.Favorite
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The favorites tab: the saved pages with a search box, a clear button, and the edit mode (编辑):
 * rows to check, select all, delete the checked rows, done.
 */
class FavoritesFragment : Fragment(), AdapterCallback {
    lateinit var binding: FragmentFavoritesBinding
    val viewModel: FavoritesViewModel by viewModel()
    val adapter = FavoritesAdapter(this)
    var items: List<Favorite>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.selectAllCheckBox.setOnCheckedChangeListener(FavoritesCheckListener(this))
        util.ViewUtils.onClick(binding.btnClear, FavoritesClickAction(this, 1))
        util.ViewUtils.onClick(binding.btnCancelSearch, FavoritesClickAction(this, 0))
        util.ViewUtils.onClick(binding.btnDone, FavoritesClickAction(this, 2))
        util.ViewUtils.onClick(binding.btnEdit) { viewModel.uiState.value = EditMode }
        util.ViewUtils.onClick(binding.btnDelete) {
            val ids = viewModel.selectedIds.toSet()
            viewModel.viewModelScope.launch { DeleteFavoritesAction(viewModel, ids) }
            viewModel.refresh()
        }
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this, 1))
        viewLifecycleOwner.lifecycleScope.launch { favoritesLifecycleBlock(this@FavoritesFragment) }
    }

    override fun onItemCheckedChange(position: Int, item: Favorite, checked: Boolean) {
        if (checked) viewModel.selectedIds.add(item.id) else viewModel.selectedIds.remove(item.id)
    }

    fun selectAll() {
        viewModel.selectedIds.addAll(viewModel.getIds())
        adapter.updateSelection(viewModel.selectedIds)
    }

    /** Unchecks every row. */
    fun exitEditMode() = adapter.updateSelection(emptySet())
}
