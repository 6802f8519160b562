/*
 * Three non-null strings; as a data class, its equality compares all three.
 */
package com.mivobex.lailiao.domin

data class UserInfoByTokenBean(
    val dyId: String,
    val userId: String,
    val sex: String
)
