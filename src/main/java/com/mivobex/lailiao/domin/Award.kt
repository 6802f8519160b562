/*
 * Holder class; num starts at zero until something sets it.
 */
package com.mivobex.lailiao.domin

/**
 * Turntable draws won.
 */
class Award {
    var num: Int = 0
}
