/*
 * NetHelper reads this object's base URL in getApi and its headers on every request.
 */
package com.caldalor.library.http

import com.caldalor.library.R
import com.caldalor.library.net.MyContentProvider

/**
 * 网络配置：服务器地址与每个请求都带上的请求头
 */
object HttpConfig {

    private var url: String? = null

    private val headers = LinkedHashMap<String, String?>()

    /**
     * 服务器地址，未设置时取字符串资源 base_url
     */
    @JvmStatic
    var baseUrl: String
        get() = url ?: MyContentProvider.applicationContext.getString(R.string.base_url)
        set(value) {
            url = value
        }

    @JvmStatic
    fun addHeader(key: String, value: String?) {
        // Locked because the OkHttp interceptor reads the map on network threads. A null value is
        // stored, but NetHelper skips it.
        synchronized(headers) { headers[key] = value }
    }

    @JvmStatic
    fun getHeaders(): Map<String, String?> = synchronized(headers) { LinkedHashMap(headers) }
}
