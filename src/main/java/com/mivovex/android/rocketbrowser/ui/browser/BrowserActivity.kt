package com.mivovex.android.rocketbrowser.ui.browser

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.browser.handlers.BrowserActivityBackStateCollector
import app.browser.handlers.BrowserActivityForwardStateCollector
import app.browser.handlers.OrientationSetter
import app.browser.handlers.TabCountUpdate
import callback.TabItem
import callback.TabPreviewCallback
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ActivityBrowserBinding
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserTabViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import link.BrowserDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The browser screen: one BrowserFragment per tab in fragment_container (only the current one
 * shown), the bottom bar, and full_fragment_container over everything for the tab preview. Takes
 * the intents other screens send: "RBSearch" with SearchManager.QUERY, or ACTION_VIEW with a URL;
 * "RBOpenUrlInNewTab" opens it in a new tab, "RBClearHistory" drops the tab's back history.
 */
class BrowserActivity : AppCompatActivity(), BrowserDelegate, TabPreviewCallback {
    lateinit var binding: ActivityBrowserBinding

    val viewModel: BrowserActivityViewModel by viewModels()

    val browserViewModel: BrowserViewModel by koinViewModel()

    val tabViewModel: BrowserTabViewModel by koinViewModel()

    val tabManager = TabManager()

    /** The tabs' fragments as the handlers see them. */
    inner class TabManager {
        fun currentTab(): BrowserFragment? = tabViewModel.tabs.getOrNull(tabViewModel.currentIndex)
    }

    fun tabViewModel(): BrowserTabViewModel = tabViewModel

    fun tabsViewModel(): BrowserTabViewModel = tabViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The bottom bar does what BrowserMenuAction 0, 1, 2 and 5 do (that class needs the menu
        // sheet, which is not in yet).
        binding.btnBack.setOnClickListener { tabManager.currentTab()?.goBack() }
        binding.btnForward.setOnClickListener {
            tabManager.currentTab()?.webView?.takeIf { it.canGoForward() }?.goForward()
        }
        binding.btnHome.setOnClickListener { tabManager.currentTab()?.showHome() }
        binding.tabSwitcher.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace(R.id.full_fragment_container, TabPreviewFragment())
                .commitAllowingStateLoss()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The tab preview pops first; otherwise the current tab handles back.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    tabManager.currentTab()?.handleBackPressed() ?: finish()
                }
            }
        })

        lifecycleScope.launch { BrowserActivityBackStateCollector(this@BrowserActivity).invoke(this) }
        lifecycleScope.launch { BrowserActivityForwardStateCollector(this@BrowserActivity).invoke(this) }
        // BrowserViewModel.darkMode is the lock-portrait setting (MappedFlow kind 9).
        @Suppress("UNCHECKED_CAST")
        val orientationSetter = OrientationSetter(this, null) as suspend (Any?) -> Unit
        lifecycleScope.launch { browserViewModel.darkMode.collectLatest(orientationSetter) }
        lifecycleScope.launch {
            tabViewModel.tabsFlow.collect { TabCountUpdate(this@BrowserActivity, it.size) }
        }

        if (tabViewModel.tabs.isEmpty()) addTab("")
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /** Opens the query or URL of [intent] once the tabs' views exist. */
    private fun handleIntent(intent: Intent) {
        val input = when (intent.action) {
            "RBSearch" -> intent.getStringExtra(SearchManager.QUERY)
            Intent.ACTION_VIEW -> intent.dataString
            else -> null
        }
        if (input.isNullOrBlank()) return
        if (intent.getBooleanExtra("RBOpenUrlInNewTab", false)) addTab("")
        val clearHistory = intent.getBooleanExtra("RBClearHistory", false)
        lifecycleScope.launch {
            withStarted { }
            val tab = tabManager.currentTab() ?: return@launch
            if (intent.action == "RBSearch") tab.openInput(input) else tab.openUrl(input, clearHistory)
        }
    }

    /**
     * Opens the search input for the current tab from the home page's search bar ([fromButton]:
     * its search button rather than its text). What is typed goes to openInput. The search page
     * (SearchFragment) is not in yet; a plain input dialog stands for it.
     */
    fun navigateHome(fromButton: Boolean) {
        val input = EditText(this)
        input.setSingleLine()
        AlertDialog.Builder(this)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val text = input.text.toString()
                if (text.isNotBlank()) tabManager.currentTab()?.openInput(text)
            }
            .show()
    }

    /** Adds a tab that opens [url] (the home page when blank) and shows it. */
    fun addTab(url: String) {
        val fragment = BrowserFragment()
        fragment.mUrl = url
        tabViewModel.tabs.add(fragment)
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNowAllowingStateLoss()
        showTab(tabViewModel.tabs.size - 1)
    }

    /** Shows the tab at [index] and hides the others. */
    fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabViewModel.tabs.forEachIndexed { i, tab -> if (i == index) transaction.show(tab) else transaction.hide(tab) }
        transaction.commitNowAllowingStateLoss()
        tabViewModel.setCurrentIndex(index)
        viewModel.currentTab.value = tabViewModel.tabs[index]
        tabViewModel.notifyTabsChanged()
    }

    override fun selectTab(tab: TabItem) {
        showTab(tab.id)
    }

    /** Removes the tab and shows its neighbour; with none left, TabCountUpdate adds a blank one. */
    override fun closeTab(tab: TabItem) {
        val current = tabViewModel.currentIndex
        val fragment = tabViewModel.tabs.removeAt(tab.id)
        supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        if (tabViewModel.tabs.isEmpty()) {
            tabViewModel.setCurrentIndex(-1)
            viewModel.currentTab.value = null
            tabViewModel.notifyTabsChanged()
        } else {
            val next = if (tab.id < current) current - 1 else current
            showTab(next.coerceAtMost(tabViewModel.tabs.size - 1))
        }
    }
}
