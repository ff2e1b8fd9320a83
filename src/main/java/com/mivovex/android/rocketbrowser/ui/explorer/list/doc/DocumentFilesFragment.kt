/*
 * Lists the documents of one DocumentType in a vertical RecyclerView and acts as its own
 * FileItemCallback. Clicks open files in a viewer. Selection changes and long presses are sent to
 * the activity-scoped EditModeViewModel, which all tabs share. The document type is passed in
 * through FragmentArgument by newInstance. Loading runs through LifecycleCollector in a coroutine
 * tied to the view's lifecycle.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.doc

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivovex.android.rocketbrowser.R
import com.mivovex.android.rocketbrowser.databinding.FragmentRecyclerViewBinding
import com.mivovex.android.rocketbrowser.ui.explorer.EditModeViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.list.FileItemAdapter
import delegate.FragmentArgument
import explorer.document.flows.LifecycleCollector
import items.FileItemCallback
import items.FileListItem
import items.ListItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import repository.FileRepository
import util.DensityUtils

class DocumentFilesFragment : Fragment(), FileItemCallback {

    /**
     * This is set by newInstance from the pager adapter's DocumentTypes.ALL entry for this page.
     */
    var documentType: FileRepository.DocumentType by FragmentArgument

    lateinit var binding: FragmentRecyclerViewBinding
    lateinit var adapter: FileItemAdapter

    /**
     * This is the same instance the hosting DocumentFilesActivity uses, so its refreshes reach
     * every tab.
     */
    val activityViewModel: DocumentFilesViewModel by activityViewModel()

    val editModeViewModel: EditModeViewModel by activityViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DocumentFilesActivity) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this makes the fragment receive the adapter's click, long-click and selection
        // events.
        adapter = FileItemAdapter(this, true)
        binding.recyclerView.adapter = adapter

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        // Each item gets 16dp of space below it, and the first item also gets 16dp above it. So a
        // list of three items has 16dp before the first item and 16dp after each of the three.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    // dpToPx converts dp to pixels here, so 16dp becomes 48px on a 3x-density
                    // screen.
                    outRect.top = DensityUtils.dpToPx(this@DocumentFilesFragment, 16)
                }
                outRect.bottom = DensityUtils.dpToPx(this@DocumentFilesFragment, 16)
            }
        })

        // The collection is cancelled when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleCollector(this@DocumentFilesFragment).run()
        }
    }

    override fun onItemClick(data: ListItem) {
        // Items that are not FileListItem, and directories, are ignored.
        if (data is FileListItem) {
            val item = data
            if (item.isDirectory) return
            item.openWithViewer(requireContext()) {
                Toast.makeText(requireContext(), R.string.open_file_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * This keeps the shared edit-mode selection in step with the adapter's checkbox state. It only
     * reacts to FileListItem entries.
     */
    override fun onSelectionChanged(item: ListItem, selected: Boolean) {
        if (item is FileListItem) {
            val file = item
            if (selected) {
                editModeViewModel.select(file)
            } else {
                editModeViewModel.deselect(file)
            }
        }
    }

    override fun onItemLongClick(item: ListItem) {
        if (item is FileListItem) {
            // A long press only adds the item to the selection and never removes it.
            editModeViewModel.select(item)
        }
    }

    companion object {
        fun newInstance(docType: FileRepository.DocumentType): DocumentFilesFragment =
            DocumentFilesFragment().apply { documentType = docType }
    }
}
