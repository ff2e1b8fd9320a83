/*
 * Declares the Retrofit calls behind the shortcut grid: loading entries and categories, adding and
 * deleting user modules, and recording bookmarks and history. Each call is a form-encoded POST
 * whose reply is wrapped in ApiResponse, and all are suspend functions that must run in a
 * coroutine.
 */
package com.mivovex.android.repository.network.api.service

import com.mivovex.android.repository.network.api.ApiResponse
import com.mivovex.android.repository.network.api.model.shortcut.ShortCutCategory
import com.mivovex.android.repository.network.api.model.shortcut.ShortCutEntry
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShortCutService {

    @FormUrlEncoded
    @POST("/browser/getFirstPageList")
    suspend fun loadAllShortCutEntry(@Field("none") none: Int = 0): ApiResponse<List<ShortCutEntry>>


    @FormUrlEncoded
    @POST("/browser/getAllModules")
    suspend fun loadAllShortCuts(@Field("none") none: Int = 0): ApiResponse<List<ShortCutCategory>>


    @FormUrlEncoded
    @POST("/browser/addUserModule")
    suspend fun addRootShortCut(
        @Field("type") type: Int,
        @Field("isRoot") isRoot: Int = 1
    ): ApiResponse<ShortCutEntry>


    /**
     * Shares the addUserModule endpoint with addRootShortCut but sends no isRoot field; when
     * categoryId is null, Retrofit leaves moduleId out of the form.
     */
    @FormUrlEncoded
    @POST("/browser/addUserModule")
    suspend fun addShortCut(
        @Field("moduleId") categoryId: Int? = null,
        @Field("type") type: Int
    ): ApiResponse<ShortCutEntry>


    @FormUrlEncoded
    @POST("/browser/delUserModule")
    suspend fun deleteShortCut(@Field("id") id: Int): ApiResponse<Unit>


    @FormUrlEncoded
    @POST("/browser/addBookMark")
    suspend fun addFavoriteShortCut(
        @Field("linkName") linkName: String? = null,
        @Field("linkUrl") linkUrl: String? = null,
        @Field("icon") icon: String? = null,
    ): ApiResponse<ShortCutEntry>


    /**
     * Takes the same Kotlin parameter names as addFavoriteShortCut but sends them as moduleName
     * and link.
     */
    @FormUrlEncoded
    @POST("/browser/addHistory")
    suspend fun addHistoryShortCut(
        @Field("moduleName") linkName: String? = null,
        @Field("link") linkUrl: String? = null,
        @Field("icon") icon: String? = null,
    ): ApiResponse<ShortCutEntry>
}
