/*
 * One banner entry from CommonNet.getBanner; every field is a nullable string, so numeric-looking
 * values stay as text.
 */
package com.caldalor.library.model

data class BannerData(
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
