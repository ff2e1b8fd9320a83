/*
 * Lists the favorites tab of the shortcut manager. onCreateView inflates the list layout;
 * onViewCreated attaches the adapter and starts FavoritesLifecycleCollector in the view's
 * lifecycle scope, which fills the adapter. A tap on a row's add button comes back through the
 * adapter's lambda and runs addFavoriteShortCut in that same scope.
 */
package com.mivovex.android.rocketbrowser.ui.shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.shortcut.FavoritesLifecycleCollector
import app.shortcut.addFavoriteShortCut
import app.shortcut.FavoriteShortCut
import com.mivovex.android.rocketbrowser.databinding.FragmentShortCutListBinding
import com.mivovex.android.rocketbrowser.ui.shortcut.adapter.ShortCutLinkAdapter
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** Favorites in the shortcut manager, each added to the home page with its button. */
class FavoritesShortCutFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so this tab, the other tabs and the activity all share one
     * ShortCutViewModel.
     */
    val mViewModel: Lazy<ShortCutViewModel> = activityViewModel()
    val viewModel: ShortCutViewModel get() = mViewModel.value
    lateinit var binding: FragmentShortCutListBinding

    /**
     * The adapter passes rows of type Any, and this tab only shows favorites, so the cast expects
     * a FavoriteShortCut. The lambda reads viewLifecycleOwner at tap time, which works only while
     * the view exists.
     */
    val adapter = ShortCutLinkAdapter { row ->
        viewLifecycleOwner.lifecycleScope.launch { addFavoriteShortCut(row as FavoriteShortCut) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShortCutListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The collector runs in the view's lifecycle scope. It is cancelled in onDestroyView and
        // starts again when the view is recreated, so the list is never filled into a dead
        // binding.
        viewLifecycleOwner.lifecycleScope.launch { FavoritesLifecycleCollector(this@FavoritesShortCutFragment)() }
    }
}
