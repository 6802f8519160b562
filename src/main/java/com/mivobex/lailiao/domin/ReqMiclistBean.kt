package com.mivobex.lailiao.domin

/**
 * One request to go on mic in a room.
 */
data class ReqMiclistBean(
    val reqUserId: String = "",
    val username: String? = null,
    val iconUrl: String? = null,
    var isSelect: Boolean = false
)
