/*
 * Hosts one browser tab: a home page with a shortcut grid, three hot-search marquees, a hot-news
 * list, weather and a feed ad, plus a single RocketWebView shown over it when a page is open.
 * openUrl attaches and shows the WebView and updates the navigation flows; closeWebPage hides it
 * and returns to home. handleBackPressed goes back in the page, closes it, or finishes the
 * activity. The flows coordinatorVisibleState, canGoBackState and canGoForwardState mirror the
 * page state for observers. The WebView lives from the first openUrl until onDestroy.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import util.ViewUtils
import util.ToastUtils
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

import com.mivovex.android.rocketbrowser.browser.web.RocketWebView
import com.mivovex.android.rocketbrowser.databinding.FragmentBrowserBinding
import com.mivovex.android.rocketbrowser.dialog.ConfirmWithCheckboxDialog
import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import com.mivovex.android.rocketbrowser.ui.browser.adapter.ShortCutEntryAdapter
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.FavoriteStateViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.ShortCutEntryViewModel
import com.csxx.cbrowser.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch


import ad.manager.AdManager
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import app.browser.handlers.BrowserClickHandler
import app.browser.handlers.LazyViewModelFactory
import app.browser.handlers.FragmentActivityProvider as OwnerProducer
import app.browser.handlers.BrowserFragmentLifecycleCollector
import app.browser.handlers.FragmentClickHandler
import app.browser.handlers.InjectProvider
import app.browser.handlers.PagerGridController
import app.browser.handlers.ScanResultHandler
import app.browser.handlers.BrowserFragmentActions as LazyDependencyFactory
import com.mivovex.android.rocketbrowser.ui.browser.adapter.HomeHotNewsAdapter
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.handlers.WeatherLocationUpdater

import link.BrowserDelegate
import link.WebViewCallback

import adapters.MarqueeAdapter
import callback.ShortCutAdapterCallback

import app.common.LocationCallback
import app.common.LocationManager
import login.LoginRepository



import browserconfig.BrowserConfig

import model.HotSearch




import logging.AppLog

import app.ui.util.DensityUtils


import args.StringArgument

import state.ProgressInfo




import java.util.ArrayList

import kotlin.math.min

import android.util.Patterns
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.SearchEngineDao
import app.data.dao.SearchEngineQuery
import model.SearchEngine
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import app.dialog.PrivacyUrls
import java.net.URLEncoder

class BrowserFragment : Fragment(), WebViewCallback, AndroidScopeComponent, ShortCutAdapterCallback,
    LocationCallback {
    /**
     * Set in onCreateView; startMarquees and stopMarquees check it is initialized because onStart
     * or onStop can run without a view.
     */
    lateinit var binding: FragmentBrowserBinding

    /**
     * Stays null until the first non-blank openUrl; handleBackPressed finishes the activity while
     * it is null.
     */
    var webView: RocketWebView? = null
    /**
     * Assigned in onAttach from the host activity, and handed to the WebView when it is created.
     */
    lateinit var browserDelegate: BrowserDelegate

    var currentIcon: Bitmap? = null

    var lastIcon: Bitmap? = null

    /**
     * Set to true whenever back handling or closeWebPage consumes the event by going back or
     * hiding the page.
     */
    var backHandled: Boolean = false

    var confirmDialog: ConfirmWithCheckboxDialog? = null

    lateinit var pagerGridLayoutManager: PagerGridLayoutManager
    lateinit var shortCutEntryAdapter: ShortCutEntryAdapter
    var editSnackbar: Snackbar? = null
    var dialog: Dialog? = null

    lateinit var baiduMarqueeAdapter: MarqueeAdapter
    lateinit var toutiaoMarqueeAdapter: MarqueeAdapter
    lateinit var weiboMarqueeAdapter: MarqueeAdapter

    /**
     * Read in onViewCreated to open the tab's first page; openUrl overwrites it with every URL it
     * loads.
     */
    var mUrl: String by StringArgument

    /**
     * The lazy view models use LazyThreadSafetyMode.NONE, so they must only be first read on one
     * thread, in practice the main thread.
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

    /**
     * Untyped on purpose of the factory call; shortCutEntryViewModel casts it on each access.
     */
    val pageModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelFactory<Any>(this, OwnerProducer(this, 2), 2)
    )

    /** The home shortcut entries (pageModel). */
    val shortCutEntryViewModel: ShortCutEntryViewModel get() = pageModel as ShortCutEntryViewModel

    /**
     * Read once from the Koin property at construction; urlSource, channel and currentUrl all
     * return this same value.
     */
    val hotSearchUrl: String = getKoin().getProperty<String>("hotSearchUrl") as String

    /**
     * The home title; closeWebPage restores it, and toggleFavorite saves whatever title is
     * current.
     */
    var currentTitle: String? = "首页"

    val injectedService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectProvider(this, 1))
    /**
     * Casts the lazily injected service on each access.
     */
    val loginRepository: LoginRepository get() = injectedService as LoginRepository

    /**
     * Only insert and remove notifications resize the shortcut grid; other adapter notifications
     * leave its height as it is.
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

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started.
     */
    val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScanResultHandler(this))

    override val scope: Scope by fragmentScope(true)
    val scanLauncher get() = startActivityLauncher

    /** The camera permission's explanation dialog, closed when the answer comes. */
    var permissionDialog: QMUIDialog? = null

    /**
     * Location arrives through LocationCallback; the weather update runs in the fragment's
     * lifecycleScope.
     */
    override fun onLocationResult(
        lat: Double,
        lng: Double,
        province: String?,
        locationDetails: String?,
        cityCode: String,
        city: String?
    ) {
        // A null city is passed as an empty string, while the city code and coordinates pass
        // through unchanged.
        lifecycleScope.launch { WeatherLocationUpdater(this@BrowserFragment, city ?: "", cityCode, lng, lat)(this) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException with this message when the host activity does not implement
        // BrowserDelegate.
        check(context is BrowserDelegate) { "activity must implement BrowserDelegate" }
        browserDelegate = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBrowserBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the home page, then opens mUrl; a blank mUrl leaves the home page showing because
     * openUrl ignores it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.onClick(binding.btnSearch, BrowserClickHandler(this@BrowserFragment, 22))
        ViewUtils.onClick(binding.textSearch, BrowserClickHandler(this@BrowserFragment, 23))
        ViewUtils.onClick(binding.btnAction, BrowserClickHandler(this@BrowserFragment, 24))
        ViewUtils.onClick(binding.btnCollect, BrowserClickHandler(this@BrowserFragment, 25))

        baiduMarqueeAdapter = MarqueeAdapter(this@BrowserFragment)
        toutiaoMarqueeAdapter = MarqueeAdapter(this@BrowserFragment)
        weiboMarqueeAdapter = MarqueeAdapter(this@BrowserFragment)

        binding.marqueeView1.setAdapter(baiduMarqueeAdapter)
        binding.marqueeView2.setAdapter(toutiaoMarqueeAdapter)
        binding.marqueeView3.setAdapter(weiboMarqueeAdapter)

        ViewUtils.onClick(binding.textSource1, BrowserClickHandler(this@BrowserFragment, 26))
        ViewUtils.onClick(binding.btnMore1, BrowserClickHandler(this@BrowserFragment, 27))
        ViewUtils.onClick(binding.textSource2, BrowserClickHandler(this@BrowserFragment, 28))
        ViewUtils.onClick(binding.btnMore2, BrowserClickHandler(this@BrowserFragment, 29))
        ViewUtils.onClick(binding.textSource3, FragmentClickHandler(this@BrowserFragment))

        ViewUtils.onClick(binding.btnMore3, BrowserClickHandler(this@BrowserFragment, 20))
        ViewUtils.onClick(binding.btnScan, BrowserClickHandler(this@BrowserFragment, 21))

        // The observer is registered before the adapter is attached, so the very first inserts
        // already size the grid.
        shortCutEntryAdapter = ShortCutEntryAdapter(this).apply { registerAdapterDataObserver(autoHeightObserver) }

        binding.recyclerView.adapter = shortCutEntryAdapter

        // 3 行，每行 5 个
        PagerGridLayoutManager.setDebug(true)
        pagerGridLayoutManager =
            PagerGridLayoutManager(3, 5).apply { setHandlingSlidingConflictsEnabled(true) }

        // The dot indicator is bound to a controller for the pager grid before the layout manager
        // is installed.
        binding.dotIndicator.pager = PagerGridController(this@BrowserFragment)
        binding.recyclerView.layoutManager = pagerGridLayoutManager

        // The home weather: BrowserFragmentActions' location kind locates, then onLocationResult
        // loads the weather.
        LazyDependencyFactory(this@BrowserFragment, 8)()

        // The hot news list: the server's hot-news rows (source 2); a tap opens the row's page.
        binding.rvHotNews.layoutManager = LinearLayoutManager(requireContext())
        // hotNewsAdapter is created lazily on this first access.
        binding.rvHotNews.adapter = hotNewsAdapter
        // Launched in the view's lifecycle, so the collection stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only HotSearch items are shown; any other element type in the list is dropped.
            browserViewModel.categoryList2.collect { hotNewsAdapter.setList(it.filterIsInstance<HotSearch>()) }
        }

        openUrl(mUrl, false)

        // Also tied to the view lifecycle, so it is cancelled together with the view.
        viewLifecycleOwner.lifecycleScope.launch { BrowserFragmentLifecycleCollector(this@BrowserFragment)(this) }
        AdManager.loadFeedAd(requireActivity(), binding.feedAdContainer)
    }

    override fun onStart() {
        super.onStart()
        AppLog.d("RocketBrowser", "BrowserFragment onStart")
        // The marquees only animate while the fragment is started; onStop stops them again.
        startMarquees()
    }

    override fun onPause() {
        super.onPause()
        AppLog.d("RocketBrowser", "BrowserFragment onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLog.d("RocketBrowser", "BrowserFragment onResume")
    }

    override fun onStop() {
        super.onStop()
        AppLog.d("RocketBrowser", "BrowserFragment onStop")
        stopMarquees()
    }

    val coordinatorVisibleState = MutableStateFlow(false)
    val canGoForwardState = MutableStateFlow(false)
    val canGoBackState = MutableStateFlow(false)
    /**
     * Seeded with the ProgressInfo object itself.
     */
    val progressState = MutableStateFlow(ProgressInfo)
    /**
     * Kept in step with the coordinator's visibility by openUrl and closeWebPage.
     */
    var isWebPageShown: Boolean = false

    // What the tab list shows of this tab; snapshot is the captured preview, recycled on close.
    var capturedBitmap: Bitmap? = null
    /**
     * snapshot and preview read the same backing field, capturedBitmap.
     */
    var isCapturing: Boolean = false
    var snapshot: Bitmap?
        get() = capturedBitmap
        set(value) { capturedBitmap = value }
    val title: String? get() = currentTitle
    val icon: Bitmap? get() = currentIcon
    val preview: Bitmap? get() = capturedBitmap
    /**
     * Holds a label and the URL to share; openUrl fills it with the current page's URL.
     */
    val shareUrlState = MutableStateFlow(Pair("", ""))

    /**
     * The first read of lazyDependency invokes the factory; later reads return the cached result.
     */
    val lazyDependency by lazy(LazyDependencyFactory(this, 0))

    init {
        lazy(LazyDependencyFactory(this, 7))
        ArrayList<Any>()
    }

    /** The home page's hot news list (BrowserFragmentActions 7). */
    val hotNewsAdapter by lazy { LazyDependencyFactory(this, 7)() as HomeHotNewsAdapter }

    // 返回键：编辑提示条显示时先退出编辑模式；WebView 能后退就后退，网页仍显示则关闭网页，否则结束 Activity
    fun handleBackPressed() {
        // A snackbar that was never created counts as not shown.
        val snackbarShown = editSnackbar?.isShown ?: false
        when {
            snackbarShown -> {
                shortCutEntryAdapter.setEditMode(false)
                editSnackbar?.dismiss()
            }

            // With no WebView yet, there is no page to go back in, so back finishes the activity.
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

    /**
     * Hands the query to BrowserActivity as a search intent with the listed extras; the query may
     * be null.
     */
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
        // A blank or whitespace-only URL changes nothing, not even mUrl or the flows.
        if (url.isBlank()) return

        // The WebView is created once on first use and reused for every later URL until onDestroy;
        // a recreated view gets it moved into its layout.
        if (webView == null) {
            webView = RocketWebView(
                requireContext(), browserViewModel.browserState.value as BrowserConfig
            ).apply { webViewCallback = this@BrowserFragment }
            webView?.browserDelegate = browserDelegate
        }
        // A View can have only one parent, so it is removed from any old parent before being added
        // to the current coordinator layout.
        if (webView?.parent !== binding.coordinatorLayout) {
            (webView?.parent as? ViewGroup)?.removeView(webView)
            val layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
            // ScrollingViewBehavior lays the WebView out below the AppBarLayout and lets the app
            // bar scroll with it.
            layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
            webView?.run { binding.coordinatorLayout.addView(this, layoutParams) }
        }

        // Updating mUrl keeps the tab's URL in step with the page being loaded.
        mUrl = url
        shareUrlState.value = Pair("复制当前网址", url)
        binding.coordinatorLayout.visibility = View.VISIBLE
        webView?.clearHistory = clearHistory
        webView?.loadUrl(url)
        // The collect button is hidden whenever a new page starts loading.
        binding.btnCollect.visibility = View.INVISIBLE
        coordinatorVisibleState.value = (binding.coordinatorLayout.visibility == View.VISIBLE)
        isWebPageShown = true
        // Back is always possible while a page is shown, since handleBackPressed can at least
        // close the page.
        canGoBackState.value = true
        // Forward reflects the WebView's history at the time of the call, before the new load has
        // finished.
        canGoForwardState.value = if (webView != null) webView?.canGoForward() ?: false else false
    }

    /**
     * Returns the tab to its home page and updates the navigation flows.
     */
    fun closeWebPage() {
        currentTitle = "首页"
        currentIcon = null
        // The title and icon are reset before this check, so they are cleared even when the page
        // was already hidden.
        if (View.GONE == binding.coordinatorLayout.visibility) return
        backHandled = true
        binding.coordinatorLayout.visibility = View.GONE
        // Loading is stopped, but the WebView keeps its history and stays attached for reuse.
        webView?.stopLoading()
        coordinatorVisibleState.value = false
        isWebPageShown = false
        canGoBackState.value = false

        // Forward becomes true whenever the WebView has any history entries, so after a page has
        // been loaded and closed it reports true.
        canGoForwardState.value = if (webView != null && webView?.copyBackForwardList()?.size!! > 0) {
            true
        } else {
            false
        }
    }

    /**
     * A tapped hot-search row is searched by its content rather than opened directly.
     */
    fun onHotSearchItemClick(item: HotSearch) {
        startSearch(item.content)
    }

    override fun onTextReceived(text: String?) {}

    override fun onEvent() {}

    /**
     * Each flag defaults to false, so passing one flag selects that tab and clears the other two;
     * missing views are skipped.
     */
    fun updateHotTabSelection(hot: Boolean = false, toutiao: Boolean = false, zhihu: Boolean = false) {
        binding.root.findViewById<QMUIAlphaTextView>(R.id.btn_hot)?.isSelected = hot
        binding.root.findViewById<QMUIAlphaTextView>(R.id.btn_toutiao)?.isSelected = toutiao
        binding.root.findViewById<QMUIAlphaTextView>(R.id.btn_zhihu)?.isSelected = zhihu
    }

    /**
     * Example: 7 shortcuts give min(7/5+1, 3) = 2 rows, 2 × 84dp high; 20 shortcuts give min(5, 3)
     * = 3 rows.
     */
    private fun updateRecyclerHeight() {
        val itemCount: Int = shortCutEntryAdapter.listSize
        val rowCount: Int = min(itemCount / 5 + 1, 3) // 每行 5 个，最多 3 行
        val eachRowHeightPx: Int = DensityUtils.dpToPx(84, requireContext())
        val totalHeight = eachRowHeightPx * rowCount
        binding.recyclerView.updateLayoutParams { height = totalHeight }
        // The observer can fire before onViewCreated assigns the layout manager, so the row count
        // is only applied once it exists.
        if (::pagerGridLayoutManager.isInitialized) {
            pagerGridLayoutManager.setRows(rowCount)
        }
    }

    /**
     * The collect button's selected state is taken as the current favorite state, and the toggle
     * flips it.
     */
    fun toggleFavorite() {
        val isFavorite = binding.btnCollect.isSelected
        if (isFavorite) {
            favoriteStateViewModel.deleteFavorite()
            ToastUtils.show(this, "取消收藏")
        } else {
            // A null title is saved as an empty string; the icon can be null.
            favoriteStateViewModel.addFavorite(currentTitle ?: "", currentIcon)
            ToastUtils.show(this, "收藏成功")
        }
    }

    fun reloadPage() {
        webView?.reload()
    }

    fun startMarquees() {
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

    fun reload() = reloadPage()
    fun refreshContent() = reloadPage()
    fun addToFavorites() = toggleFavorite()
    fun openUrl(url: String) = openUrl(url, false)

    /** Where the info pages (BrowserFragmentActions 1-5) are served: the hot-search site's pages. */
    val urlSource: String get() = hotSearchUrl

    /** The browser's menu sheet, which the info-page actions close. */
    fun bottomSheet() = SheetHandle()

    inner class SheetHandle {
        // Dismisses the menu sheet only when the host is a BrowserActivity whose sheet is ready;
        // in every other case nothing happens.
        fun hide(animate: Boolean) {
            (activity as? BrowserActivity)?.takeIf { it.isMenuSheetReady }?.menuBottomSheet?.dismiss()
        }
    }

    fun collect() = toggleFavorite()

    fun loadUrl(url: String, clearHistory: Boolean) = openUrl(url, clearHistory)

    /** Closes the search page over this tab (SearchClickHandler 0). */
    fun hideSearch() {
        // Pops synchronously, so the search page is gone by the time this returns.
        parentFragmentManager.popBackStackImmediate()
    }

    /** The home page: the web page is closed. */
    fun showHome() = closeWebPage()

    /** Back one step, as the back key does. */
    fun goBack() = handleBackPressed()

    /** What the user typed: a URL opens as it is, anything else is searched with the preferred engine. */
    fun openInput(input: String) {
        val text = input.trim()
        // Any text containing "://" is treated as a URL as it is, even if WEB_URL would reject it.
        if (text.contains("://") || Patterns.WEB_URL.matcher(text).matches()) {
            openUrl(if (text.contains("://")) text else "http://$text", false)
            return
        }
        // The engine lookup runs in a coroutine, so the page opens after openInput has already
        // returned.
        lifecycleScope.launch {
            val dao = get<SearchEngineDao>()
            // Picks one engine, the row with the highest preferred value; with no rows the query
            // yields null.
            val query = RoomSQLiteQuery.acquire("select * from search_engine order by preferred desc limit 1", 0)
            val engine = CoroutinesRoom.execute(dao.database, false, SearchEngineQuery(dao, query, 0)) as SearchEngine?
            val pattern = engine?.urlPattern ?: "https://www.baidu.com/s?wd=%s"
            // The text is URL-encoded as UTF-8, so "a b" becomes "a+b" before every %s in the
            // pattern is replaced.
            openUrl(pattern.replace("%s", URLEncoder.encode(text, "UTF-8")), false)
        }
    }

    /**
     * Callbacks are cleared before destroy so the dying WebView cannot call back into this
     * fragment.
     */
    override fun onDestroy() {
        webView?.run {
            browserDelegate = null
            webViewCallback = null
            destroy()
        }
        // Guarded because the adapter only exists once onViewCreated has run.
        if (::shortCutEntryAdapter.isInitialized) {
            shortCutEntryAdapter.unregisterAdapterDataObserver(autoHeightObserver)
        }
        super.onDestroy()
    }

    // The hot-search pages ("more" and the source names): [channel] is their base URL.
    val channel: String get() = hotSearchUrl
    val currentUrl: String get() = hotSearchUrl

    fun openPage(url: String, clearHistory: Boolean) = openUrl(url, clearHistory)

    /** The web page's header bar. */
    fun headerController(): AppBarLayout = binding.appBar
    /**
     * Returns the same app bar as headerController.
     */
    fun addressBar(): AppBarLayout = headerController()

    companion object {
        /** The hot-search page of source [id] (4 Baidu, 5 Toutiao, 1 Weibo) under [channel]. */
        fun buildPageUrl(channel: String, id: Int): String = PrivacyUrls(0).buildUrl(channel, id)
        // Uses source 1 under the given base URL.
        fun buildUrl(url: String): String = buildPageUrl(url, 1)

        /** A tab that opens [url] (the home page when blank). */
        fun createPage(url: String): BrowserFragment = BrowserFragment().apply { mUrl = url }
    }
}

/** The web page's header shown (`headerController().setVisible(true)`): the app bar expanded. */
fun AppBarLayout.setVisible(visible: Boolean) = setExpanded(visible)
