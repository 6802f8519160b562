/*
 * Generic single-method callback interface delivering one value of type T to onListener.
 */
package com.caldalor.library.net

interface NormalListener<T> {
    fun onListener(t:T)
}
