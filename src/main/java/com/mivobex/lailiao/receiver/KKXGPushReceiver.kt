/*
 * Receives callbacks from the push SDK and turns custom text messages into app events, dialogs and
 * toasts. Each text message carries JSON in its custom content. JsonMsgTypeKey joins its type and
 * msgkey into one "type&msgkey" string, and JsonMsgData pulls the nested data object back out as a
 * string. onTextMessage then parses that string with Gson into a class chosen by the type. Most
 * branches post events on the RxBusTools default bus, some also on RxBus, and others queue dialogs
 * through DialogUtils or start network calls; any exception on this path is caught and logged, so
 * a malformed message is dropped.
 */
package com.mivobex.lailiao.receiver

import android.content.Context
import android.os.Handler
import android.text.TextUtils

import com.google.gson.Gson
import com.caldalor.library.model.DialogBean
import com.caldalor.library.model.FreeVideo
import com.caldalor.library.model.TaskCenterPush
import com.caldalor.library.net.ApiInterFace
import com.caldalor.library.net.ModelListener
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.ActivityManager
import com.caldalor.library.utils.CommonUtils
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.LogUtils
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.mivobex.lailiao.domin.Award
import com.mivobex.lailiao.domin.BreakRules
import com.mivobex.lailiao.domin.GrabVoiceBean
import com.mivobex.lailiao.domin.HangUpTime
import com.mivobex.lailiao.domin.OnLineNum
import com.mivobex.lailiao.domin.PushScreenBean
import com.mivobex.lailiao.domin.RechargeReminder
import com.mivobex.lailiao.domin.UploadData
import com.mivobex.lailiao.domin.UserBean
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.util.CommonNetUtil
import com.mivobex.lailiao.util.JsonUtil
import com.mivobex.lailiao.view.DialogUtils
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

import org.json.JSONException
import org.json.JSONObject

/**
 * The registration, account, text message and notification callbacks do work here; the unregister,
 * tag, attribute and delete-account callbacks are left empty.
 */
class KKXGPushReceiver : XGPushBaseReceiver() {


    override fun onRegisterResult(context: Context?, errorCode: Int, result: XGPushRegisterResult?) {
        // An error code of 0 is treated as success, and only then is the token read from the
        // result.
        if (errorCode == 0) {
            CommonUtils.logDebug("PUSH_TAG", "推送注册成功：" + result!!.token)
        } else {
            CommonUtils.logDebug("PUSH_TAG", "推送注册失败：" + errorCode)
        }
    }

    override fun onUnregisterResult(context: Context?, errorCode: Int) {
    }

    override fun onSetTagResult(context: Context?, errorCode: Int, tagName: String?) {
    }

    override fun onDeleteAccountResult(context: Context?, errorCode: Int, account: String?) {
    }

    override fun onDeleteTagResult(context: Context?, errorCode: Int, tagName: String?) {
    }

    override fun onQueryTagsResult(context: Context?, errorCode: Int, data: String?, operateName: String?) {
    }

    override fun onSetAttributeResult(context: Context?, errorCode: Int, attributeName: String?) {
    }

    override fun onSetAccountResult(context: Context?, errorCode: Int, account: String?) {
        CommonUtils.logDebug("PUSH_TAG", "设置账号：" + errorCode + " ---- " + account)
    }

    override fun onDeleteAttributeResult(context: Context?, errorCode: Int, attributeName: String?) {
    }

