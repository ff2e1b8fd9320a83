/*
 * Maps an integer kind to a factory function. Invoking a DependencyFactory returns one of: Unit
 * for no-op kinds, the default MMKV instance, a cache store, a SimpleDateFormat, a UUID string, an
 * ad helper, or a configured Retrofit ReportService. The top-level vals and the companion getters
 * are all instances of this one class, told apart only by kind. Callers cast them to the function
 * type they expect. The generic cast is unchecked, so a kind that does not match its cast type
 * only fails with a ClassCastException where the result is used.
 */
package app.browser.handlers

import ad.manager.BitmapDisplayUtil
import ad.manager.BusinessIdLifecycleCallbacks
import com.hncj.android.ad.core.splash.SplashAdManager
import com.tencent.mmkv.MMKV
import network.GsonHolder
import network.ReportNetworkInterceptor
import network.RequestInterceptor
import report.ReportService
import ad.manager.AdSdkInitializer
import ad.cache.MemoryCacheStore
import ad.cache.MmkvCacheStore

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Kinds 4, 5, 8, 9 and 19 to 23 fall in the Unit ranges of invoke, so these instances do nothing
 * and return Unit.
 */
val emptyAction = DependencyFactory(4)
val emptyCallback = DependencyFactory(5)
val emptyListener = DependencyFactory(8)
val emptyHandler = DependencyFactory(9)
val mmkvFactory = DependencyFactory(10)
val dateFormatHourMinute = DependencyFactory(11)
val dateFormatMonthDayTime = DependencyFactory(12)
val dateFormatDate = DependencyFactory(13)
val dateFormatSlashDate = DependencyFactory(14)
val dateFormatDateTime = DependencyFactory(15)
val dateFormatMonthDay = DependencyFactory(16)
val mmkvCacheStoreFactory = DependencyFactory(17)
val memoryCacheStoreFactory = DependencyFactory(18)
val emptyTask = DependencyFactory(19)
val emptyHook = DependencyFactory(20)
val emptyBlock = DependencyFactory(21)
val emptyFunction = DependencyFactory(22)
val emptyCommand = DependencyFactory(23)
val bitmapDisplayUtilFactory = DependencyFactory(24)
val lifecycleCallbacksFactory = DependencyFactory(25)
val uuidFactory = DependencyFactory(26)
val splashAdFactory = DependencyFactory(27)
val adSdkInitializerFactory = DependencyFactory(28)
val reportServiceFactory = DependencyFactory(29)

class DependencyFactory(val kind: Int) : () -> Any? {

    // Only kinds 11 to 16 reach this method from invoke. Kind 16, and any other kind, falls to the
    // month/day pattern. Each call returns a new instance, so callers never share one
    // SimpleDateFormat object.
    fun createDateFormat(): SimpleDateFormat {
        return when (kind) {
            11 -> SimpleDateFormat("HH:mm", Locale.CHINA)
            12 -> SimpleDateFormat("MM/dd HH:mm", Locale.CHINA)
            13 -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            14 -> SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
            15 -> SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            else -> SimpleDateFormat("MM/dd", Locale.CHINA)
        }
    }

    // Branches are checked top to bottom, and any unlisted kind builds a ReportService. That
    // includes 29, negative values and values above 29. For example, kind 7 lands in 0..9 and
    // returns Unit, while kind -1 builds a network client.
    override fun invoke(): Any? {
        return when (kind) {
            // these kinds produce no value
            in 0..9 -> Unit
            10 -> MMKV.defaultMMKV()
            11, 12, 13, 14, 15, 16 -> createDateFormat()
            17 -> MmkvCacheStore(MMKV.defaultMMKV())
            18 -> MemoryCacheStore()
            in 19..23 -> Unit
            24 -> BitmapDisplayUtil
            25 -> BusinessIdLifecycleCallbacks()
            26 -> UUID.randomUUID().toString()
            27 -> SplashAdManager()
            28 -> AdSdkInitializer
            else -> {
                // Every invoke of the ReportService kind creates a separate OkHttpClient, with its
                // own pool keeping up to 10 idle connections for 5 minutes.
                val retrofitBuilder = Retrofit.Builder()
                val builder = OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .connectionPool(ConnectionPool(10, 5L, TimeUnit.MINUTES))
                // Application interceptors run in the order they are added, so the logging
                // interceptor sees the request as RequestInterceptor passes it on.
                // ReportNetworkInterceptor runs at the network layer, after the connection is set
                // up.
                builder.addInterceptor(RequestInterceptor())
                    .addNetworkInterceptor(ReportNetworkInterceptor())
                val loggingInterceptor = HttpLoggingInterceptor(PermissionReasonAndHttpLogger(0))
                // BODY level logs headers and full request and response bodies through
                // PermissionReasonAndHttpLogger(0) for every report call.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                builder.addInterceptor(loggingInterceptor)
                retrofitBuilder.client(builder.build())
                retrofitBuilder.baseUrl("https://report-api.example/")
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
                retrofitBuilder.build().create(ReportService::class.java)
            }
        }
    }

    /**
     * The names callers give the kinds above: the MMKV instance (10), a no-op callback (8), and
     * the ad loaders' default no-op callbacks (0-3, 6).
     */
    // Getters: the top-level kinds are made after this class is first loaded.
    @Suppress("UNCHECKED_CAST")
    companion object {
        val mmkvFactory get() = app.browser.handlers.mmkvFactory as () -> MMKV
        val noOpCallback get() = emptyListener as () -> Unit
        /**
         * Each of these getters builds a new DependencyFactory on every access. Kinds 0 to 3 and 6
         * all return Unit when invoked.
         */
        val feedAdFinished get() = DependencyFactory(0) as () -> Unit
        val interstitialAdShow get() = DependencyFactory(1) as () -> Unit
        val interstitialAdFinished get() = DependencyFactory(2) as () -> Unit
        val rewardAdShow get() = DependencyFactory(3) as () -> Unit
        val rewardAdFinished get() = DependencyFactory(6) as () -> Unit
    }
}
