package com.mivobex.lailiao.module.im.bean

/**
 * A user's prices for calls and messages.
 */
class ImChargeSettingBean(
    val userId: String?,
    val videoPrice: String?,
    val voicePrice: String?,
    val msgPrice: String?
)
