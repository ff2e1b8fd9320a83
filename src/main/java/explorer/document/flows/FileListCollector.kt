/*
 * Receives each file list, shows the fragment's empty view only when the list is empty, and
 * submits the list to the fragment's adapter.
 */
package explorer.document.flows

import util.ViewUtils
import androidx.recyclerview.widget.ListAdapter
import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesFragment
import kotlinx.coroutines.flow.FlowCollector

class FileListCollector(private val fragment: DocumentFilesFragment) : FlowCollector<List<*>> {

    override suspend fun emit(files: List<*>) {
        ViewUtils.setVisible(fragment.binding.emptyView.root, files.isEmpty())
        // The unchecked cast lets a list with an unknown element type reach submitList.
        @Suppress("UNCHECKED_CAST")
        (fragment.adapter as ListAdapter<Any?, *>).submitList(files)
    }
}
