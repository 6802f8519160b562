/*
 * Only BaseEvent subclasses reach registered screens, because RxBusTools filters by that type.
 */
package com.caldalor.library.base

/**
 * 事件基类，所有 RxBusTools 事件都继承 BaseEvent
 */
open class BaseEventMap {

    open class BaseEvent

    /**
     * 注销账号失败
     */
    class CancelErrorEvent(val str: String) : BaseEvent()

    /**
     * 需要滑块验证
     */
    class OpenSliderEvent : BaseEvent()
}
