/*
 * Stamps every ad request passing through the OkHttp chain with the app's package name and version
 * name as headers, replacing any header of the same name, before passing it on.
 */
package ads.network.api

import lib.base.common.AppContext
import lib.base.common.util.AppInfoUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 每个广告请求都带的公共头：应用包名和版本名
 */
class AdCommonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val context = AppContext.get()
        val request = chain.request().newBuilder()
            .header("package-name", context.packageName)
            .header("version-name", AppInfoUtils.getPrimaryInfo(context))
            .build()
        return chain.proceed(request)
    }
}
