/*
 * Every field has a default, so the object can be built from any subset of keys; defaultFlag is
 * the only field that can change.
 */
package com.mivobex.lailiao.domin

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A coin goods cell. showType 1 is the weekly card, drawn with the weekly cell layout (item type 1).
 */
data class GoodListBean(
    val coinGoodsId: String = "",
    val goodsPrice: String = "0",
    val coinNum: String? = null,
    val goodsDesc: String? = null,
    val vipDesc: String? = null,
    val disDesc: String? = null,
    val buttonDesc: String? = null,
    val presentDesc: String? = null,
    val presentStyle: Int = 0,
    val showType: Int = 0,
    val weeklyDesc: String? = null,
    val weeklyIcon: String? = null,
    val weeklyImg: String? = null,
    val weeklyUrl: String? = null,
    var defaultFlag: Boolean = false
) : MultiItemEntity {
    /**
     * Any other showType, such as the default 0 or 2, maps to item type 0.
     */
    override fun getItemType(): Int = if (showType == 1) 1 else 0
}
