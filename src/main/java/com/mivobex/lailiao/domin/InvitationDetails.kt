package com.mivobex.lailiao.domin

/**
 * The user found by the invitation search; realFlag is true for a verified (real-person) user.
 */
data class InvitationDetails(
    val uid: String,
    val nickname: String?,
    val iconUrl: String?,
    val createTime: String?,
    val realFlag: Boolean
)
