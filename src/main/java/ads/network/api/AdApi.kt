/*
 * Declares the Retrofit interface for the ad server: fetching ad config, reporting data and
 * fetching Douyin product lists and grids. The three POST calls each send one form field named
 * data. ServiceHolder builds the client once and hands the same AdApi to every later caller. Each
 * method returns a Call that the caller must execute or enqueue.
 */
package ads.network.api

import com.lanberia.library.ad.adapi.douyin.dto.DTODouYinCpsGrid
import com.lanberia.library.ad.adapi.douyin.dto.DTODouYinCpsList
import com.lanberia.library.ad.config.dto.DTOAdConfig
import com.lanberia.library.ad.net.data.ApiAdResponse
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 广告API
 */
interface AdApi {

    /**
     * 服务持有者
     */
    object ServiceHolder {
        /**
         * Public and mutable, so an AdApi assigned here before the first read of service is
         * returned as is, and no client is built.
         */
        @JvmField
        var instance: AdApi? = null

        @JvmStatic
        val service: AdApi
            get() {
                // The client is built only while instance is null; later reads reuse it.
                if (null == instance) {
                    val builder = OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                    // Level BODY sends full request and response bodies, headers included, to
                    // AdHttpLogger.
                    val loggingInterceptor = HttpLoggingInterceptor(AdHttpLogger::log)
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                    // Interceptors run in the order added, so this logger sees each request before
                    // the two below change it, and sees each response after they return.
                    builder.addInterceptor(loggingInterceptor)
                    builder.addInterceptor(AdRequestInterceptor())
                    builder.addInterceptor(AdCommonInterceptor())
                    val client = builder.build()
                    // The system property api.base points the client at another server, such as
                    // one on this machine in runs and tests.
                    instance = Retrofit.Builder()
                        .baseUrl(System.getProperty("api.base", "https://api.example"))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(AdApi::class.java)
                }
                return instance!!
            }
    }

    /**
     * 广告配置
     */
    @GET("/common/v3/ads/config")
    fun getAdConfig(): Call<ApiAdResponse<DTOAdConfig>>

    /**
     * 上报一些广告数据
     */
    @FormUrlEncoded
    @POST("/common/v3/data/report")
    fun reportData(@Field("data") data: String): Call<ApiAdResponse<Any>>

    /**
     * 获取抖音商品列表
     */
    @FormUrlEncoded
    @POST("/common/v3/douyin/search")
    fun searchDouYinCpsList(@Field("data") data: String): Call<ApiAdResponse<DTODouYinCpsList>>

    /**
     * 获取抖音聚合页
     */
    @FormUrlEncoded
    @POST("/common/v3/douyin/aggregate_h5")
    fun getDouYinCpsGrid(@Field("data") data: String): Call<ApiAdResponse<DTODouYinCpsGrid>>
}
