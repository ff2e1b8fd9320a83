package app.report

import org.koin.mp.KoinPlatform
import report.ReportService
import retrofit2.Retrofit

/** The ad report repository: the report API on the app's API host (the current Koin's Retrofit). */
class DialogTimerTask {
    val api: ReportService get() = KoinPlatform.getKoin().get<Retrofit>().create(ReportService::class.java)
}
