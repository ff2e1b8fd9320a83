// Stand-in for the jallenia ad SDK's ad API (com.jallenia.ad.util.AdReportUtil): random local splash and
// interstitial entries from the app's API server.
package com.jallenia.ad.util

import com.jallenia.ad.SQAdManager
import com.jallenia.ad.net.InsertBean
import com.jallenia.ad.net.SplashBean
import org.koin.mp.KoinPlatform
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.QueryMap

object AdReportUtil {
    class BaseResponse<T>(val code: Int, val msg: String?, val data: T)

    interface Api {
        @GET("ad/randomAdSplash")
        suspend fun randomAdSplash(@QueryMap map: Map<String, String>): BaseResponse<SplashBean>

        @GET("ad/randomAdInsert")
        suspend fun randomAdInsert(@QueryMap map: Map<String, String>): BaseResponse<InsertBean>
    }

    val api: Api get() = KoinPlatform.getKoin().get<Retrofit>().create(Api::class.java)

    fun query(): Map<String, String> = with(SQAdManager.adConfig) {
        mapOf("projectId" to projectId, "channel" to channel, "version" to version, "appClient" to appClient)
    }
}
