/*
 * Implements a function object whose kind picks what it does for the browser fragment. Kind 0
 * builds a BrowserClient for the host activity. Kind 7 builds a hot-news adapter with its
 * item-click listener attached. Every other kind runs a side effect on the fragment and returns
 * Unit: opening a PrivacyUrls page, launching the code scanner, or restarting location.
 */
package app.browser.handlers

import android.content.Intent
import app.browser.client.BrowserClient
import app.dialog.PrivacyUrls
import app.common.LocationManager as LocationHelpers
import com.mivovex.android.rocketbrowser.ui.CodeScanActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.adapter.HomeHotNewsAdapter
import app.dialog.MultiTargetClickListener

class BrowserFragmentActions(private val fragment: BrowserFragment, private val kind: Int) : () -> Any? {
    private fun runAction() {
        val host = fragment
        // Kinds 0 and 7 are never sent here, because invoke handles them itself.
        when (kind) {
            // Kinds 1 to 5 each load the URL that PrivacyUrls.url returns for urlSource and the
            // given number, then hide the bottom sheet.
            1 -> {
                host.loadUrl(PrivacyUrls.url(host.urlSource, 5), true)
                host.bottomSheet().hide(true)
                return
            }
            2 -> {
                host.loadUrl(PrivacyUrls.url(host.urlSource, 4), true)
                host.bottomSheet().hide(true)
                return
            }
            3 -> {
                host.loadUrl(PrivacyUrls.url(host.urlSource, 1), true)
                host.bottomSheet().hide(true)
                return
            }
            4 -> {
                host.loadUrl(PrivacyUrls.url(host.urlSource, 5), true)
                host.bottomSheet().hide(true)
                return
            }
            5 -> {
                host.loadUrl(PrivacyUrls.url( host.urlSource, 4), true)
                host.bottomSheet().hide(true)
                return
            }
            6 -> {
                // The scan result comes back through the fragment's scanLauncher, not through this
                // object.
                host.scanLauncher.launch(Intent(host.requireContext(), CodeScanActivity::class.java))
                return
            }
            else -> {
                // This branch is reached by any kind other than 1 to 6, for example 8 or -1 passed
                // through invoke's else branch.
                val location = LocationHelpers.instance()
                val context = host.requireContext()
                // A request still running is stopped, then the new one starts.
                LocationHelpers.instance().stopLocation()
                location.startLocation(context, host, true)
                return
            }
        }
    }

    /**
     * Callers read the result: kinds 0 and 7 return a usable object, and all other kinds return
     * Unit after runAction.
     */
    override fun invoke(): Any? {
        val host = fragment
        when (kind) {
            0 -> {

                val requireActivity = host.requireActivity()
                return BrowserClient(requireActivity)
            }
            1, 2, 3, 4, 5, 6 -> {
                runAction()
                return Unit
            }
            7 -> {
                val hotNewsAdapter = HomeHotNewsAdapter()
                // Item clicks on the new adapter go to a MultiTargetClickListener of kind 1, bound
                // to this adapter and fragment.
                hotNewsAdapter.setOnItemClickListener(MultiTargetClickListener(1, hotNewsAdapter, host))
                return hotNewsAdapter
            }
            else -> {
                runAction()
                return Unit
            }
        }
    }
}
