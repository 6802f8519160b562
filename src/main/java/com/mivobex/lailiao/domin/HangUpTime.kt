/*
 * Holder class; seconds starts at zero until it is set.
 */
package com.mivobex.lailiao.domin

/**
 * Seconds left before a call with too low a balance hangs up.
 */
class HangUpTime {
    var seconds: Int = 0
}
