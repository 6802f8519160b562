package com.mivobex.lailiao.domin

/**
 * A live room; an empty roomId means the user is not live.
 */
data class RoomListNewBean(
    val roomId: String?
)
