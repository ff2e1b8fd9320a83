/*
 * Turns one browser menu or toolbar operation, picked by actionId at construction, into a callback
 * that takes an untyped value. invoke(value) casts that value to what its branch needs: a View for
 * ids 1 to 6, which go on to the invoke(view) overload, a Number for 9, a SelectedItem for 16, and
 * a Dialog for every other id except 0. Both overloads reach the current tab through
 * currentBrowserFragment and read the lateinit web view through initializedWebView. A value of the
 * wrong type makes the cast throw.
 */
package app.browser.handlers

import android.app.Dialog
import android.content.res.Configuration
import android.view.View
import ad.manager.AdManager
import model.SelectedItem
import app.dialog.MenuBuilder
import app.dialog.MenuIcons
import logging.AppLog
import com.mivovex.android.rocketbrowser.browser.web.RocketWebView
import com.mivovex.android.rocketbrowser.dialog.MenuBottomSheet
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment
import com.csxx.cbrowser.R

class BrowserMenuAction(
    private val activity: BrowserActivity,
    private val actionId: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> {
        // 以共享元素动画打开标签页预览
        val transaction = activity.supportFragmentManager.beginTransaction()
        // Fragment shared-element transitions need reordering allowed, so the tab switcher view
        // can animate into the preview. The back-stack entry lets Back close the preview again.
        transaction.setReorderingAllowed(true)
        val sharedView = activity.binding.tabSwitcher
        transaction.addSharedElement(sharedView, sharedView.transitionName)
        transaction.addToBackStack(null)
        transaction.replace(R.id.full_fragment_container, TabPreviewFragment())
        // This commits even after the activity's state is saved. The cost is that the preview
        // transaction may be lost if the activity is later recreated.
        transaction.commitAllowingStateLoss()
    }
            // Each id from 1 to 6 has its own branch in invoke(view), so that overload's else
            // branch runs only when it is called directly with another id.
            1, 2, 3, 4, 5, 6 -> invoke(value as View)
            9 -> {
        // Any Number is accepted and truncated, e.g. 14.7 becomes 14.
        val intValue = (value as Number).toInt()
        when (actionId) {
            9 -> {
                AppLog.d("RocketBrowser", "font size update to $intValue")
                activity.browserViewModel.setFontSize(intValue)
            }
            else -> {
                activity.browserViewModel.setNoImageMode(intValue)
                util.ToastUtils.show(activity, "已开启无图模式")
            }
        }
    }
            16 -> {
        // A null selection is ignored; otherwise the user agent is switched by the item's id and
        // the item's name appears in the toast.
        val item = value as SelectedItem?
        if (item != null) {
            activity.browserViewModel.setUserAgent(item.id)
            util.ToastUtils.show(activity, "UA已切换到【${item.name}】")
        }
    }
            else -> {
        // This is reached as the confirm action of the dialog shown by BrowserActivityAction id 0.
        // After dismissing it, the reward video request carries BrowserActivityAction id 5, which
        // shows a toast and reloads the search engine.
        val dialog = value as Dialog
        dialog.dismiss()
        AdManager.loadRewardVideoAd(10, activity, BrowserActivityAction(activity, 5), null)
    }
        }
    }

    fun invoke(view: View) {
        when (actionId) {
            1 -> {
        currentBrowserFragment()?.goBack()
    }
            6 -> {
        // Starts the ad-removal chain by passing BrowserActivityAction id 0, whose branch shows
        // the ad-block confirm dialog, to the reward video request.
        AdManager.loadRewardVideoAd(10, activity, BrowserActivityAction(activity, 0), null)
    }
            2 -> {
        currentBrowserFragment()?.let { fragment ->
            val binding = fragment.binding
            val isCoverVisible = binding.coordinatorLayout.visibility == View.GONE
            // While the page layout is hidden, forward re-shows the current page instead of
            // navigating, and back is then marked possible; a tab with no web view has no page.
            if (isCoverVisible && initializedWebView(fragment) != null) {
                fragment.binding.coordinatorLayout.visibility = View.VISIBLE
                fragment.canGoBackState.value = true
                fragment.canGoForwardState.value = fragment.webView!!.canGoForward()
                fragment.isWebPageShown = true
            }
            else if (initializedWebView(fragment)?.canGoForward() == true){
                // The non-null assertions hold here because initializedWebView has just returned
                // this same web view as non-null. Forward state is read again after navigating.
                fragment.webView!!.goForward()
                fragment.canGoBackState.value = true
                fragment.canGoForwardState.value = fragment.webView!!.canGoForward()
                fragment.isWebPageShown = true
            }
        }
    }
            3 -> {
        val builder = MenuBuilder(activity)
        builder.itemClickListener = activity
        builder.checkedChangeListener = activity
        builder.host = activity
        builder.spanCount = 5
        builder.rowCount = 2
        // The spacing is 24dp converted to pixels and truncated, e.g. a density of 2.625 gives 63
        // px.
        builder.itemSpacing = (24 * activity.resources.displayMetrics.density).toInt()
        MenuBuilder.addItem(builder, R.id.menu_id_favorites, R.string.menu_item_favorites,
            R.attr.app_skin_state_menu_icon_favorites)
        MenuBuilder.addItem(builder, R.id.menu_id_explorer, R.string.menu_item_explorer,
            R.attr.app_skin_state_menu_icon_explorer)
        MenuBuilder.addSeparator(builder)
        MenuBuilder.addItem(builder, R.id.menu_id_dark_mode, R.string.menu_item_dark_mode,
            R.attr.app_skin_state_menu_icon_dark_mode)
        MenuBuilder.addItem(builder, R.id.menu_id_refresh, R.string.menu_item_refresh,
            R.attr.app_skin_state_menu_icon_refresh)
        MenuBuilder.addItem(builder, R.id.menu_id_exit, R.string.menu_item_exit, R.attr.app_skin_state_menu_icon_exit)
        MenuBuilder.addItem(builder, R.id.menu_id_no_image, R.string.menu_item_no_image,
            R.attr.app_skin_state_menu_icon_no_image_mode)
        MenuBuilder.addCheckableItem(builder, R.id.menu_id_privacy_mode, R.string.menu_item_privacy_mode,
            R.attr.app_skin_state_menu_icon_privacy_mode)
        MenuBuilder.addCheckableItem(builder, R.id.menu_id_lock_portrait, R.string.menu_item_lock_portrait,
            R.attr.app_skin_state_menu_icon_lock_portrait)
        MenuBuilder.addItem(builder, R.id.menu_id_clear_cache, R.string.menu_item_clear_cache,
            R.attr.app_skin_state_menu_icon_clear_cache)
        MenuBuilder.addItem(builder, R.id.menu_id_ua_setting, R.string.menu_item_ua, R.attr.app_skin_state_menu_icon_ua)
        MenuBuilder.addItem(builder, R.id.menu_id_font, R.string.menu_item_font, R.attr.app_skin_state_menu_icon_font)
        MenuBuilder.addItem(builder, R.id.menu_id_windows, R.string.menu_item_windows,
            R.attr.app_skin_state_menu_icon_windows)
        // A new sheet replaces the previous one on every open, so all the checked, pinned and
        // selected states below are recomputed each time.
        activity.menuBottomSheet = MenuBottomSheet(activity, builder)

        val browserFragment = currentBrowserFragment()
        // This is true only when there is a current BrowserFragment whose web view is initialized
        // and whose page layout is visible. Combined with isBrowsing, it gates the page-related
        // items.
        val isCoverVisible = if (browserFragment!= null) {
            browserFragment.let { initializedWebView(it) != null && it.binding.coordinatorLayout.visibility == View.VISIBLE }
        } else {
            false
        }
        activity.menuBottomSheet.let {
            it.setItemChecked(R.id.menu_id_lock_portrait, activity.browserViewModel.lockPortrait.value)
            it.setItemPinned(R.id.menu_id_no_image, activity.browserViewModel.noImageMode != 0 )
            it.setItemSelected(R.id.menu_id_collect, activity.isBrowsing && isCoverVisible)
            it.setItemChecked(R.id.menu_id_collect, activity.isBrowsing && isCoverVisible && activity.isCollected)
            it.setItemSelected(R.id.menu_id_refresh, activity.isBrowsing && isCoverVisible)
            it.setItemSelected(R.id.menu_id_save_page, activity.isBrowsing && isCoverVisible)
            it.setItemChecked(R.id.menu_id_reader_mode, activity.browserViewModel.readerMode)
            it.setItemChecked(R.id.menu_id_privacy_mode, activity.browserViewModel.isPrivacyMode())
            // Dark mode is pinned when the setting is 1, or when it is 2 and the system
            // configuration reports night mode.
            it.setItemPinned(R.id.menu_id_dark_mode, activity.browserViewModel.darkModeSetting() == 1
                    || (activity.browserViewModel.darkModeSetting() == 2 && activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
            )
            it.avatarUrl =activity.userInfo?.avatar
            it.userName = activity.userInfo?.nickname
            // With no userInfo, the sheet treats the user as logged out.
            it.isLoggedOut = activity.userInfo?.isGuest ?: true
            // The pager returns to its first page before the sheet is shown.
            it.pagerLayoutManager.scrollToPagerIndex(0)
            it.show()
        }
    }
            4 -> {
        activity.onNavigationAction()
    }
            5 -> {
        currentBrowserFragment()?.showHome()
    }
            else -> {
        // This fallback loads a fixed page in the current tab.
        currentBrowserFragment()?.loadUrl("https://top.baidu.com/board?tab=novel", true)
    }
        }
    }

    /**
     * Returns null when there is no current tab. A current tab that is not a BrowserFragment makes
     * the cast throw.
     */
    private fun currentBrowserFragment(): BrowserFragment? =
        activity.tabManager.currentTab() as BrowserFragment?

    // webView 是 lateinit，未初始化时返回 null
    private fun initializedWebView(fragment: BrowserFragment): RocketWebView? =
        try { fragment.webView } catch (e: UninitializedPropertyAccessException) { null }
}
