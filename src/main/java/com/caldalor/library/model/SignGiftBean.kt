/*
 * One reward entry: image, text, type and count, all nullable strings.
 */
package com.caldalor.library.model

data class SignGiftBean(
    val rewardImg: String?,
    val rewardDesc: String?,
    val rewardType: String?,
    val rewardNum: String?
)
