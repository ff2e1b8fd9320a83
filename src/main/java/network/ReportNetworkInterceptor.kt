package network

import adutil.AdLogger
import okhttp3.Interceptor
import okhttp3.Response

/** The ad report client's network interceptor: logs the status of each response. */
class ReportNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // As a network interceptor it logs each network response, redirects included.
        val response = chain.proceed(chain.request())
        AdLogger.d("CJAdSdk.Report", "${response.code} ${response.request.url}")
        return response
    }
}
