/*
 * Runs a storage folder browser. StorageExplorerViewModel holds the folder shown and its listing,
 * while EditModeViewModel holds the selected entries. Item taps, long presses and checks reach
 * this activity through the ExplorerCallback methods, which the file adapter calls. Directory taps
 * push a path segment, and that reloads the listing. The edit bars' buttons and the choose-folder
 * bar are wired to ExplorerClickHandler and FolderChooseClickHandler with numeric codes. When
 * started for a result, onCreate shows the choose bar at once. A collector on the activity
 * lifecycle runs for as long as the activity does.
 */
package com.mivovex.android.rocketbrowser.ui.explorer

import util.ViewUtils
import app.dialog.LambdaCallback
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.explorer.ExplorerActionLambda
import app.explorer.ExplorerCallback
import app.explorer.ExplorerClickHandler
import app.explorer.FolderChooseClickHandler
import app.explorer.StorageLifecycleCollector
import app.file.FileItem
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityStorageExplorerBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutExplorerEditBottomBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutExplorerEditTopBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.BreadCrumbsAdapter
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.StorageFileAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The folder browser over the device storage: breadcrumbs, the folder's entries, edit mode (copy,
 * move, send, delete, rename, details) and the choose-folder bar. Started with an int extra
 * "ChooseMode" (1 copy, 2 move) it picks a folder and returns it as "SelectedFolder".
 */
class StorageExplorerActivity : BaseActivity(), ExplorerCallback {

    /**
     * Set in onCreate; touching these before it throws.
     */
    lateinit var binding: ActivityStorageExplorerBinding
    lateinit var topBinding: LayoutExplorerEditTopBinding
    lateinit var bottomBinding: LayoutExplorerEditBottomBinding

    /**
     * One view model for the folder listing and one for the edit-mode selection.
     */
    val storageViewModel by viewModel<StorageExplorerViewModel>()
    val viewModel by viewModel<EditModeViewModel>()

    /**
     * The adapter gets this activity as its ExplorerCallback, so its taps land in the onItem
     * methods below.
     */
    val adapter = StorageFileAdapter(this)

    /**
     * A breadcrumb tap is handled by LambdaCallback under KIND_EXPLORER_PATH.
     */
    val breadCrumbsAdapter = BreadCrumbsAdapter(LambdaCallback(this, LambdaCallback.KIND_EXPLORER_PATH))

    fun explorerViewModel() = storageViewModel

    fun editModeViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStorageExplorerBinding.inflate(layoutInflater)
        // Both edit bars bind to the main layout's root, so they must come after that layout is
        // inflated; their views are part of it.
        topBinding = LayoutExplorerEditTopBinding.bind(binding.root)
        bottomBinding = LayoutExplorerEditBottomBinding.bind(binding.root)
        setContentView(binding.root)
        binding.topBar.setTitle(R.string.explorer_storage)
        // Each button's handler carries its own code, which decides what a tap does.
        ViewUtils.onClick(binding.topBar.addLeftBackImageButton(), ExplorerClickHandler(this, 8))
        binding.breadCrumbs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.breadCrumbs.adapter = breadCrumbsAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        ViewUtils.onClick(topBinding.btnEditModeClose, ExplorerClickHandler(this, 2))
        ViewUtils.onClick(bottomBinding.btnCopy, ExplorerClickHandler(this, 3))
        ViewUtils.onClick(bottomBinding.btnMove, ExplorerClickHandler(this, 4))
        ViewUtils.onClick(bottomBinding.btnSend, ExplorerClickHandler(this, 5))
        ViewUtils.onClick(bottomBinding.btnDelete, ExplorerClickHandler(this, 6))
        ViewUtils.onClick(bottomBinding.btnMore, ExplorerClickHandler(this, 7))
        ViewUtils.onClick(binding.btnChooseCancel, ExplorerClickHandler(this, 10))
        // A screen started with a choose mode shows the choose bar at once, with pick false.
        if (getRequestCode() != -1) chooseFolder(getRequestCode(), false)
        // Launched in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { StorageLifecycleCollector(this@StorageExplorerActivity)() }
    }

    /** The choose mode this screen was started with for a result, or -1. */
    fun getRequestCode(): Int = ExplorerActionLambda(this, 0)() as Int

    /** Shows the bar that copies (mode 1) or moves (2) into the folder shown, or returns it when not [pick]. */
    fun chooseFolder(mode: Int, pick: Boolean) {
        // Mode 2 shows the move label; any other mode shows the copy label.
        binding.btnChooseConfirm.setText(if (mode == 2) R.string.explorer_move_here else R.string.explorer_copy_here)
        // The confirm handler is built with the mode and the pick flag.
        ViewUtils.onClick(binding.btnChooseConfirm, FolderChooseClickHandler(mode, this, pick))
        // Only made visible here; the bar is not hidden anywhere in this class.
        ViewUtils.setVisible(binding.moveActionContainer, true)
    }

    override fun onItemClick(item: FileItem) {
        // Appends the name as a path segment; the view model's combine then reloads the listing
        // for the new folder.
        if (item.isDirectory) {
            storageViewModel.open(item.displayName)
        } else {
            // A file opens in a viewer, with kind 3 of ExplorerActionLambda passed as its
            // callback.
            item.openWithViewer(this) { ExplorerActionLambda(this, 3)() }
        }
    }

    override fun onItemLongClick(item: FileItem) {
        // A long press selects the entry in the edit-mode view model.
        viewModel.select(item)
    }

    override fun onItemChecked(item: FileItem, checked: Boolean) {
        // A check selects the entry and an uncheck deselects it.
        if (checked) viewModel.select(item) else viewModel.deselect(item)
    }
}
