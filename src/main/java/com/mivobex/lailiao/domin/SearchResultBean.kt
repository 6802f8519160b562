package com.mivobex.lailiao.domin

/**
 * One search hit; startFlag is true while the user is live in roomId.
 */
data class SearchResultBean(
    val userId: String,
    val dyId: String,
    val iconUrl: String?,
    val age: Int,
    val username: String,
    val startFlag: Boolean,
    val roomId: String
)
