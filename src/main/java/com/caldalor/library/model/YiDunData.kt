/*
 * Immutable payload of the yiDun riseInfo call: one flag and two nullable ids.
 */
package com.caldalor.library.model

data class YiDunData(val riseFlag: Boolean, val riseProductId: String?, val riseBusinessId: String?)
