/*
 * Callers receive each reply as an ApiResponse and must check isSuccessful (code 200) before using
 * data. The three register calls type data as a nullable LoginResponse, and the calls answering
 * with Unit carry only code and msg.
 */
package com.mivovex.android.repository.network.api.service

import com.mivovex.android.repository.network.api.ApiResponse
import com.mivovex.android.repository.network.api.model.LoginResponse
import com.mivovex.android.repository.network.api.model.UserInfoResponse
import com.mivovex.android.repository.network.api.model.weather.WeatherHomeBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Account and weather calls; all are form posts answered with the {code, msg, data} envelope.
 */
interface LoginService {

    /**
     * Retrofit rejects a form-encoded method with no fields, so this call posts a placeholder
     * field "none" set to 0.
     */
    @FormUrlEncoded
    @POST("login/doRegisterByGuest")
    suspend fun guestRegister(@Field("none") none: Int = 0): ApiResponse<LoginResponse?>

    @FormUrlEncoded
    @POST("login/doRegisterByMobile")
    suspend fun phoneRegister(@Field("phone") phone: String, @Field("code") code: String): ApiResponse<LoginResponse?>

    @FormUrlEncoded
    @POST("login/doRegisterByWechat")
    suspend fun wechatRegister(@Field("code") code: String): ApiResponse<LoginResponse?>

    @FormUrlEncoded
    @POST("login/sendVerifyCode")
    suspend fun sendVerifyCode(@Field("phone") phone: String): ApiResponse<Unit>

    /**
     * The reply data is a map, and the user is read from its "userInfo" key; a reply without that
     * key gives null on lookup.
     */
    @FormUrlEncoded
    @POST("user/getUserInfo")
    suspend fun getUserInfo(@FieldMap params: Map<String, String>): ApiResponse<Map<String, UserInfoResponse>>

    /**
     * The caller builds every form field in params, and only code and msg tell whether the update
     * took.
     */
    @FormUrlEncoded
    @POST("user/updateUserInfo")
    suspend fun updateUserInfo(@FieldMap params: Map<String, String>): ApiResponse<Unit>

    @FormUrlEncoded
    @POST("user/unregister")
    suspend fun unregister(@FieldMap params: Map<String, String>): ApiResponse<Unit>

    /**
     * The caller supplies the form fields in params; data is typed non-null, so read it only after
     * isSuccessful.
     */
    @FormUrlEncoded
    @POST("weather/homeV4")
    suspend fun getHomeWeatherInfo(@FieldMap params: Map<String, String>): ApiResponse<WeatherHomeBean>
}
