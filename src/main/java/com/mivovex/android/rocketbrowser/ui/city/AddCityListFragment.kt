/*
 * Runs the add-city list page on the activity's shared SearchCityViewModel. onViewCreated binds
 * the hot grid and the A–Z list to lazily built adapters, starts the collectors that fill them and
 * then loads both lists on the view model's IO scope. It also checks the location permission,
 * either acting on the location at once or showing the no-permission tip. The view binding lives
 * only from onCreateView to onDestroyView, so callbacks that can arrive later read it with safe
 * calls.
 */
package com.mivovex.android.rocketbrowser.ui.city

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.city.callbacks.AddCityAdapterFactory
import app.city.callbacks.AddCityHotCollector
import app.city.callbacks.AddCityListClickHandler
import app.city.callbacks.AddCityListCollector
import app.city.search.loadCities
import app.city.search.loadHotCities
import app.city.search.runCitySearch
import app.common.LocationCallback
import com.mivovex.android.rocketbrowser.databinding.FragmentAddCityListBinding
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityAdapter
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityHotAdapter
import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The add-city list page: the located city (tap to pick it; refresh asks for the location
 * permission first), the hot cities from json/hot_city.json and the A–Z list of the area table.
 */
class AddCityListFragment : Fragment(), LocationCallback {
    /**
     * Null outside the view's life; onLocationResult uses safe calls, so a result that arrives
     * after onDestroyView is dropped.
     */
    var binding: FragmentAddCityListBinding? = null
    /**
     * Scoped to the activity, so this page, the results page and AddCityActivity share one
     * instance and one set of flows.
     */
    private val viewModel: SearchCityViewModel by activityViewModel()

    /** The A–Z list's adapter (AddCityAdapterFactory 0). */
    val cityAdapter = lazy(AddCityAdapterFactory(this, 0))

    /** The hot cities' adapter (AddCityAdapterFactory 1). */
    val hotAdapter = lazy(AddCityAdapterFactory(this, 1))

    /**
     * Lets helpers that are handed this fragment reach the private view model.
     */
    fun searchViewModel(): SearchCityViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAddCityListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        // Hot cities are laid out four to a row.
        binding.rvHot.layoutManager = GridLayoutManager(requireContext(), 4)
        // The factory is generic, so its value is cast here; a kind that yields another adapter
        // type would throw ClassCastException.
        binding.rvHot.adapter = hotAdapter.value as AddCityHotAdapter
        binding.rvCity.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCity.adapter = cityAdapter.value as AddCityAdapter
        util.ViewUtils.onClick(binding.etSearch, AddCityListClickHandler(this, 0))
        util.ViewUtils.onClick(binding.tvRefreshLocation, AddCityListClickHandler(this, 1))
        // The lists are shared flows without replay: collect first, then load.
        viewLifecycleOwner.lifecycleScope.launch { AddCityHotCollector(this@AddCityListFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { AddCityListCollector(this@AddCityListFragment).collect() }
        // Runs in the view model's scope rather than the view's, so a load already started is not
        // cancelled when the view is destroyed. The hot list is loaded before the A–Z list, one
        // after the other.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            loadHotCities(viewModel)
            loadCities(viewModel)
        }
        // Either fine or coarse location is enough.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }
        // The tip is only ever made visible here; a later grant does not hide it during this
        // view's life.
        if (granted) AddCityAdapterFactory(this, 2)() else binding.tvNoLocationPermTip.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onLocationResult(lat: Double, lng: Double, province: String?, locationDetails: String?, cityCode: String, city: String?) {
        // A null or empty city name shows "--" instead.
        binding?.etSearch?.text = if (city.isNullOrEmpty()) "--" else city
    }

    /** Picks [city]: posted on "key_city_result", then the screen closes (as a result pick does). */
    fun setSearchCity(city: String) {
        // The pick is posted before the city search is started.
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("key_city_result").post(city)
        viewModel.viewModelScope.launch { runCitySearch(viewModel) }
    }

    /**
     * A static entry point that forwards straight to setSearchCity.
     */
    companion object {
        /** A pick from the hot or the A–Z list. */
        fun selectCity(fragment: AddCityListFragment, city: String) = fragment.setSearchCity(city)
    }
}
