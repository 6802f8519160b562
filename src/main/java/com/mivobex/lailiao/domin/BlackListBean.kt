package com.mivobex.lailiao.domin

/**
 * One blocked user; blackUserId is the id a removal sends.
 */
data class BlackListBean(
    val blackUserId: String,
    val headImgs: String?,
    val nickname: String,
    val updateTime: String?
)
