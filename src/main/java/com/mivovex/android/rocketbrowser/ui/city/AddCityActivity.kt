package com.mivovex.android.rocketbrowser.ui.city

import app.city.callbacks.SearchTextWatcher
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.city.callbacks.AddCityClickHandler
import app.city.callbacks.AddCitySearchCollector
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityAddCityBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The add-city screen: a search box over the list page (hot cities, A–Z, locate me) and the
 * results page. A picked city is posted on "key_city_result" and the screen closes. Nothing in
 * this version opens it.
 */
class AddCityActivity : BaseActivity() {
    /**
     * A Lazy: the view model is made on first .value.
     */
    val viewModel = viewModel<SearchCityViewModel>()
    lateinit var mDataBinding: ActivityAddCityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = ActivityAddCityBinding.inflate(layoutInflater)
        setContentView(mDataBinding.root)
        util.ViewUtils.onClick(mDataBinding.tvBack, AddCityClickHandler(this, 0))
        util.ViewUtils.onClick(mDataBinding.tvSearch, AddCityClickHandler(this, 1))
        util.ViewUtils.onClick(mDataBinding.ivClear, AddCityClickHandler(this, 2))
        mDataBinding.etSearch.addTextChangedListener(SearchTextWatcher(this, 0))
        // Only on first creation; after recreation the manager restores both fragments with their
        // tags and hidden state, and adding again would duplicate them.
        if (savedInstanceState == null) {
            val result = AddCityResultFragment()
            // commitNow makes both fragments findable by tag before the collector below can call
            // showSearchResult.
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, AddCityListFragment(), LIST)
                .add(R.id.fl_container, result, RESULT)
                .hide(result)
                .commitNow()
        }
        lifecycleScope.launch { AddCitySearchCollector(this@AddCityActivity).collect() }
    }

    /** Shows the results page over the list page, or the list page again. */
    fun showSearchResult(show: Boolean) {
        // Does nothing if either fragment is missing.
        val list = supportFragmentManager.findFragmentByTag(LIST) ?: return
        val result = supportFragmentManager.findFragmentByTag(RESULT) ?: return
        val transaction = supportFragmentManager.beginTransaction()
        if (show) transaction.hide(list).show(result) else transaction.hide(result).show(list)
        // May run after state is saved; the switch is then not restored on recreation.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Tags by which showSearchResult finds the two pages.
     */
    private companion object {
        const val LIST = "list"
        const val RESULT = "result"
    }
}
