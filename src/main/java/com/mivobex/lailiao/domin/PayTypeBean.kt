/*
 * All four fields have defaults, so it can be built without any arguments.
 */
package com.mivobex.lailiao.domin

data class PayTypeBean(
    val payWayEnum: String = "",
    val payWayName: String? = null,
    val payWayIcon: String? = null,
    var defaultFlag: Boolean = false
)
