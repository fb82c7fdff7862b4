/*
 * Sends ad network log lines to the debug log under the AdHttp tag.
 */
package ads.network.api

import lib.base.core.log.LogUtils

/**
 * 广告接口的网络日志
 */
object AdHttpLogger {

    fun log(message: String) {
        LogUtils.d("AdHttp", message)
    }
}
