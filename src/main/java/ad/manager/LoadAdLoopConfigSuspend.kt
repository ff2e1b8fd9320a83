/*
 * Runs an EmptyCpmReport request through AdSdkHelper.runRequest and only logs the outcome; nothing
 * is returned. A result that is neither SuccessSignal nor FailureSignal passes without a log line.
 * The class lets the function be passed as a suspend block and ignores its scope argument.
 */
package ad.manager

import adresult.FailureSignal
import adresult.SuccessSignal
import adutil.AdLogger
import app.adhelper.AdSdkHelper
import app.report.AdReportRepository
import app.report.EmptyCpmReport
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadAdLoopConfigSuspend() {
    AdLogger.log("CJAdSdk.Init", "start to loadAdLoopConfig ")
    val repository: AdReportRepository = RepositoryProvider.get()
    val result: Any = AdSdkHelper.runRequest(EmptyCpmReport(repository))
    if (result is SuccessSignal) {
        AdLogger.log("CJAdSdk.Init", "loadAdLoopConfig success")
    } else if (result is FailureSignal) {
        AdLogger.log("CJAdSdk.Init", "loadAdLoopConfig error, code " + result.value.code + ", msg " + result.value.message)
    }
}

/** App's launch block for [loadAdLoopConfigSuspend]. */
internal class LoadAdLoopConfigSuspend : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadAdLoopConfigSuspend()
}
