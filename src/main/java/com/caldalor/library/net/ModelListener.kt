/*
 * in T lets a listener for a supertype, such as ModelListener<Any>, stand where a narrower one is
 * expected.
 */
package com.caldalor.library.net

interface ModelListener<in T> {

    fun onSuccess(t: T?)

    fun onFailure(error: String?)
}
