package app.report

import org.koin.mp.KoinPlatform
import report.ReportService
import retrofit2.Retrofit

/** The ad report repository: the report API on the app's API host, made on first use. */
class DialogTimerTask {
    val api: ReportService by lazy { KoinPlatform.getKoin().get<Retrofit>().create(ReportService::class.java) }
}
