package app.report

import app.adhelper.AdSdkHelper
import org.koin.mp.KoinPlatform
import report.ReportService
import retrofit2.Retrofit

/** The ad report repository: the report API on the app's API host (the current Koin's Retrofit). */
class AdReportRepository {
    /**
     * This is a getter: each read fetches Retrofit from the current Koin and creates a new
     * service, so Koin must be started.
     */
    val api: ReportService get() = KoinPlatform.getKoin().get<Retrofit>().create(ReportService::class.java)

    /** A random local feed ad from the server: SuccessSignal(FeedBean) or FailureSignal. */
    suspend fun getRandomFeed() = AdSdkHelper.runRequest({ api.randomFeed(HashMap()) })

    /** A random local splash ad from the server: SuccessSignal(SplashBean) or FailureSignal. */
    suspend fun loadRandomLocalSplash() = AdSdkHelper.runRequest({ api.randomLocalSplash(HashMap()) })
}
