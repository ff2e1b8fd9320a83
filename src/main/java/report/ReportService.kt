/*
 * Declares the ad server's report endpoints as Retrofit suspend functions. Each call posts a
 * string map as form fields and suspends until the reply is parsed into ApiResponse with the
 * payload type the method declares. The two device reports parse the payload as AdConfigBean,
 * randomFeed as FeedBean, randomLocalSplash as SplashBean, fetchEmptyLog as VideoBean, and the
 * rest as Any.
 */
package report

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.model.AdConfigBean
import com.hncj.android.ad.repository.model.FeedBean
import com.hncj.android.ad.repository.model.SplashBean
import com.hncj.android.ad.repository.model.VideoBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The ad server's report calls: form posts answered with the {code, msg, data} envelope; the device
 * reports answer with the ad switch config.
 */
interface ReportService {
    @FormUrlEncoded
    @POST("ad/reportDeviceInfo")
    suspend fun reportDeviceInfo(@FieldMap map: Map<String, String>): ApiResponse<AdConfigBean>

    /**
     * This differs from reportDeviceInfo only by its path. The caller's map decides which fields
     * are sent.
     */
    @FormUrlEncoded
    @POST("ad/reportDeviceInfoWithOaid")
    suspend fun reportDeviceInfoWithOaid(@FieldMap map: Map<String, String>): ApiResponse<AdConfigBean>

    /**
     * With ApiResponse<Any> the data field stays untyped, so callers that read it must cast it
     * themselves.
     */
    @FormUrlEncoded
    @POST("ad/reportEmptyCpm")
    suspend fun reportEmptyCpm(@FieldMap map: Map<String, String>): ApiResponse<Any>

    /**
     * The reply's data is parsed as VideoBean, unlike the untyped fetchEmpty calls that follow.
     */
    @FormUrlEncoded
    @POST("ad/fetchEmptyLog")
    suspend fun fetchEmptyLog(@FieldMap map: Map<String, String>): ApiResponse<VideoBean>

    @FormUrlEncoded
    @POST("ad/fetchEmptyConfig")
    suspend fun fetchEmptyConfig(@FieldMap map: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/fetchEmptyStats")
    suspend fun fetchEmptyStats(@FieldMap map: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/fetchEmptyStatus")
    suspend fun fetchEmptyStatus(@FieldMap map: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportOaidCpm")
    suspend fun reportOaidCpm(@FieldMap map: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportAdError")
    suspend fun reportAdError(@FieldMap map: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportAdRequest")
    suspend fun reportAdRequest(@FieldMap map: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportEvent")
    suspend fun reportEvent(@FieldMap map: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/randomFeed")
    suspend fun randomFeed(@FieldMap map: Map<String, String>): ApiResponse<FeedBean>

    @FormUrlEncoded
    @POST("ad/randomLocalSplash")
    suspend fun randomLocalSplash(@FieldMap map: Map<String, String>): ApiResponse<SplashBean>
}
