/*
 * NetUtil calls isSuccess on every answer to choose between onSuccess with data and onFailure with
 * msg.
 */
package com.caldalor.library.domin

/**
 * 接口统一返回结构 {"code":200,"msg":"...","data":...}，code 为 200 表示成功
 */
data class BaseResponseMelon<T>(
    val code: Int,
    val msg: String?,
    val data: T?
) {
    fun isSuccess() = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
    }
}
