package com.mivobex.lailiao.domin

/**
 * One choice in a list popup or dialog. isSelect is written in place by the single-selection
 * dialogs.
 */
data class TabInfo(
    var name: String,
    var isSelect: Boolean
)
