package com.mivobex.lailiao.module.im.bean

/**
 * A user's profile and media shown during a call.
 */
class ImUserInfoMediaBean(
    val userId: String?,
    val nickname: String?,
    val iconUrl: String?,
    val videoUrl: String?
)
