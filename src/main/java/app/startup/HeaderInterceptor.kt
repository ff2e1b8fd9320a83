/*
 * Rewrites outgoing OkHttp requests along one of two paths, chosen by method and URL. For a POST
 * to the weather homeV4 address with a form body, each form field and the client identity values
 * are passed through ParamEncryptor.putParam into a map, and Gson turns that map into a JSON body
 * that replaces the form. A weather POST with any other body is sent unchanged. Every other
 * request keeps its body and gets the identity data as headers. The token and device id are
 * fetched inside runBlocking, which blocks the calling network thread.
 */
package app.startup

import android.content.Context
import android.os.Build
import channel.ChannelProvider
import channelinfo.ChannelInfo
import com.google.gson.Gson
import java.io.IOException
import java.util.HashMap
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import kotlinx.coroutines.runBlocking
import org.koin.core.scope.Scope

class HeaderInterceptor(@JvmField val scope: Scope) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val url: String = request.url.toString()
        var response: Response
        // Form posts to the weather endpoint are re-sent as a JSON body with encoded parameters
        if (request.method == "POST" && url.startsWith("https://weather-api.example/weather/homeV4")) {
            if (request.body != null && request.body is FormBody) {
                // Every field is passed requestKey except token, which gets tokenKey. Either key
                // may be null when its property is missing, unlike appClient and projectId below,
                // whose getProperty calls throw when absent.
                val properties = mapOf("requestKey" to scope.getPropertyOrNull<String>("requestKey"), "tokenKey" to scope.getPropertyOrNull<String>("tokenKey"))
                val requestKey: String? = properties["requestKey"]
                val tokenKey: String? = properties["tokenKey"]
                val param: HashMap<String, String?> = HashMap()
                val formBody: FormBody =
                    request.body as FormBody
                for (i in 0 until formBody.size) {
                    ParamEncryptor.putParam(param, url, formBody.encodedName(i), formBody.value(i),requestKey)
                }
                val token: String? = runBlocking { scope.getToken() }
                // A null or blank token is left out of the map rather than sent empty.
                if (!token.isNullOrBlank() ) {
                    ParamEncryptor.putParam(param, url, "token", token,tokenKey)
                }
                ParamEncryptor.putParam(param, url, "version", "1.2.7",requestKey)
                ParamEncryptor.putParam(param, url, "model", Build.MODEL,requestKey)
                val provider: ChannelProvider = scope.get<ChannelProvider>()
                // This cast requires the ChannelProvider binding to be a ChannelInfo; any other
                // implementation throws ClassCastException here.
                val channelInfo = provider as ChannelInfo
                ParamEncryptor.putParam(param, url, "channel", channelInfo.getChannel(),requestKey)
                ParamEncryptor.putParam(
                    param, url, "realChannel", channelInfo.getRealChannel(),requestKey
                )
                ParamEncryptor.putParam(param, url, "appClient", scope.getProperty<String>("appClient"),requestKey)
                ParamEncryptor.putParam(param, url, "projectId", scope.getProperty<String>("projectId"),requestKey)
                ParamEncryptor.putParam(
                    param, url, "deviceId", runBlocking { DeviceHelperImpl.getDeviceId() }
                ,requestKey)
                // Gson writes the map as a flat JSON object, and the body's content type becomes
                // JSON instead of form encoding.
                val requestBody: RequestBody = scope.get<Gson>().toJson(param)
                    .toRequestBody("application/json;charset=utf-8".toMediaType())
                request = request.newBuilder()
                    .post(requestBody)
                    .build()
            }
            // Proceeds with the rewritten request, or with the original one when the body was not
            // a FormBody.
            response = chain.proceed(request)
        } else {
            val builder: Request.Builder = chain.request().newBuilder()
            builder.addHeader("appClient", scope.getProperty<String>("appClient"))
            builder.addHeader("model", Build.MODEL)
            builder.addHeader("deviceId", runBlocking { DeviceHelperImpl.getDeviceId() })
            val channelName: String? = util.ChannelUtils.getChannelName(scope.get<Context>())
            // A null or blank channel name falls back to 001.
            val channel = if (channelName.isNullOrBlank()) "001" else channelName
            builder.addHeader("channel", channel)
            // Map the device manufacturer to its channel code
            var realChannel = "001"
            // Each test is a case-insensitive prefix match on Build.MANUFACTURER, checked in
            // order. For example, HUAWEI gives 004, Xiaomi gives 003 and samsung falls through to
            // 000.
            if(Build.MANUFACTURER.startsWith("huawei",ignoreCase = true)){
                realChannel= "004"
            }else if(Build.MANUFACTURER.startsWith("vivo",ignoreCase = true)){
                realChannel= "002"
            }else if(Build.MANUFACTURER.startsWith("oppo",ignoreCase = true)){
                realChannel= "001"
            }else if (Build.MANUFACTURER.startsWith("xiaomi",ignoreCase = true)){
                realChannel = "003"
            }else{
                realChannel = "000"
            }
            builder.addHeader("realChannel",realChannel )
            builder.addHeader("version", "1.2.7")
            val token: String? = runBlocking { scope.getToken() }
            if (!token.isNullOrBlank()) {
                builder.addHeader("token", token)
            }
            response = chain.proceed(builder.build())
        }
        return response
    }
}
