/*
 * Lists the visited pages tab of the shortcut manager. The list layout is inflated, the adapter
 * attached, and HistoryLifecycleCollector is started in the view's lifecycle scope to feed it. The
 * add button of a row builds a HistoryShortCutAddHandler for this fragment and that row and runs
 * it in the same scope.
 */
package com.mivovex.android.rocketbrowser.ui.shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.shortcut.HistoryLifecycleCollector
import app.shortcut.HistoryShortCutAddHandler
import app.shortcut.HistoryShortCut
import com.mivovex.android.rocketbrowser.databinding.FragmentShortCutListBinding
import com.mivovex.android.rocketbrowser.ui.shortcut.adapter.ShortCutLinkAdapter
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** Visited pages in the shortcut manager, each added to the home page with its button. */
class HistoryShortCutFragment : Fragment() {
    /**
     * The view model is shared with the hosting activity, so it is the same instance the other
     * tabs use.
     */
    val mViewModel: Lazy<ShortCutViewModel> = activityViewModel()
    lateinit var binding: FragmentShortCutListBinding

    /**
     * Rows here are HistoryShortCut values, so the cast holds for this tab. viewLifecycleOwner is
     * read when the tap happens, which works only while the view exists.
     */
    val adapter = ShortCutLinkAdapter { row ->
        viewLifecycleOwner.lifecycleScope.launch { HistoryShortCutAddHandler(this@HistoryShortCutFragment, row as HistoryShortCut)() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShortCutListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The collector is tied to the view lifecycle: it stops in onDestroyView and is launched
        // again for each new view.
        viewLifecycleOwner.lifecycleScope.launch { HistoryLifecycleCollector(this@HistoryShortCutFragment)() }
    }
}
