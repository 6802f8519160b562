/*
 * Writes msg at verbose level to LogUtil under one fixed tag.
 */
package com.mivobex.lailiao.momo

import com.mivobex.lailiao.momo.logic.utils.LogUtil

/**
 * Debug log of the MoMo beauty screens.
 */
fun dLog(msg: String) {
    LogUtil.v("MoMo", msg)
}