    override fun onTextMessage(context: Context?, message: XGPushTextMessage?) {
        try {
            CommonUtils.logDebug("PUSH_TAG", "推送消息全 = " + message)
            val content = message?.customContent
            // A null content, non-JSON content or missing field makes typeKey null, and the !!
            // below then throws into the outer catch.
            val typeKey = JsonMsgTypeKey(content)
            val jsonData = JsonMsgData(content)
            // For a typeKey of "GRAB_VIDEO&abc", the type is "GRAB_VIDEO" and the key is "abc"; if
            // msgkey itself holds an '&', only the part before it is kept.
            val key = typeKey!!.split("&")[1]
            CommonUtils.logDebug("PUSH_TAG", "推送消息type = " + typeKey.split("&")[0] + "  消息数据 = " + jsonData + "  消息msgkey = " + key)
            when (typeKey.split("&")[0]) {
                "GRAB_VIDEO" -> {
                    val bean=Gson().fromJson(jsonData, GrabVoiceBean::class.java)
                    bean.msgkey=key
                    bean.type="video"
                    // The preference defaults to true, so the grab event is posted unless the user
                    // has stored false for listen_notify.
                    if (SPUtils.getBoolean("listen_notify",true)) {
                        RxBusTools.getDefault().post(EventMap.GrabVideoEvent(bean))
                    }
                }
                "GRAB_VOICE" -> {
                    val bean=Gson().fromJson(jsonData, GrabVoiceBean::class.java)
                    bean.msgkey=key
                    bean.type="voice"
                    if (SPUtils.getBoolean("listen_notify",true)) {
                        RxBusTools.getDefault().post(EventMap.GrabVoiceEvent(bean))
                    }
                }
                "ANSWER" ->{
                    RxBusTools.getDefault().post(EventMap.GrabVoiceAnserEvent("userId"))
                }

                "BLACK" -> {
                    RxBusTools.getDefault().post(EventMap.ImBlackEvent())
                }

                "COIN_LIMIT" -> {
                    val reminder=Gson().fromJson(jsonData, RechargeReminder::class.java)

                    // A toast is shown only when the reminder parsed, its message passes
                    // JudgeUtil.valid and a current activity exists to host it.
                    if (reminder!=null&&JudgeUtil.valid(reminder.msg)) {
                        if (ActivityManager.getActivityManager().currentActivity() != null) {
                            ToastUtils.showInfoLong(ActivityManager.getActivityManager().currentActivity(),reminder.msg)
                        }
                    }
                }

                "PUNISH" -> {
                    val bean = Gson().fromJson(jsonData, BreakRules::class.java)
                    CommonUtils.logDebug("PUSH_TAG", "推送消息：违规次数=" + bean.num + "   违规ID=" + bean.punishUserId)
                    RxBusTools.getDefault().post(EventMap.ImFoulEvent(bean))
                    // The same event goes to both buses, so subscribers on either one receive it.
                    RxBus.get().post(EventMap.ImFoulEvent(bean))
                }

                "POPUP" -> {
                    val bean=Gson().fromJson(jsonData, UserBean::class.java)

                    // Only the user field of the parsed bean is forwarded.
                    RxBusTools.getDefault().post(EventMap.NewPeopleRecommendEvent(bean.user))
                }

                "BALANCE_INSU" -> {
                    val data=Gson().fromJson(jsonData,HangUpTime::class.java)

                    RxBusTools.getDefault().post(EventMap.ImHungUpTimeEvent(data.seconds))
                    RxBus.get().post(EventMap.ImHungUpTimeEvent(data.seconds))
                }
                "FREE_VIDEO_PRE" -> {
                    // This type only starts a network fetch; the event follows later from its
                    // success callback.
                    getFreeVideo()
                }

                "NEW_BALANCE_INSU" -> {
                    RxBusTools.getDefault().post(EventMap.ImFreeVideoFinishEvent())
                    RxBus.get().post(EventMap.ImFreeVideoFinishEvent())
                }
                "CALL_SIGNALLING" -> {
                }

                "UP_LOAD_TX_LOG" ->{
                    val data = Gson().fromJson(jsonData, UploadData::class.java)
                    // Both outcomes of the upload are ignored here.
                    CommonNetUtil.upLoadTx(object : ModelListener<Any> {
                        override fun onSuccess(bean: Any?) {
                        }

                        override fun onFailure(errorMsg: String?) {
                        }
                    })
                }

                "ONLINE_PUSH" -> {
                    val data= Gson().fromJson(jsonData, OnLineNum::class.java)

                    RxBusTools.getDefault().post(EventMap.OnLineEvent(data.num))
                }

                "GUARD_WALL" -> {
                    RxBusTools.getDefault().post(EventMap.RefushGuardianListEvent())
                }

                "TASK_ITEM_PUSH" -> {
                    val push= Gson().fromJson(jsonData, TaskCenterPush::class.java)
                    // The push is wrapped in a DialogBean of type 3 and handed to DialogUtils'
                    // queue.
                    val dialogBean= DialogBean()
                    dialogBean.taskCenterPush=push
                    dialogBean.dialogType=3
                    // Task codes TASK_018 and TASK_016 are queued 3000 ms later, while every other
                    // code is queued at once.
                    if(push.nowTaskItemCode=="TASK_018"||push.nowTaskItemCode=="TASK_016"){
                        // Handler() binds to the Looper of the thread that runs this callback, and
                        // the delayed block runs on that thread.
                        Handler().postDelayed({
                            DialogUtils.addDialogBean(dialogBean)
                        },3000)
                    }else
                        DialogUtils.addDialogBean(dialogBean)

                    // User info is refreshed for every task push, whatever its code.
                    RxBusTools.getDefault().post(EventMap.UpdateUserInfoEvent())
                    // TaskPersonDisEvent is posted only when the push has a null or empty skip
                    // type.
                    if(TextUtils.isEmpty(push.taskItemSkipType))
                        RxBusTools.getDefault().post(EventMap.TaskPersonDisEvent())
                }

                "TURNTABLE" -> {
                    // A null current activity throws here and ends in the outer catch, so no
                    // dialog is queued.
                    val currentActivityName: String = ActivityManager.getActivityManager()
                            .currentActivity().getLocalClassName()
                    // The award dialog (type 1, carrying the award's num) is queued only while the
                    // current activity's class name contains "RechargeActivity".
                    if (currentActivityName.contains("RechargeActivity")){
                        val data= Gson().fromJson(jsonData,Award::class.java)
                        val dialogBean=DialogBean()
                        dialogBean.dialogType=1
                        dialogBean.dialogNum=data.num
                        DialogUtils.addDialogBean(dialogBean)
                    }

                }
                "SCREEN" ->{
                    val push= Gson().fromJson(jsonData, PushScreenBean::class.java)
                    RxBusTools.getDefault().post(EventMap.AddFloatingScreenEvent(push))

                }

            }

        } catch (e: Exception) {
            // This catch covers all branches above, including Gson failures and null fields.
            CommonUtils.logDebug("PUSH_TAG", "推送消息异常：" + e.message)
        }
    }

