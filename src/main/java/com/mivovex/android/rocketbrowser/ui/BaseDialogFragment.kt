package com.mivovex.android.rocketbrowser.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.qmuiteam.qmui.skin.QMUISkinManager

/** Base of the app's bottom dialogs: a DialogFragment over a view binding, full width at the bottom of the screen. */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    var binding: VB? = null

    abstract fun createBinding(inflater: LayoutInflater): ViewBinding

    /** Wires the views; runs once the binding exists. */
    abstract fun setupViews()

    /** Lets go of what [setupViews] holds; runs when the view goes. */
    abstract fun releaseResources()

    /** Paints the dialog in the app's current skin. */
    fun applyTheme(skinManager: QMUISkinManager) {
        // requireDialog throws while no dialog exists, so call this only once the dialog has been
        // created.
        skinManager.register(requireDialog())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // createBinding must return a VB; the cast is unchecked, so a wrong type fails only where
        // binding is later used.
        binding = createBinding(inflater) as VB
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the full-width bottom layout is applied again each time the
        // dialog comes back.
        dialog?.window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // releaseResources runs while binding is still set, so it can still reach the views.
        releaseResources()
        binding = null
    }

    companion object {
        /** Shows [dialog] in [fragmentManager], tagged with its class name. */
        fun showDialog(dialog: BaseDialogFragment<*>, fragmentManager: FragmentManager) {
            dialog.show(fragmentManager, dialog.javaClass.simpleName)
        }
    }
}
