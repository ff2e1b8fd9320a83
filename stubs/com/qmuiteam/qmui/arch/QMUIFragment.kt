package com.qmuiteam.qmui.arch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Stand-in for QMUI's arch QMUIFragment (not on Maven Central): builds its view in onCreateView(),
 * is pushed with startFragment and popped with popBackStack on its QMUIFragmentActivity.
 */
abstract class QMUIFragment : Fragment() {
    protected abstract fun onCreateView(): View

    protected open fun onViewCreated(rootView: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = onCreateView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onViewCreated(view)

    fun startFragment(fragment: QMUIFragment) = (requireActivity() as QMUIFragmentActivity).startFragment(fragment)

    protected open fun onBackPressed() = popBackStack()

    protected open fun popBackStack() = (requireActivity() as QMUIFragmentActivity).popBackStack()
}
