/*
 * Runs one fixed click action chosen by the mode passed at construction. The Any? overload casts
 * its argument to View and delegates to the View overload, which switches on mode. The actions are
 * opening favorites, loading a page URL built from the fragment's channel and an index, asking for
 * camera permission before scanning, navigating home, refreshing when online, or adding to
 * favorites. Page loads for modes 20, 26, 27 and the fallback also show the header; mode 12 does
 * not.
 */
package app.browser.handlers

import android.view.View
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.setVisible
import network.NetworkState
import com.permissionx.guolindev.PermissionX

// One callback per mode: item modes open the clicked entry, the other modes handle view clicks.
class BrowserClickHandler(private val fragment: BrowserFragment, private val mode: Int) : (Any?) -> Unit {

    /**
     * Any mode not listed here takes the else branch with page index 5.
     */
    fun invoke(view: View) {
        when (mode) {
            0, 19 -> {
                val context = fragment.requireContext()
                ActivityLauncher.openFavorites(1, context)
            }

            12 -> {
                fragment.openPage(BrowserFragment.buildPageUrl(fragment.channel, 0), true)
            }

            20 -> {
                fragment.openPage(BrowserFragment.buildPageUrl(fragment.channel, 1), true)
                fragment.headerController().setVisible(true)
            }

            21 -> {
                val context = fragment.requireContext()
                // The explanation dialog is stored on the fragment as permissionDialog and shown
                // before PermissionX starts the camera request.
                util.DialogUtils.messageDialog(
                    context,
                    "\u76f8\u673a\u6743\u9650",
                    "\u83b7\u53d6\u76f8\u673a\u6743\u9650\u662f\u4e3a\u4e86\u5b9e\u73b0\u626b\u4e00\u626b\u529f\u80fd"
                ).also { fragment.permissionDialog = it }.show()
                val request = PermissionX.init(fragment).permissions("android.permission.CAMERA")
                request.explainReasonCallback = PermissionReasonAndHttpLogger(15)
                // The request outcome is handled by a ScanResultHandler bound to this fragment.
                request.request(ScanResultHandler(fragment))
            }

            // Both home modes cast browserDelegate to BrowserActivity, so any other delegate type
            // throws ClassCastException; mode 22 passes true and mode 23 passes false.
            22 -> {
                (fragment.browserDelegate as BrowserActivity).navigateHome(true)
            }

            23 -> {
                (fragment.browserDelegate as BrowserActivity).navigateHome(false)
            }

            24 -> {
                // Reads the connection state's current value once; when offline, a toast is shown
                // instead of the refresh.
                if (NetworkState.connected.value) {
                    fragment.refreshContent()
                } else {
                    util.ToastUtils.show(fragment, "\u7f51\u7edc\u4e0d\u7ed9\u529b")
                }
            }

            25 -> fragment.addToFavorites()

            26, 27 -> {
                fragment.openPage(BrowserFragment.buildPageUrl(fragment.channel, 4), true)
                fragment.headerController().setVisible(true)
            }

            else -> {
                fragment.openPage(BrowserFragment.buildPageUrl(fragment.channel, 5), true)
                fragment.headerController().setVisible(true)
            }

        }
    }

    /**
     * Every mode expects a View. An argument of the wrong type throws ClassCastException.
     */
    override fun invoke(o: Any?) {
        invoke(o as View)
    }
}
