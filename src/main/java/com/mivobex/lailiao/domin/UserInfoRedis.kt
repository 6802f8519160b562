package com.mivobex.lailiao.domin

/**
 * Logged-in user's state; page tells which screen comes next: 1-3 profile steps, 4 bind phone,
 * 5 main.
 */
data class UserInfoRedis(
    val page: Int,
    val userId: String?,
    val sex: String?,
    val loginEffect: String?,
    val iconUrl: String?,
    val nickname: String,
    val mobile: String
)
