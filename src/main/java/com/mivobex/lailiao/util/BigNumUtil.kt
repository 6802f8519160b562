/*
 * Parses each operand into a BigDecimal, computes, and returns plain notation without an exponent.
 * A non-numeric string throws NumberFormatException from the BigDecimal constructor.
 */
package com.mivobex.lailiao.util

import java.math.BigDecimal

/**
 * Exact arithmetic on decimal strings such as coin amounts. A null or blank value counts as 0.
 */
object BigNumUtil {

    /**
     * Surrounding whitespace is trimmed, so " 5 " reads as 5.
     */
    private fun num(value: String?): BigDecimal =
        if (value.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(value.trim())

    /** "80" + "30" = "110". */
    fun add(a: String?, b: String?): String = num(a).add(num(b)).toPlainString()

    /** -1, 0 or 1 as a is below, equal to or above b ("1.0" equals "1"). */
    fun compareTo(a: String?, b: String?): Int = num(a).compareTo(num(b))

    /** "500" * "10" = "5000". */
    fun mul(a: String?, b: String?): String = num(a).multiply(num(b)).toPlainString()
}
