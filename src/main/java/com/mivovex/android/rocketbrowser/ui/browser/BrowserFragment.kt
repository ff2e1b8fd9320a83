package com.mivovex.android.rocketbrowser.ui.browser

import android.app.Dialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.d
import com.bumptech.glide.f
import com.mivovex.android.rocketbrowser.browser.web.RocketWebView
import com.mivovex.android.rocketbrowser.databinding.FragmentBrowserBinding
import com.mivovex.android.rocketbrowser.dialog.ConfirmWithCheckboxDialog
import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import com.mivovex.android.rocketbrowser.ui.browser.adapter.ShortCutEntryAdapter
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.FavoriteStateViewModel
import com.csxx.cbrowser.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ad.manager.AdManager

import app.browser.handlers.BrowserClickHandler
import app.browser.handlers.FragmentClickHandler
import app.browser.handlers.InjectProvider
import handlers.LazyDependencyFactory
import app.browser.handlers.LazyViewModelFactory
import handlers.OwnerProducer
import app.browser.handlers.PagerGridController
import app.browser.handlers.ScanResultHandler
import handlers.collectBrowserLifecycle
import handlers.updateWeatherLocation

import link.BrowserDelegate
import link.FragmentHolder
import link.WebViewCallback

import adapters.MarqueeAdapter
import adapters.ShortCutAdapterCallback
import adapters.ShortCutClickListener

import component.AddEntryClickListener

import location.LocationCallback

import config.BrowserConfig

import hotsearch.HotSearch

import theme.ThemeUtils

import observer.CommonTopBottomObserver

import utils.DensityUtils

import logging.AppLog

import app.adhelper.NumberUtils

import args.StringArgument

import state.ProgressInfo

import di.Scope

import scopes.FragmentScopeFactory

import java.util.ArrayList

import kotlin.math.min

