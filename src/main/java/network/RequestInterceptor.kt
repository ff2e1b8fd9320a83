package network

import adutil.AdLogger
import okhttp3.Interceptor
import okhttp3.Response

/** The ad report client's application interceptor: logs each request it sends. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // As an application interceptor it logs once per call, before sending.
        AdLogger.d("CJAdSdk.Report", "${request.method} ${request.url}")
        return chain.proceed(request)
    }
}
