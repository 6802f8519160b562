/*
 * Each call gets ApiInterFace from NetHelper and runs it through NetUtil. If getApi yields null,
 * the ?. passes a null observable and startNet returns without any callback.
 */
package com.caldalor.library.net

import com.caldalor.library.model.BannerData

/**
 * 公共接口调用
 */
object CommonNet {

    /**
     * 保存通话请求（不关心结果）
     */
    @JvmStatic
    fun pointVideo(receiveUserId: String, callType: String, roomId: Int, reqType: String, reqTime: String) {
        // A bare NetCallback has no listener, so both success and failure are dropped.
        NetUtil.getInstance().startNet(
            NetHelper.getInstance().getApi(ApiInterFace::class.java)
                ?.pointVideo(receiveUserId, callType, roomId, reqType, reqTime),
            NetCallback<Any>()
        )
    }

    /**
     * 按类型获取 banner 图
     */
    @JvmStatic
    fun getBanner(imageType: Int, listener: ModelListener<ArrayList<BannerData>>) {
        // Results reach listener on the main thread through the forwarding NetCallback.
        NetUtil.getInstance().startNet(
            NetHelper.getInstance().getApi(ApiInterFace::class.java)?.getImagesByType(imageType),
            NetCallback(listener)
        )
    }
}
