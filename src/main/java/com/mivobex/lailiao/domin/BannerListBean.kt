package com.mivobex.lailiao.domin

/**
 * A banner as the screens route it; same fields, in the same order, as the library's BannerData.
 */
data class BannerListBean(
    val buttonUrl: String?,
    val dataPageFlag: String?,
    val durationTime: String?,
    val hrefType: String?,
    val hrefUrl: String?,
    val iconPageFlag: String?,
    val imageName: String?,
    val imageOrder: String?,
    val imageType: String?,
    val imageUrl: String?,
    val mobilePageFlag: String?,
    val sex: String?,
    val vipFlag: String?
)
