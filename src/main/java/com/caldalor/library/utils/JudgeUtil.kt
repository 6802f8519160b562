/*
 * Example: valid("") and valid(emptyList()) are false, while valid(0) is true, since numbers fall
 * to else.
 */
package com.caldalor.library.utils

object JudgeUtil {

    /**
     * 非空判断：null、空字符串、空集合都为 false
     */
    @JvmStatic
    fun valid(any: Any?): Boolean = when (any) {
        null -> false
        is CharSequence -> any.isNotEmpty()
        is Collection<*> -> any.isNotEmpty()
        is Map<*, *> -> any.isNotEmpty()
        is Array<*> -> any.isNotEmpty()
        else -> true
    }
}
