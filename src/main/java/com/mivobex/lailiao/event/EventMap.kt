/*
 * Groups the bus event classes as nested types, so every event is named EventMap.Something. Events
 * without constructor arguments carry nothing but their type. The rest carry read-only payloads
 * fixed at construction, some of them nullable, which receivers must handle.
 */
package com.mivobex.lailiao.event

import com.caldalor.library.base.BaseEventMap
import com.mivobex.lailiao.domin.BreakRules
import com.mivobex.lailiao.domin.GrabVoiceBean
import com.mivobex.lailiao.domin.IndexUserBean
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.domin.PushScreenBean
import java.io.File

/**
 * The app's bus events. Each is a BaseEventMap.BaseEvent, so a screen with isHasBus() receives it
 * in onEvent and tells them apart with `is`.
 */
class EventMap {

    // login
    class LoginEvent : BaseEventMap.BaseEvent()
    /**
     * Like the other events without arguments, it signals by its type alone.
     */
    class WxLoginEvent : BaseEventMap.BaseEvent()
    class OtherPhoneLoginEvent : BaseEventMap.BaseEvent()
    class GoMainVip : BaseEventMap.BaseEvent()
    class KickedOfflineEvent : BaseEventMap.BaseEvent()
    class loginDealEvent : BaseEventMap.BaseEvent()

    /**
     * Both strings are required, so the sender needs the access code and token before posting.
     */
    class OneKeyLoginEvent(val accessCode: String, val ydToken: String) : BaseEventMap.BaseEvent()

    /** The uploaded avatar's path. */
    class UpLoadFileEvent(val path: String) : BaseEventMap.BaseEvent()

    /** A downloaded picture, to be uploaded. */
    class DownloadPicEvent(val file: File) : BaseEventMap.BaseEvent()

    /** The image code typed by the user. */
    class ImageCode(val input: String) : BaseEventMap.BaseEvent()

    /** The slider check's result: JSON with sessionId, sig and token. */
    class GetSlideDataEvent(val data: Any?) : BaseEventMap.BaseEvent()

    class GetOaidError : BaseEventMap.BaseEvent()

    // wallet and payment
    class CoinEvent(val myCoin: MyCoinBean) : BaseEventMap.BaseEvent()
    /**
     * Carries the string map as given; receivers read its keys themselves.
     */
    class AlipayEvent(val map: Map<String, String>) : BaseEventMap.BaseEvent()
    class WXEvent : BaseEventMap.BaseEvent()
    class RefreshZuanshiEvent : BaseEventMap.BaseEvent()
    class CancelRechargeEvent : BaseEventMap.BaseEvent()
    class ImSendMsgCheckCoinsEvent : BaseEventMap.BaseEvent()
    class ImSendMsgCheckCoinsNotEnoughEvent : BaseEventMap.BaseEvent()
    class FinishEditInfoEvent : BaseEventMap.BaseEvent()

    // calls and pushes
    class ImFoulDisEvent(val isSelf: Boolean) : BaseEventMap.BaseEvent()
    /**
     * Video and voice grabs carry the same bean type; the event class tells them apart.
     */
    class GrabVideoEvent(val bean: GrabVoiceBean) : BaseEventMap.BaseEvent()
    class GrabVoiceEvent(val bean: GrabVoiceBean) : BaseEventMap.BaseEvent()
    class GrabVoiceAnserEvent(val userId: String) : BaseEventMap.BaseEvent()
    class ImBlackEvent : BaseEventMap.BaseEvent()
    class ImFoulEvent(val bean: BreakRules) : BaseEventMap.BaseEvent()
    /**
     * The user may be null, so a receiver must cope with an event that has no user.
     */
    class NewPeopleRecommendEvent(val user: IndexUserBean?) : BaseEventMap.BaseEvent()
    /**
     * seconds is nullable here, unlike the zero default in HangUpTime.
     */
    class ImHungUpTimeEvent(val seconds: Int?) : BaseEventMap.BaseEvent()
    class ImFreeVideoFinishEvent : BaseEventMap.BaseEvent()
    class ImFreeVideoEvent : BaseEventMap.BaseEvent()
    /**
     * num is nullable here, while OnLineNum.num defaults to zero.
     */
    class OnLineEvent(val num: Int?) : BaseEventMap.BaseEvent()
    class RefushGuardianListEvent : BaseEventMap.BaseEvent()
    class UpdateUserInfoEvent : BaseEventMap.BaseEvent()
    class TaskPersonDisEvent : BaseEventMap.BaseEvent()
    /**
     * Passes the pushed banner on unchanged as its only payload.
     */
    class AddFloatingScreenEvent(val bean: PushScreenBean) : BaseEventMap.BaseEvent()
}
