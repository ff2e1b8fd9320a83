package ad.manager

import app.report.EmptyCpmReport
import app.report.EmptyCpmReportDefault

/**
 * A failed load is only logged, so init goes on without the loop config.
 */
internal suspend fun loadAdLoopConfigSuspend() {
    AdLogger.log("CJAdSdk.Init", "start to loadAdLoopConfig ")
    val repository: IEmptyCpmReport = RepositoryProvider.get()
    val errorHandler = EmptyCpmReportDefault(null)
    val result: Any = AdSdkHelper.requestWithDispatcher(EmptyCpmReport(repository, null), errorHandler)
    // Results that are neither success nor error are dropped without a log.
    if (result is LoadSuccessState) {
        AdLogger.log("CJAdSdk.Init", "loadAdLoopConfig success")
    } else if (result is LoadErrorState) {
        val state = result as LoadErrorState
        AdLogger.log("CJAdSdk.Init", "loadAdLoopConfig error, code " + state.error.code + ", msg " + state.error.message)
    }
}