    override fun onNotificationClickedResult(context: Context?, result: XGPushClickedResult?) {
        CommonUtils.logDebug("PUSH_TAG", "推送消息：" + result?.customContent)
    }

    override fun onNotificationShowedResult(context: Context?, result: XGPushShowedResult?) {
        CommonUtils.logDebug("PUSH_TAG", "推送消息：" + result?.content)
    }

    // Builds "type&msgkey" from the push payload, or null if it can't be parsed
    fun JsonMsgTypeKey(json: String?): String? {
        try {
            // JSONObject(null) or invalid JSON throws JSONException, which leads to the null
            // return.
            val jsonObject = JSONObject(json)

            // JsonUtil.getParam's result is cast to String for both msgkey and type before they
            // are joined.
            val param = JsonUtil.getParam(jsonObject, "msgkey") as String
            return JsonUtil.getParam(jsonObject, "type") as String + "&" + param
        } catch (e: JSONException) {
            e.printStackTrace()
            LogUtils.e(e.toString())
        }

        return null
    }

    fun JsonMsgData(json: String?): String? {
        try {
            val jsonObject = JSONObject(json)
            // The data field must be a JSON object. Its string form is parsed again by Gson in
            // onTextMessage, so its field names must match the target class.
            val data = JsonUtil.getParam(jsonObject, "data") as JSONObject
            return data.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            LogUtils.e(e.toString())
        }

        return null
    }

    private fun getFreeVideo() {
        // The request is built from the API interface that NetHelper returns and run through
        // NetUtil.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(ApiInterFace::class.java)?.getFreeVideo(),
            object : NetCallback<ArrayList<FreeVideo>>(object : ModelListener<ArrayList<FreeVideo>> {

                // A successful reply posts ImFreeVideoEvent on both buses, whatever the returned
                // list holds.
                override fun onSuccess(bean: ArrayList<FreeVideo>?) {
                    RxBusTools.getDefault().post(EventMap.ImFreeVideoEvent())
                    RxBus.get().post(EventMap.ImFreeVideoEvent())
                }

                // On failure no event is posted, so subscribers are not told the fetch failed.
                override fun onFailure(errorMsg: String?) {
                }

            }) {})
    }
}
