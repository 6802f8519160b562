/*
 * Every view method has an empty default, so implementers override only what they display.
 * netCallback turns a lambda into a NetCallback: the answer goes to the lambda and a failure to
 * showErrorMsg, which does nothing unless overridden.
 */
package com.caldalor.library.mvp.contract

import com.caldalor.library.net.NetCallback

interface IBaseLoading {

    fun showLoading() {}

    fun hideLoading() {}

    fun showErrorMsg(msg: String) {}
}

/**
 * A request callback that hands the answer to onAnswer and a failure to this view's showErrorMsg.
 */
fun <T> IBaseLoading.netCallback(onAnswer: (T?) -> Unit) = object : NetCallback<T>() {
    override fun onSuccess(t: T?) = onAnswer(t)

    override fun onFailure(error: String) = showErrorMsg(error)
}