class BrowserFragment : Fragment(), WebViewCallback, FragmentHolder, AddEntryClickListener,
    ShortCutClickListener, ShortCutAdapterCallback, LocationCallback {
    lateinit var binding: FragmentBrowserBinding

    var webView: RocketWebView? = null
    lateinit var browserDelegate: BrowserDelegate

    var currentIcon: Bitmap? = null

    var lastIcon: Bitmap? = null

    var backHandled: Boolean = false

    var confirmDialog: ConfirmWithCheckboxDialog? = null

    lateinit var pagerGridLayoutManager: PagerGridLayoutManager
    lateinit var shortCutEntryAdapter: ShortCutEntryAdapter
    var editSnackbar: Snackbar? = null
    var dialog: Dialog? = null

    lateinit var baiduMarqueeAdapter: MarqueeAdapter
    lateinit var toutiaoMarqueeAdapter: MarqueeAdapter
    lateinit var weiboMarqueeAdapter: MarqueeAdapter

    var mUrl: String by StringArgument

    /**
     * NONE skips synchronization, so these view models must be read from a single thread.
     */
    val browserViewModel: BrowserViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelFactory<BrowserViewModel>(this, OwnerProducer(this, 0), 0)
    )

    val interstitialAdViewModel: InterstitialAdViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelFactory<InterstitialAdViewModel>(this, OwnerProducer(this, 1), 1)
    )

    val favoriteStateViewModel: FavoriteStateViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelFactory<FavoriteStateViewModel>(this, OwnerProducer(this, 3), 3)
    )

    val pageModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelFactory<Any>(this, OwnerProducer(this, 2), 2)
    )

    /**
     * Resolved at construction; the cast throws if the property is not a String.
     */
    val hotSearchUrl: String = NumberUtils.injector(this).getProperty("hotSearchUrl") as String

    var currentTitle: String? = "首页"

    val injectedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectProvider(this, 1))

    /**
     * Height is recomputed only on insert and remove; item changes and moves keep the current
     * height.
     */
    val autoHeightObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateRecyclerHeight()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateRecyclerHeight()
        }
    }

    val networkListener = CommonTopBottomObserver(this, 3)

    /**
     * registerForActivityResult must run while the fragment is being created, which is why it is a
     * property initializer.
     */
    val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScanResultHandler(this))

    override val scope: Scope by lazy(FragmentScopeFactory(this, true))

    override fun onLocationResult(
        lat: Double,
        lng: Double,
        province: String?,
        locationDetails: String?,
        cityCode: String,
        city: String?
    ) {
        lifecycleScope.launch { updateWeatherLocation(this@BrowserFragment, city, cityCode, lng, lat) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException if the host Activity does not implement BrowserDelegate;
        // browserDelegate stays unset in that case.
        check(context is BrowserDelegate) { "activity must implement BrowserDelegate" }
        browserDelegate = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBrowserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        f.G(binding.btnSearch, BrowserClickHandler(this@BrowserFragment, 22))
        f.G(binding.textSearch, BrowserClickHandler(this@BrowserFragment, 23))
        f.G(binding.btnAction, BrowserClickHandler(this@BrowserFragment, 24))
        f.G(binding.btnCollect, BrowserClickHandler(this@BrowserFragment, 25))

        baiduMarqueeAdapter = MarqueeAdapter(this@BrowserFragment)
        toutiaoMarqueeAdapter = MarqueeAdapter(this@BrowserFragment)
        weiboMarqueeAdapter = MarqueeAdapter(this@BrowserFragment)

        binding.marqueeView1.setAdapter(baiduMarqueeAdapter)
        binding.marqueeView2.setAdapter(toutiaoMarqueeAdapter)
        binding.marqueeView3.setAdapter(weiboMarqueeAdapter)

        f.G(binding.textSource1, BrowserClickHandler(this@BrowserFragment, 26))
        f.G(binding.btnMore1, BrowserClickHandler(this@BrowserFragment, 27))
        f.G(binding.textSource2, BrowserClickHandler(this@BrowserFragment, 28))
        f.G(binding.btnMore2, BrowserClickHandler(this@BrowserFragment, 29))
        f.G(binding.textSource3, FragmentClickHandler(this@BrowserFragment))

        f.G(binding.btnMore3, BrowserClickHandler(this@BrowserFragment, 20))
        f.G(binding.btnScan, BrowserClickHandler(this@BrowserFragment, 21))

        shortCutEntryAdapter = ShortCutEntryAdapter(this).apply { registerAdapterDataObserver(autoHeightObserver) }

        binding.recyclerView.adapter = shortCutEntryAdapter

        // 3 行，每行 5 个
        PagerGridLayoutManager.B = true
        pagerGridLayoutManager =
            PagerGridLayoutManager(3, 5).apply { w = true }

        binding.dotIndicator.pager = PagerGridController(this@BrowserFragment)
        binding.recyclerView.layoutManager = pagerGridLayoutManager

        openUrl(mUrl, false)

        viewLifecycleOwner.lifecycleScope.launch { collectBrowserLifecycle(this@BrowserFragment) }
        AdManager.loadFeedAd(requireActivity(), binding.feedAdContainer)
    }

    override fun onStart() {
        super.onStart()
        AppLog.debug("RocketBrowser", "BrowserFragment onStart")
        startMarquees()
        ThemeUtils.getInstance(requireContext()).apply {
            addListener(networkListener)
            // Pushes the current state at once, so the UI does not wait for the next change.
            networkListener.onStateChanged(currentState)
        }
    }

    override fun onPause() {
        super.onPause()
        AppLog.debug("RocketBrowser", "BrowserFragment onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLog.debug("RocketBrowser", "BrowserFragment onResume")
    }

    override fun onStop() {
        super.onStop()
        AppLog.debug("RocketBrowser", "BrowserFragment onStop")
        stopMarquees()
        // This removal pairs with the addListener in onStart, so the listener is held only while
        // the fragment is started.
        ThemeUtils.getInstance(requireContext()).removeListener(networkListener)
    }

    val coordinatorVisibleState = MutableStateFlow(false)
    val canGoForwardState = MutableStateFlow(false)
    val progressState = MutableStateFlow(ProgressInfo)
    val shareUrlState = MutableStateFlow(Pair("", ""))

    val lazyDependency by lazy(LazyDependencyFactory(this, 0))

    init {
        lazy(LazyDependencyFactory(this, 7))
        ArrayList<Any>()
    }

    // 返回键：编辑提示条显示时先退出编辑模式；WebView 能后退就后退，网页仍显示则关闭网页，否则结束 Activity
    fun handleBackPressed() {
        // Order matters: leaving edit mode comes first, then WebView history, then closing the
        // page, and only then finishing the Activity.
        val snackbarShown = editSnackbar?.isShown ?: false
        when {
            snackbarShown -> {
                shortCutEntryAdapter.setEditMode(false)
                editSnackbar?.dismiss()
            }

            webView != null -> when {
                // WebView 能后退则后退
                webView!!.canGoBack() -> {
                    webView!!.goBack()
                    backHandled = true
                }
                // 网页仍在显示则关闭网页
                binding.coordinatorLayout.visibility == View.VISIBLE -> {
                    closeWebPage()
                    backHandled = true
                }
                else -> requireActivity().finish()
            }
            else -> requireActivity().finish()
        }
    }

    fun startSearch(query: String?) {
        val intent = Intent(activity, BrowserActivity::class.java).apply {
            action = "RBSearch"
            putExtra(SearchManager.QUERY, query)
            putExtra("RBOpenUrlInNewTab", false)
            putExtra("RBClearHistory", true)
            putExtra("RBRequestLoadAd", true)
        }
        startActivity(intent)
    }

    fun openUrl(url: String, clearHistory: Boolean) {
        // A blank URL returns before any state is touched: no WebView is created and the visible
        // state is left as it was.
        if (url.isBlank()) return

        // The WebView is created once on first use and reused for every later URL until onDestroy.
        if (webView == null) {
            webView = RocketWebView(
                requireContext(), browserViewModel.pageStateFlow.value as BrowserConfig
            ).apply { setWebViewCallback(this@BrowserFragment) }
            webView?.setBrowserDelegate(browserDelegate)
            val layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
            // ScrollingViewBehavior places the WebView below the AppBarLayout and scrolls with it.
            layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
            webView?.run { binding.coordinatorLayout.addView(this, layoutParams) }
        }

        mUrl = url
        shareUrlState.value = Pair("复制当前网址", url)
        binding.coordinatorLayout.visibility = View.VISIBLE
        // The clear-history flag has to be set before loadUrl so that it applies to this load.
        webView?.setClearHistory(clearHistory)
        webView?.loadUrl(url)
        binding.btnCollect.visibility = View.INVISIBLE
        coordinatorVisibleState.value = (binding.coordinatorLayout.visibility == View.VISIBLE)
        // This is read right after loadUrl is issued, so it reflects the history at that moment.
        canGoForwardState.value = if (webView != null) webView?.canGoForward() ?: false else false
    }

    fun closeWebPage() {
        // Title and icon are reset even when the page is already hidden, so a later favorite never
        // carries a stale title or icon.
        currentTitle = "首页"
        currentIcon = null
        if (View.GONE == binding.coordinatorLayout.visibility) return
        backHandled = true
        binding.coordinatorLayout.visibility = View.GONE
        webView?.stopLoading()
        coordinatorVisibleState.value = false

        // Forward stays enabled while the WebView still holds any history entry, so the closed
        // page can be reopened.
        canGoForwardState.value = if (webView != null && webView?.copyBackForwardList()?.size!! > 0) {
            true
        } else {
            false
        }
    }

    fun onHotSearchItemClick(item: HotSearch) {
        startSearch(item.keyword)
    }

    override fun onTextReceived(text: String?) {}

    override fun onEvent() {}

    /**
     * Every flag defaults to false, so callers pass only the tab to select and the rest are
     * cleared. Views missing from the layout are skipped.
     */
    fun updateHotTabSelection(hot: Boolean = false, toutiao: Boolean = false, zhihu: Boolean = false) {
        binding.root.findViewById<QMUIAlphaTextView>(R.id.btn_hot)?.isSelected = hot
        binding.root.findViewById<QMUIAlphaTextView>(R.id.btn_toutiao)?.isSelected = toutiao
        binding.root.findViewById<QMUIAlphaTextView>(R.id.btn_zhihu)?.isSelected = zhihu
    }

    private fun updateRecyclerHeight() {
        val itemCount: Int = shortCutEntryAdapter.listSize
        // Row count is items / 5 + 1, capped at 3, so the pager shows one to three rows of 84dp
        // each. Examples: 0 items gives 1 row (84dp); 4 gives 1; 5 gives 2 (168dp); 12 gives 3; 40
        // still gives 3 (252dp).
        val rowCount: Int = min(itemCount / 5 + 1, 3) // 每行 5 个，最多 3 行
        val eachRowHeightPx: Int = DensityUtils.dpToPx(this, 84)
        val totalHeight = eachRowHeightPx * rowCount
        binding.recyclerView.updateLayoutParams { height = totalHeight }
        // The adapter and its observer are set up before the layout manager is assigned in
        // onViewCreated, so an early insert must not touch the layout manager.
        if (::pagerGridLayoutManager.isInitialized) {
            pagerGridLayoutManager.q(rowCount)
        }
    }

    fun toggleFavorite() {
        val isFavorite = binding.btnCollect.isSelected
        // The button's selected state is taken as the current favorite state.
        if (isFavorite) {
            favoriteStateViewModel.deleteFavorite()
            d.n0(this, "取消收藏", 0, 0L, 14)
        } else {
            // A null title is stored as an empty string.
            favoriteStateViewModel.addFavorite(currentTitle ?: "", currentIcon)
            d.n0(this, "收藏成功", 0, 0L, 14)
        }
    }

    fun reloadPage() {
        webView?.reload()
    }

    fun startMarquees() {
        // binding is lateinit, so this check avoids an UninitializedPropertyAccessException when
        // called before onCreateView.
        if (!::binding.isInitialized) return
        binding.marqueeView1.startFlipping()
        binding.marqueeView2.startFlipping()
        binding.marqueeView3.startFlipping()
    }

    fun stopMarquees() {
        if (!::binding.isInitialized) return
        binding.marqueeView1.stopFlipping()
        binding.marqueeView2.stopFlipping()
        binding.marqueeView3.stopFlipping()
    }

    override fun onDestroy() {
        // Callbacks are detached before destroy so the WebView no longer calls back into this
        // fragment.
        webView?.run {
            setBrowserDelegate(null)
            setWebViewCallback(null)
            destroy()
        }
        // The adapter exists only if onViewCreated ran.
        if (::shortCutEntryAdapter.isInitialized) {
            shortCutEntryAdapter.unregisterAdapterDataObserver(autoHeightObserver)
        }
        super.onDestroy()
    }

    companion object
}
