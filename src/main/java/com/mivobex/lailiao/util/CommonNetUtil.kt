/*
 * Wraps one-off backend requests behind a single object: each method gets an API interface from
 * NetHelper, passes the resulting call to NetUtil.startNet, and then either drops the outcome or
 * forwards it to a caller's ModelListener. Several methods first check a condition before sending:
 * an empty code, device headers from HttpConfig, or boolean flags read through SPUtils. The
 * call-related methods pick the target user from CallData according to the signal or point code.
 * yiDun also uses its response to feed CallUtils and possibly start HTProtect, and upLoadTx counts
 * local files on a coroutine.
 */
package com.mivobex.lailiao.util

import android.content.Context
import android.text.TextUtils

import com.caldalor.library.http.HttpConfig
import com.caldalor.library.net.ApiInterFace
import com.caldalor.library.net.CommonNet
import com.caldalor.library.net.ModelListener
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.TimeUtils
import com.caldalor.library.model.YiDunData
import com.caldalor.library.utils.CommonUtils
import com.caldalor.library.utils.JudgeUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.hwangjr.rxbus.RxBus
import com.netease.htprotect.HTProtect
import com.mivobex.lailiao.MyApp
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.chat.bean.message.CallData
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.domin.SearchData
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.im.bean.ImChargeSettingBean
import com.mivobex.lailiao.module.im.bean.ImUserInfoMediaBean

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CommonNetUtil {

    //接口    : imSendMsg
    //传入参数 : code ,type ,userId ,rid  ( code SEND REFUSE CANCEL ANSWER)(type 文字 语音 视频)
    //实现功能 : 发送通话信令，REFUSE / ANSWER 发给发起方，其余发给接收方
    fun imSendMsg(callData: CallData, signalType: String) {
        // An empty signal sends nothing, and no callback runs.
        if (signalType == "") {
            return
        }
        NetUtil.getInstance().startNet(
            NetHelper.getInstance().getApi(ApiInterFace::class.java)?.imSendMsg(
                signalType,
                callData.msgType,
                if (signalType == "REFUSE" || signalType == "ANSWER") {
                    callData.sendUserId
                } else {
                    callData.receiveUserId
                },
                callData.roomId
            ), object : NetCallback<String>() {
                override fun onSuccess(t: String?) {}
                override fun onFailure(error: String) {}
            })
    }

    //接口    : finishMsg
    //传入参数 : 房间Id
    fun finishMsg(roomId: String) {
        // The request is sent and its response is ignored.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(
            LotteryEightApi::class.java)?.finishMsg(roomId), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {}
            override fun onFailure(error: String) {}
        })
    }


    //接口    : 上报通话节点
    //传入参数 : callData ,callPoint  ( callPoint 为空时不上报)
    //实现功能 : HAND_UP_R CANCEL_RECEIVED ACCEPT ANSWER 上报发起方，其余上报接收方
    fun pointCall(callData: CallData, callPoint: String) {
        // An empty point code reports nothing.
        if (callPoint == "") {
            return
        }
        // Only these four codes are attributed to the sender; every other code, including unknown
        // ones, goes to the receiver.
        val userId = when (callPoint) {
            "HAND_UP_R", "CANCEL_RECEIVED", "ACCEPT", "ANSWER" -> callData.sendUserId
            else -> callData.receiveUserId
        }
        // The current time is formatted as yyyy-MM-dd HH:mm:ss; if the formatter returns null, the
        // whole report is skipped instead of being sent without a time.
        val time = TimeUtils.timestampFormatString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") ?: return
        // This report goes through CommonNet instead of NetUtil, so there is no callback here, and
        // roomId is passed as an Int.
        CommonNet.pointVideo(
            userId,
            callData.msgType,
            callData.roomId.toInt(),
            callPoint,
            time
        )
    }
    /**
     * Sends a request with no arguments and discards the response.
     */
    fun inviteControl() {
        NetUtil.getInstance().startNet(
            NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.inviteControl(),
            object : NetCallback<Any>() {
                override fun onSuccess(t: Any?) {}
                override fun onFailure(error: String) {}
            })
    }




    //接口    : levelList
    //传入参数 : levelType
    fun levelList(levelType:String) {
        // levelType is passed unchanged, and the response is discarded.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.levelList(levelType), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {}
            override fun onFailure(error: String) {}
        })
    }

    //接口    : realList
    //传入参数 : 无
    fun realList() {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.realList(), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {}
            override fun onFailure(error: String) {}
        })
    }

    //接口    : 激活用户
    //传入参数 : 无
    fun userActivate() {
        // A missing header or a null header map gives null, and Kotlin's toString on null yields
        // the text "null", which is why the checks below compare against "null".
        val myDeviceSn = HttpConfig.getHeaders()?.get("androidId").toString()
        val meOa = HttpConfig.getHeaders()?.get("oaId").toString()
        // Without a device id, nothing is sent and no event is posted.
        if (myDeviceSn == "null") {
            return
        }
        // An empty or missing oaId posts GetOaidError on RxBus so that a subscriber can react, and
        // then the method stops.
        if (TextUtils.isEmpty(meOa) || meOa == "null") {
            RxBus.get().post(EventMap.GetOaidError())
            return
        }
        // Once the is_activate flag is true, no further request is sent; this method only reads
        // the flag.
        if (SPUtils.getBoolean("is_activate", false)) {
            return
        }
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.userActivate(), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {}
            override fun onFailure(error: String) {}
        })
    }


    /**
     * Uses the same header checks as userActivate but its own is_activate_twice flag; a missing
     * oaId returns silently without posting an event.
     */
    fun userActivateTwice() {
        val myDeviceSn = HttpConfig.getHeaders()?.get("androidId").toString()
        val meOa = HttpConfig.getHeaders()?.get("oaId").toString()
        if (myDeviceSn == "null") {
            return
        }
        if (meOa == "null") {
            return
        }
        if (SPUtils.getBoolean("is_activate_twice", false)) {
            return
        }
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.userActivateTwice(), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {}
            override fun onFailure(error: String) {}
        })
    }






    /**
     * listen is optional, and whether it is present changes how the result is delivered.
     */
    fun getMyCoin(listen: ModelListener<MyCoinBean>? = null) {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.getMyCoin(), object : NetCallback<MyCoinBean>() {
            override fun onSuccess(t: MyCoinBean?) {
                // With no listener, a non-null result is broadcast as CoinEvent; when a listener
                // is given, no event is posted and the listener receives t even if it is null.
                if (listen == null) {
                    t?.run {
                        RxBus.get().post(EventMap.CoinEvent(this))
                    }
                }
                listen?.onSuccess(t)
            }

            // The error reaches only a listener; without one it is dropped.
            override fun onFailure(error: String) {
                listen?.onFailure(error)
            }
        })
    }

    //功能 查询收费设置
    fun getChargeSetting(userId:String,listen: ModelListener<ImChargeSettingBean>) {
        // Pass-through: the listener receives the body (possibly null) or the error string
        // unchanged.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.getChargeSetting(userId), object : NetCallback<ImChargeSettingBean>() {
            override fun onSuccess(t: ImChargeSettingBean?) {
                listen.onSuccess(t)
            }
            override fun onFailure(error: String) {
                listen.onFailure(error)
            }
        })
    }

    //接口    : 华为归因
    //传入参数 : trackId
    fun hWGuiYin(trackIdStr: String) {

        // Once is_smart_huawei is true, the trackId is not sent; this method never writes that
        // flag.
        val isRegistered = SPUtils.getBoolean("is_smart_huawei", false)
        if(isRegistered){
            return
        }
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.huaWeiSmart(trackIdStr), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {}
            override fun onFailure(error: String) {}
        })
    }
    //功能 获取用户信息媒体
    fun getUserInfoMedia(userId:String,listen: ModelListener<ImUserInfoMediaBean>){
        // Pass-through in the same way as getChargeSetting.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.getUserInfoMedia(userId), object : NetCallback<ImUserInfoMediaBean>() {
            override fun onSuccess(t: ImUserInfoMediaBean?) {
                listen.onSuccess(t)
            }
            override fun onFailure(error: String) {
                listen.onFailure(error)
            }
        })
    }
    //功能 查询接听次数
    fun imAnswerCount() {
        // The response is discarded, so callers cannot read the count from here.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.imAnswerCount(), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {}
            override fun onFailure(error: String) {}
        })
    }
    //功能 查询与用户的亲密度
    fun searchUserIntimacy(userId: String,listen: ModelListener<SearchData>) {
        // Pass-through: the listener gets the SearchData (possibly null) or the error text.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.searchUserIntimacy(userId), object : NetCallback<SearchData>() {
            override fun onSuccess(t: SearchData?) {
                listen.onSuccess(t)
            }
            override fun onFailure(error: String) {
                listen.onFailure(error)
            }
        })
    }

    /**
     * The context is captured by the callback and used only if initialisation runs after the
     * response arrives.
     */
    fun yiDun(context: Context) {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(ApiInterFace::class.java)?.yiDun(), object : NetCallback<YiDunData>() {
            override fun onSuccess(t: YiDunData?) {
                // The data is handed to CallUtils before the null check, so a null response is
                // passed on as well.
                CallUtils.setYiDunData(t)
                CommonUtils.logDebug(
                    "YI_DUN_TAG",
                    "检测结果 = 获取数据"
                )
                t?.run {
                    // Initialises only when riseFlag is set and both ids pass JudgeUtil.valid,
                    // although only riseProductId is passed to init.
                    if (riseFlag && JudgeUtil.valid(riseProductId) && JudgeUtil.valid(riseBusinessId)) {
                        HTProtect.init(
                            context,
                            riseProductId,
                            { code, msg ->
                                CommonUtils.logDebug(
                                    "YI_DUN_TAG",
                                    "易盾初始化 code=$code  数据 =$msg"
                                )
                            },
                            null
                        )
                    }
                }
            }
            // On failure, CallUtils is not updated and HTProtect is not initialised.
            override fun onFailure(error: String) {
            }
        })
    }

    //异步统计 files 目录下的文件并回调结果
    fun upLoadTx(listener: ModelListener<String>){


        // Any exception while building the path or listing the folder is swallowed, and the
        // listener is never called.
        try {
            // The path to the app's external files folder is built from the package name.
            val paths = "/sdcard/Android/data/" +
                MyApp.instance().packageName +
                "/files"
            val file  = File(paths)
            var okCount = 0
            var failCount = 0
            // If the folder does not exist, the listener is never called.
            if (file.exists()) {
                val files: Array<File> = file.listFiles()
                GlobalScope.launch {
                    // Entries where isFile is true count as successes and everything else counts
                    // as failures; for example, 3 files and 1 subfolder give 总共4个文件-成功3个-失败1个-.
                    for (f in files) {
                        if (f.isFile) {
                            okCount++
                        } else {
                            failCount++
                        }
                    }
                    // The listener runs inside GlobalScope.launch, so by default it is called on a
                    // background dispatcher thread, not on the caller's thread.
                    listener.onSuccess("总共${files.size}个文件-成功${okCount}个-失败${failCount}个-")
                }
            }
        } catch (e: Exception) {
        }


    }

}
