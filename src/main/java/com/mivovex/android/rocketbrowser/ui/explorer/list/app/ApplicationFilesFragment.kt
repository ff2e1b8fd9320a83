/*
 * Shows one tab of application files as a 4-column grid. The tab's loadType is stored through
 * FragmentArgument by newInstance. Data and the view model are shared with the host activity, and
 * the host's taskHelper becomes the adapter callback when the fragment attaches. Loading is
 * started in a coroutine tied to the view's lifecycle.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import callback.FileItemAdapterCallback
import com.mivovex.android.rocketbrowser.databinding.FragmentRecyclerViewBinding
import com.mivovex.android.rocketbrowser.ui.explorer.EditModeViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.list.FileItemAdapter
import com.mivovex.android.rocketbrowser.ui.explorer.list.FileItemDecoration
import delegate.FragmentArgument
import appfiles.LifecycleCollectAction
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ApplicationFilesFragment : Fragment() {
    /**
     * This is the tab position the pager adapter passes in, from 0 to 5.
     */
    var loadType: Int by FragmentArgument

    private lateinit var fileItemAdapterCallback: FileItemAdapterCallback
    val viewModel: ApplicationFilesViewModel by activityViewModel()
    val editModeViewModel: EditModeViewModel by activityViewModel()
    lateinit var binding: FragmentRecyclerViewBinding
    lateinit var adapter: FileItemAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ApplicationFilesActivity) {
            // The callback is set only when the host is ApplicationFilesActivity. Under any other
            // host, reading it in onViewCreated throws UninitializedPropertyAccessException.
            fileItemAdapterCallback = context.taskHelper
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = FileItemAdapter(fileItemAdapterCallback, true)
        binding.recyclerView.adapter = adapter

        // Four columns; the span lookup below decides how many of them each item fills.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        // File items take one column, every other row spans the whole width
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 11 take 1 of the 4 spans, so four of them share a row. Any other
            // view type takes all 4 spans and sits on a row by itself.
            override fun getSpanSize(position: Int): Int = if (adapter.getItemViewType(position) == 11) 1 else 4
        }.apply {
            // This caches span indexes and row indexes so they are not recomputed from position 0
            // on every layout pass.
            setSpanIndexCacheEnabled(true)
            setSpanGroupIndexCacheEnabled(true)
        }
        layoutManager.spanSizeLookup = spanSizeLookup

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(FileItemDecoration(requireContext(), adapter))

        // Launching on viewLifecycleOwner cancels the collection when the view is destroyed, not
        // when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleCollectAction(this@ApplicationFilesFragment)()
        }
    }

    companion object {
        /**
         * This assigns loadType before the fragment is attached, so the value travels with the
         * fragment's arguments.
         */
        fun newInstance(loadType: Int): ApplicationFilesFragment =
            ApplicationFilesFragment().apply { this.loadType = loadType }
    }
}
