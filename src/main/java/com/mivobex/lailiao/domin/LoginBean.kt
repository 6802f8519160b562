package com.mivobex.lailiao.domin

/**
 * Answer of a third-party login; token is the session token of the logged-in user.
 */
data class LoginBean(
    val token: String?
)
