package com.mivobex.lailiao.domin

/**
 * Start-page advert: background and button images, the delay in ms before the automatic login,
 * where a button tap leads (hrefType, hrefUrl) and three page flags stored as strings.
 */
data class StartPageBean(
    val imageUrl: String?,
    val buttonUrl: String?,
    val durationTimeLong: Long,
    val hrefType: String?,
    val hrefUrl: String?,
    val dataPageFlag: Boolean?,
    val iconPageFlag: Boolean?,
    val mobilePageFlag: Boolean?
)
