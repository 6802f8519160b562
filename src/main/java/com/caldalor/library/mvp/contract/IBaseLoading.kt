package com.caldalor.library.mvp.contract

interface IBaseLoading {

    fun showLoading() {}

    fun hideLoading() {}

    fun showErrorMsg(msg: String) {}
}
