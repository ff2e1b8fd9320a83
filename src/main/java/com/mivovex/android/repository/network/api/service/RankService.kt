package com.mivovex.android.repository.network.api.service

import com.mivovex.android.repository.network.api.ApiResponse
import model.HotSearch
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Ranking (hot search) service on the shared Retrofit.
 */
interface RankService {

    /** The hot words of one source (4 Baidu, 5 Toutiao, 1 Weibo, ...), in rank order. */
    @FormUrlEncoded
    @POST("rank/hotSearch")
    suspend fun hotSearch(@Field("sourceType") sourceType: Int): ApiResponse<List<HotSearch>>
}
