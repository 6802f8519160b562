/*
 * Mutable holder for one queued dialog; dialogType picks the kind, and the nullable fields carry
 * its data.
 */
package com.caldalor.library.model

/**
 * 弹窗队列里的一个弹窗
 */
class DialogBean {
    var dialogType: Int = 0
    var headUrl: String? = null
    var dialogNum: Int? = null
    var taskCenterPush: TaskCenterPush? = null
    var dialogList: List<FreeVideo>? = null
    var taskCenterGiftList: List<SignGiftBean>? = null
}
