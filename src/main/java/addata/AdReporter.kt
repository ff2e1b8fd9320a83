package addata

import ad.manager.AdSdkInitializer
import ad.manager.RepositoryProvider
import app.adhelper.AdSdkHelper
import app.report.ReportAdError
import app.report.ReportAdRequest
import com.hncj.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.launch
import model.AdPosition
import model.EventType

/** The app's ad reporter: sends shown ads' eCPM and ad events to the report API in the background. */
object AdReporter {
    /** The SDK gives eCPM as a decimal string; an unreadable one counts as 0. */
    fun parseEcpm(ecpm: String?): Int = ecpm?.toDoubleOrNull()?.toInt() ?: 0

    /** A shown ad adds its eCPM to the running total, then reports the request. */
    fun reportEcpm(sdkName: String, position: AdPosition, ecpm: Int) {
        // The total grows before the send, so it counts even if the report fails.
        AdLocalCache.addTotalCpm(ecpm)
        // The report runs later in the background, and this returns at once.
        send { ReportAdRequest(RepositoryProvider.get(), ecpm, sdkName, position)() }
    }

    fun reportEvent(reqId: String, event: EventType, sdkName: String, position: AdPosition, ecpm: Int, errorCode: String = "0") {
        send { ReportAdError(RepositoryProvider.get(), ecpm, sdkName, position, event, reqId, errorCode)() }
    }

    /** Runs [report] off the main thread in the process scope; a failure is only logged. */
    fun send(report: suspend () -> Any?) {
        // The Job is not kept, so nothing can wait on or cancel a single report.
        AdSdkInitializer.scope.launch { AdSdkHelper.runRequest(report) }
    }
}
