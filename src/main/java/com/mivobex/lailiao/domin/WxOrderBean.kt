/*
 * Five order strings, each nullable and defaulting to null when absent.
 */
package com.mivobex.lailiao.domin

data class WxOrderBean(
    val partnerid: String? = null,
    val prepayid: String? = null,
    val noncestr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null
)
