/*
 * Holder class; num starts at zero until it is set.
 */
package com.mivobex.lailiao.domin

/**
 * Number of users online.
 */
class OnLineNum {
    var num: Int = 0
}
