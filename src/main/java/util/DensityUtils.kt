package util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Static helpers of the app. */
object DensityUtils {
    /** CoroutineScope.launch: [context] null for none, [start] and [mask] the default-argument filler. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** [dp] in pixels for [fragment]'s screen (app.ui.util.DensityUtils.dpToPx). */
    @JvmStatic
    fun dpToPx(fragment: Fragment, dp: Int): Int = app.ui.util.DensityUtils.dpToPx(dp, fragment.requireContext())

    /** Opens an ad's landing [url]: jump type "2" in the system browser, any other in the app's simple browser. */
    @JvmStatic
    fun jump(activity: android.app.Activity, jumpType: String, url: String) {
        // An empty URL returns before any intent or browser is opened.
        if (url.isEmpty()) return
        // Only the exact string "2" opens the system browser.
        if (jumpType == "2") {
            // ActivityNotFoundException, raised when no app handles the URL, is not caught here.
            activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
        } else {
            // Every other jump type, empty included, opens the in-app browser with null as its
            // third argument.
            app.adhelper.AdSdkHelper.openBrowser(activity, url, null)
        }
    }

    /** runBlocking over [block] (e.g. reading a stored setting for a dialog about to open). */
    @JvmStatic
    fun runBlocking(block: suspend (CoroutineScope) -> Any?): Any? = coroutine.CoroutineUtils.blockingGet(block)
}
