package com.mivobex.lailiao.domin

/**
 * A gift of the send-gift dialog; coinNum is its price in coins.
 */
data class GiftBean(
    val giftId: String = "",
    val giftName: String? = null,
    val coinNum: String = "0",
    var isSelect: Boolean = false
)
