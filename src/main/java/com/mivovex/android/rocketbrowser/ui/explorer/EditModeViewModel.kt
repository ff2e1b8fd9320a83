/*
 * Holds the explorer's multi-file selection and runs file actions on it. The selection lives in a
 * StateFlow that select, deselect and clearSelection replace with new sets, while selectedItems
 * keeps a plain copy that the actions read. Copy, move, delete and paste do their disk work on
 * Dispatchers.IO inside viewModelScope and report back through callbacks once that work returns.
 * Several getters re-expose the same flows under the names the explorer screens use.
 */
package com.mivovex.android.rocketbrowser.ui.explorer

import android.content.Intent
import android.media.MediaScannerConnection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import app.file.FileItem
import app.explorer.MoveSelectedFilesTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import store.MappedFlow
import java.io.File

class EditModeViewModel : ViewModel() {

    private val _selectionState = MutableStateFlow<Set<FileItem>>(emptySet())
    /**
     * Every action reads this field rather than the flow's current value.
     */
    private var selectedItems: Set<FileItem> = emptySet()
        set(selected) {
            field = selected
        }
    val selectionState = MappedFlow(_selectionState, 15)
    val selectionFlow = _selectionState.asStateFlow()

    fun select(item: FileItem) {
        // updateAndGet may rerun the lambda under contention, so the lambda builds a fresh set
        // each time. Re-adding an item that is already selected yields an equal set, which
        // StateFlow does not re-emit.
        selectedItems = _selectionState.updateAndGet { items ->
            val newSelection = items.toMutableSet()
            newSelection.add(item)
            newSelection
        }
    }

    // the previous selection is kept in selectedItems
    fun clearSelection() {
        selectedItems = _selectionState.getAndUpdate { emptySet() }
    }

    fun pasteFile(
        activity: BaseActivity,
        target: File,
        onProgress: (Int) -> Unit,
        onFinished: () -> Unit
    ) {
        viewModelScope.launch {
            // Overwrites files of the same name in target. Progress is 1-based, for example 3
            // after the third item. An exception from copyRecursively ends the loop, and
            // onFinished is not called.
            selectedItems.forEachIndexed { index, item ->
                withContext(Dispatchers.IO) {
                    val source = File(item.path)
                    source.copyRecursively(File(target, source.name), true)
                }
                onProgress(index + 1)
            }
            onFinished()
        }
    }

    fun shareSelected(activity: BaseActivity) {
        if (selectedItems.isEmpty()) {
            return
        }

        val uriItems = ArrayList(selectedItems.map(FileItem::contentUri))
        val mimeTypeItems = selectedItems.map(FileItem::mimeType).filter(String::isNotBlank)

        val mimeType = if (mimeTypeItems.toSet().size == 1) {
            mimeTypeItems.first()
        } else {
            "*/*"
        }
        val intent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriItems)
            type = mimeType
        }
        activity.startActivity(Intent.createChooser(intent, null))
    }

    fun pasteFiles(
        activity: BaseActivity,
        onProgress: (Int) -> Unit,
        onFinished: () -> Unit
    ) {
        viewModelScope.launch {
            // Deletes each selected path recursively. Progress counts every item, whether or not
            // its deletion succeeded.
            selectedItems.forEachIndexed { index, item ->
                withContext(Dispatchers.IO) {
                    File(item.path).deleteRecursively()
                }
                onProgress(index + 1)
            }
            onFinished()
        }
    }

    fun deselect(item: FileItem) {
        selectedItems = _selectionState.updateAndGet { items ->
            val newSelection = items.toMutableSet()
            newSelection.remove(item)
            newSelection
        }
    }

    fun moveFile(
        activity: BaseActivity,
        target: File,
        onProgress: (Int) -> Unit,
        onFinished: () -> Unit
    ) {
        viewModelScope.launch {
            var moved = 0
            selectedItems.forEach { item ->
                val done = withContext(Dispatchers.IO) {
                    val source = File(item.path)
                    // A failed rename (another volume, no write permission) moves nothing, so
                    // progress counts only the items that were moved.
                    source.renameTo(File(target, source.name))
                }
                if (done) onProgress(++moved)
            }
            onFinished()
        }
    }

    // The names the explorer screens' handlers use for the state above.
    val selected: Set<FileItem> get() = selectedItems
    val selectedFlow: Flow<Set<FileItem>> get() = selectionFlow
    /** Whether edit mode is on: something is selected. */
    val editModeState: Flow<Boolean> = _selectionState.map { it.isNotEmpty() }
    /**
     * These three getters all return the editModeState flow.
     */
    val isEditMode get() = editModeState
    val selectionCollector get() = editModeState
    val browserState get() = editModeState

    fun exitEditMode() = clearSelection()

    /** The edit bar's send button: shares the selection. */
    fun performAction(activity: BaseActivity) = shareSelected(activity)

    /**
     * Copies the selection into [target] on IO, then reports whether every item was copied and
     * runs [onDone]. An item is never copied onto itself, over a file of its name or into itself.
     */
    fun copy(activity: BaseActivity, target: File, onResult: (Boolean) -> Unit, onDone: () -> Any) {
        // Captured before launching so later selection changes do not alter this batch.
        val items = selectedItems
        viewModelScope.launch {
            val copies = withContext(Dispatchers.IO) {
                items.map { item ->
                    val source = File(item.path)
                    val copy = File(target, source.name)
                    // For example, copying /a/photos into /a/photos/new is skipped because the
                    // canonical target lies inside the source. An existing file of the same name
                    // makes copyRecursively throw, and runCatching turns that into false.
                    val done = !target.canonicalFile.startsWith(source.canonicalFile) &&
                        runCatching { source.copyRecursively(copy, false) }.getOrDefault(false)
                    if (done) copy.path else null
                }
            }
            // Only the copies that succeeded are scanned. onResult is true only when no entry is
            // null, so an empty selection reports true.
            MediaScannerConnection.scanFile(activity, copies.filterNotNull().toTypedArray(), null, null)
            onResult(copies.all { it != null })
            onDone()
        }
    }

    /** Moves the selection into [target] (MoveSelectedFilesTask), then reports and runs [onDone]. */
    fun move(activity: BaseActivity, target: File, onResult: (Boolean) -> Unit, onDone: () -> Any) {
        viewModelScope.launch {
            // The first callback reports the task's result and then runs onDone; the last one only
            // runs onDone.
            MoveSelectedFilesTask({ onResult(it); onDone() }, this@EditModeViewModel, activity, target, { onDone() }).run()
        }
    }

    /** Deletes the selection (pasteFiles), leaves edit mode, then reports whether all are gone and runs [onDone]. */
    fun runEditAction(activity: BaseActivity, onResult: (Boolean) -> Unit, onDone: () -> Any) {
        // Captured before deletion so the media scan and the existence check use exactly the
        // deleted paths.
        val items = selectedItems
        pasteFiles(activity, {}) {
            clearSelection()
            MediaScannerConnection.scanFile(activity, items.map { it.path }.toTypedArray(), null, null)
            onResult(items.none { File(it.path).exists() })
            onDone()
        }
    }
}
