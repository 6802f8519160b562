package com.mivobex.lailiao.domin

/**
 * A recommended user shown in the new-people recommend dialog.
 */
data class IndexUserBean(
    val userId: String,
    val iconUrl: String?
)
