package com.mivovex.android.rocketbrowser.ui.browser

import android.app.SearchManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.browser.handlers.LifecycleCollector
import app.browser.handlers.BrowserMenuAction
import app.browser.handlers.OrientationSetter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.browser.handlers.BrowserActivityAction
import app.browser.handlers.BrowserActivityCallback
import app.browser.handlers.BrowserAdCollector
import app.browser.handlers.InjectProvider
import app.startup.SplashHolder
import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import com.mivovex.android.rocketbrowser.ui.RewardViewModel
import com.mivovex.android.rocketbrowser.ui.setting.BrowserSettingViewModel
import app.dialog.MenuItemActionListener
import com.mivovex.android.rocketbrowser.dialog.MenuBottomSheet
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import app.browser.handlers.TabCountUpdate
import callback.TabItem
import com.mivovex.android.repository.network.api.model.UserInfo
import callback.TabPreviewCallback
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityBrowserBinding
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserTabViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import link.BrowserDelegate
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The browser screen: one BrowserFragment per tab in fragment_container (only the current one
 * shown), the bottom bar, and full_fragment_container over everything for the tab preview. Takes
 * the intents other screens send: "RBSearch" with SearchManager.QUERY, or ACTION_VIEW with a URL;
 * "RBOpenUrlInNewTab" opens it in a new tab, "RBClearHistory" drops the tab's back history.
 */
class BrowserActivity : BaseActivity(), BrowserDelegate, TabPreviewCallback, MenuItemActionListener {
    lateinit var binding: ActivityBrowserBinding

    val viewModel: BrowserActivityViewModel by viewModels()

    val browserViewModel: BrowserViewModel by koinViewModel()

    val tabViewModel: BrowserTabViewModel by koinViewModel()

    val tabManager = TabManager()

    /** When to show an interstitial (BrowserAdCollector shows one when it turns Ready). */
    val interstitialAdViewModel: InterstitialAdViewModel by koinViewModel()

    fun interstitialAdViewModel(): InterstitialAdViewModel = interstitialAdViewModel

    /** The "watch a video to remove ads" offer (RewardAdLauncher). */
    val rewardViewModel: RewardViewModel by viewModels()

    val settingsViewModel: BrowserSettingViewModel by koinViewModel()

    /** The splash cover state (ActivityFlowCollector) and the end of an interstitial video. */
    val splashHolder: SplashHolder by lazy { InjectProvider(this, 0)() as SplashHolder }

