/*
 * Holder class; num starts at zero and punishUserId at null.
 */
package com.mivobex.lailiao.domin

/**
 * A rule-break punishment: how many breaks so far and whose.
 */
class BreakRules {
    var num: Int = 0
    var punishUserId: String? = null
}
