package com.mivobex.lailiao.domin

/**
 * Result of the slider check page, parsed from its JSON.
 */
data class aliyunyzBean(
    val sessionId: String,
    val sig: String,
    val token: String
)
