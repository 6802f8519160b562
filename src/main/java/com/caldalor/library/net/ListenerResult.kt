/*
 * Generic single-method callback that hands one value of type T to result.
 */
package com.caldalor.library.net

interface ListenerResult<T> {
    fun result(t: T)
}
