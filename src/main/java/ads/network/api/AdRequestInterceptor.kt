/*
 * Adds a timestamp header holding the current epoch time in milliseconds, taken when the request
 * passes this interceptor, and replaces any existing value.
 */
package ads.network.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给每个广告请求加上发出时间（毫秒）
 */
class AdRequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("timestamp", System.currentTimeMillis().toString())
            .build()
        return chain.proceed(request)
    }
}
