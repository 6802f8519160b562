/*
 * Carries one user's coin, diamond and rmb amounts plus day and month figures, all as strings.
 */
package com.mivobex.lailiao.domin

data class MyCoinBean(
    val coinNum: String,
    val diamondNum: String,
    val rmbNum: String,
    val userId: String,
    val dayAmass: String,
    val dayRemind: String,
    val dayMax: String,
    val monthAmass: String,
    val monthRemind: String,
    val monthMax: String,
    val isShowRemind: Boolean,
    var remindContent: String
)
