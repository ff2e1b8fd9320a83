package com.mivovex.android.rocketbrowser.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Base of the app's view-binding fragments: [binding] lives with the view; listeners, then data, are set up once it exists. */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    var binding: VB? = null

    abstract fun createBinding(inflater: LayoutInflater): ViewBinding

    abstract fun initListeners()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater) as VB
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired before the data loads, so the first data update already finds them
        // in place.
        initListeners()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, binding is null.
        binding = null
    }
}
