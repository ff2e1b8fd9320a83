/*
 * Builds the add-city results page on the same activity-scoped SearchCityViewModel as the list
 * page. Its adapter is created once per fragment instance, with item clicks handled by
 * MultiTargetClickListener, and is reattached each time the view is created. A collector started
 * on the view lifecycle feeds the results and stops when the view is destroyed.
 */
package com.mivovex.android.rocketbrowser.ui.city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.city.callbacks.AddCityResultSearchCollector
import app.dialog.MultiTargetClickListener
import com.mivovex.android.rocketbrowser.databinding.FragmentAddCityResultBinding
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityResultAdapter
import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The add-city results page: the matching cities with the feed-ad row, or the empty view. */
class AddCityResultFragment : Fragment() {
    var binding: FragmentAddCityResultBinding? = null
    /**
     * Holds the Lazy delegate, not the view model itself; viewModelLazy hands back that same Lazy.
     */
    val viewModel = activityViewModel<SearchCityViewModel>()
    val viewModelLazy get() = viewModel

    /**
     * Survives view recreation, so the list contents and the click listener outlive a destroyed
     * view.
     */
    val adapter = lazy {
        val adapter = AddCityResultAdapter()
        adapter.setOnItemClickListener(MultiTargetClickListener(4, adapter, this))
        adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAddCityResultBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding!! calls hold only between onCreateView and onDestroyView.
        binding!!.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvList.adapter = adapter.value
        viewLifecycleOwner.lifecycleScope.launch { AddCityResultSearchCollector(this@AddCityResultFragment).collect() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