    /** The all-files-access settings screen (BrowserActivityAction 4); on return, BrowserActivityCallback has action 3 open the file manager if granted. */
    val manageStorageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BrowserActivityCallback(this, 0))

    /** The action held back for the storage permission (BrowserActivityAction 1/2): the all-files settings first where that access is still missing (API 30+), else the file manager. */
    fun handlePendingAction() =
        BrowserActivityAction(this, if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) 4 else 3)()

    /** Whether the tab list ends with the placeholder (set by updateMultiTabFlag). */
    var multiTabFlag = false

    /** The signed-in user for the menu header (set by UserInfoSync). */
    @JvmField
    var userInfo: UserInfo? = null

    /** The menu sheet last opened from the bottom bar (BrowserMenuAction 3). */
    lateinit var menuBottomSheet: MenuBottomSheet
    /**
     * Check this before touching menuBottomSheet; reading it before the menu was first opened
     * throws.
     */
    val isMenuSheetReady: Boolean get() = ::menuBottomSheet.isInitialized

    /** Whether the current tab shows a web page rather than the home page. */
    val isBrowsing: Boolean get() = tabManager.currentTab()?.isWebPageShown == true

    /** The explanation shown while a permission request runs; closed when the answer comes. */
    var permissionDialog: android.app.Dialog? = null

    /** Whether the current page is among the favorites (the menu's collect cell). */
    var isCollected = false

    /** The tabs' fragments as the handlers see them. */
    inner class TabManager {
        /**
         * getOrNull turns an index of -1 (no tabs) or one past the end into null instead of
         * throwing.
         */
        fun currentTab(): BrowserFragment? = tabViewModel.tabs.getOrNull(tabViewModel.currentIndex)

        fun currentPage(): BrowserFragment? = currentTab()

        fun getCurrentFragment(): BrowserFragment? = currentTab()
    }

    /**
     * These accessors are aliases: getTabs and pageManager return the same TabManager, and
     * tabViewModel and tabsViewModel return the same view model.
     */
    fun getTabs(): TabManager = tabManager

    fun tabViewModel(): BrowserTabViewModel = tabViewModel

    fun browserViewModel(): BrowserViewModel = browserViewModel

    fun pageManager(): TabManager = tabManager

    fun tabsViewModel(): BrowserTabViewModel = tabViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The bottom bar: 0 tab preview, 1 back, 2 forward, 3 menu sheet, 5 home.
        util.ViewUtils.onClick(binding.tabSwitcher, BrowserMenuAction(this, 0))
        util.ViewUtils.onClick(binding.btnBack, BrowserMenuAction(this, 1))
        util.ViewUtils.onClick(binding.btnForward, BrowserMenuAction(this, 2))
        util.ViewUtils.onClick(binding.btnMenu, BrowserMenuAction(this, 3))
        util.ViewUtils.onClick(binding.btnHome, BrowserMenuAction(this, 5))
        // Shown only while RewardAdVisibilityCollector says so (RewardAdLauncher, from BrowserStartup).
        util.ViewUtils.onClick(binding.btnRewardAd, BrowserMenuAction(this, 6))

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The tab preview pops first; otherwise the current tab handles back.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    // navigateHome puts the search page on the back stack, so back pops it before
                    // the tab sees back.
                    supportFragmentManager.popBackStack()
                } else {
                    // With no current tab, back closes the screen.
                    tabManager.currentTab()?.handleBackPressed() ?: finish()
                }
            }
        })

        lifecycleScope.launch(block = LifecycleCollector(this))
        lifecycleScope.launch { interstitialAdViewModel.adState.collect { BrowserAdCollector(this@BrowserActivity).collect(it) } }
        // BrowserViewModel.darkMode is the lock-portrait setting (MappedFlow kind 9).
        @Suppress("UNCHECKED_CAST")
        val orientationSetter = OrientationSetter(this, null) as suspend (Any?) -> Unit
        // collectLatest cancels an orientation change that is still running when a newer value
        // arrives.
        lifecycleScope.launch { browserViewModel.darkMode.collectLatest(orientationSetter) }
        lifecycleScope.launch {
            tabViewModel.tabsFlow.collect { TabCountUpdate(this@BrowserActivity, it.size) }
        }

        // This is skipped when the Koin view model already holds tabs, as it can after a
        // configuration change recreates the activity.
        if (tabViewModel.tabs.isEmpty()) addTab("")
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /** Opens the query or URL of [intent] once the tabs' views exist. */
    private fun handleIntent(intent: Intent) {
        // "RBRequestLoadAd" (a search from the home page, a favorite opened) asks for an interstitial.
        if (intent.getBooleanExtra("RBRequestLoadAd", false)) interstitialAdViewModel.showCount.value++
        val input = when (intent.action) {
            "RBSearch" -> intent.getStringExtra(SearchManager.QUERY)
            Intent.ACTION_VIEW -> intent.dataString
            else -> null
        }
        // A blank query or URL opens nothing, but the ad request above has already been counted.
        if (input.isNullOrBlank()) return
        // addTab makes the new tab current at once, so the input below opens there.
        if (intent.getBooleanExtra("RBOpenUrlInNewTab", false)) addTab("")
        val clearHistory = intent.getBooleanExtra("RBClearHistory", false)
        lifecycleScope.launch {
            // This waits until the activity is at least STARTED so the tab's views exist; if it is
            // already started, it continues at once.
            withStarted { }
            // The current tab is read after the wait, so a tab switch in between changes where the
            // input goes.
            val tab = tabManager.currentTab() ?: return@launch
            // Only ACTION_VIEW input honours clearHistory; RBSearch text goes to openInput
            // instead.
            if (intent.action == "RBSearch") tab.openInput(input) else tab.openUrl(input, clearHistory)
        }
    }

    /**
     * Opens the search page (SearchFragment) over the browser from the home page's search bar
     * ([fromButton]: its search button rather than its text), with an empty query; Back or its
     * close button pops it.
     */
    fun navigateHome(fromButton: Boolean) {
        // The query property is reset before SearchFragment is created, so the page starts with an
        // empty query.
        getKoin().setProperty("query", "")
        // The back stack entry lets back pop the page. commitAllowingStateLoss also runs after
        // state is saved, but then the change can be lost on restore.
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.full_fragment_container, SearchFragment())
            .commitAllowingStateLoss()
    }

    /** The search input (BrowserMenuAction 4). */
    fun onNavigationAction() = navigateHome(false)

    /** The menu's windows cell: the tab preview, as the tab switcher opens it. */
    fun showWindowsDialog() = BrowserMenuAction(this, 0).invoke(null)

    /**
     * The menu header's avatar or name was tapped ([isLoggedOut]: a guest or no user): the login
     * screen, else the user's profile.
     */
    fun onMenuSheetClick(sheet: MenuBottomSheet, isLoggedOut: Boolean) {
        sheet.dismiss()
        startActivity(Intent(this, if (isLoggedOut) RegisterActivity::class.java else UserInfoActivity::class.java))
    }

    /** Adds a tab that opens [url] (the home page when blank) and shows it. */
    fun addTab(url: String) {
        val fragment = BrowserFragment()
        fragment.mUrl = url
        tabViewModel.tabs.add(fragment)
        // commitNow adds the fragment at once, so showTab below can show or hide it in the same
        // pass.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNowAllowingStateLoss()
        showTab(tabViewModel.tabs.size - 1)
    }

    /** Shows the tab at [index] and hides the others. */
    fun showTab(index: Int) {
        // Requires 0 <= index < tabs.size; tabs[index] below throws otherwise.
        val transaction = supportFragmentManager.beginTransaction()
        tabViewModel.tabs.forEachIndexed { i, tab -> if (i == index) transaction.show(tab) else transaction.hide(tab) }
        transaction.commitNowAllowingStateLoss()
        // The index is set before currentTab and the change notice, so listeners read the new tab.
        tabViewModel.setCurrentIndex(index)
        viewModel.currentTab.value = tabViewModel.tabs[index]
        tabViewModel.notifyTabsChanged()
    }

    override fun selectTab(tab: TabItem) {
        showTab(tab.id)
    }

    /** Removes the tab and shows its neighbour; with none left, TabCountUpdate adds a blank one. */
    override fun closeTab(tab: TabItem) {
        // Read before removal, because the new index depends on the old position.
        val current = tabViewModel.currentIndex
        // tab.id is an index into tabs; every tab after it shifts down by one.
        val fragment = tabViewModel.tabs.removeAt(tab.id)
        supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        if (tabViewModel.tabs.isEmpty()) {
            // With -1, currentTab() returns null until a tab is added.
            tabViewModel.setCurrentIndex(-1)
            viewModel.currentTab.value = null
            tabViewModel.notifyTabsChanged()
        } else {
            // Say the tabs are A,B,C,D and the current one is 2 (C). Closing 0 gives 1, still C;
            // closing 3 keeps 2, still C; closing 2 keeps 2, which is now D.
            val next = if (tab.id < current) current - 1 else current
            // The cap covers closing the last tab while it is current: with A,B,C and current 2,
            // next is 2, capped to 1, so B shows.
            showTab(next.coerceAtMost(tabViewModel.tabs.size - 1))
        }
    }
}
