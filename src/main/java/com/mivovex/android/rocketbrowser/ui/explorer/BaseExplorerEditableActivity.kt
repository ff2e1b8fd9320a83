/*
 * Base for explorer screens that can enter a multi-select edit mode. onCreate builds the
 * subclass's binding, binds the edit top and bottom bars from its root, and calls initView. It
 * then wires the close, copy, move, send, delete and more buttons to EditActionClick with distinct
 * indices, and starts EditBarStateCollector and EditableSelectionCollector in the lifecycle scope.
 * Subclasses supply the binding and item handling, and can override the two open hooks to react to
 * edit-mode and selection changes.
 */
package com.mivovex.android.rocketbrowser.ui.explorer

import util.ViewUtils
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutExplorerEditBottomBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutExplorerEditTopBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import editmode.EditActionClick
import editmode.EditModeCallback
import app.explorer.EditBarStateCollector
import app.explorer.EditableSelectionCollector
import app.file.FileItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseExplorerEditableActivity<T : ViewBinding> : BaseActivity() {

    lateinit var binding: T
    lateinit var topBinding: LayoutExplorerEditTopBinding
    lateinit var bottomBinding: LayoutExplorerEditBottomBinding
    val viewModel by viewModel<EditModeViewModel>()
    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity reaches STARTED.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FolderPickResultCallback(this, 9)
    )
    private val fileHelper = EditModeCallback(this)
    val taskHelper = EditModeCallback(this)
    companion object{
        const val defaultMode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        // Both bars are looked up inside the subclass's root view, so its layout must include
        // them.
        topBinding = LayoutExplorerEditTopBinding.bind(binding.root)
        bottomBinding = LayoutExplorerEditBottomBinding.bind(binding.root)
        setContentView(binding.root)
        initView()
        ViewUtils.onClick(topBinding.btnEditModeClose, EditActionClick(this, 0))
        ViewUtils.onClick(bottomBinding.btnCopy, EditActionClick(this, 1))
        ViewUtils.onClick(bottomBinding.btnMove, EditActionClick(this, 2))
        ViewUtils.onClick(bottomBinding.btnSend, EditActionClick(this, 3))
        ViewUtils.onClick(bottomBinding.btnDelete, EditActionClick(this, 4))
        ViewUtils.onClick(bottomBinding.btnMore, EditActionClick(this, 5))
        lifecycleScope.launch {
            // Runs in its own child coroutine so the second collector starts without waiting for
            // this one to finish. Both are cancelled when the lifecycle is destroyed.
            launch { EditBarStateCollector(this@BaseExplorerEditableActivity)() }
            EditableSelectionCollector(this@BaseExplorerEditableActivity)()
        }
    }

    open fun onEditModeChanged(edit: Boolean) {
      
    }

    open fun onSelectionChanged(selection: Set<FileItem>) {
       
    }

    abstract fun initView()

    abstract fun loadData()

    abstract fun onItemClicked(item: FileItem)

    abstract fun createBinding(): T

}
