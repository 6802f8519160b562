/*
 * Shared helpers for the current user and for spending reminders. They read the user's sex, id and
 * token from SPUtils and compare amounts through BigNumUtil. Reminder state is kept as per-user
 * flags and expiry times, under keys that start with uid(). checkClick re-arms those flags, then
 * uses them to report "month", "day" or "" to its listener. checkYiDun fetches an anti-cheat token
 * in the background.
 */
package com.mivobex.lailiao.common

import com.caldalor.library.net.ListenerResult
import com.caldalor.library.net.NormalListener
import com.caldalor.library.utils.CommonUtils
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.TimeUtils
import com.netease.htprotect.HTProtect
import com.netease.htprotect.result.AntiCheatResult
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.util.BigNumUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CommonWay {

    fun isMan():Boolean{
        return SPUtils.getString("sex")=="1"
    }

    fun uid():String{
        return SPUtils.getString("user_id")
    }

    fun enoughMoney(money:String,price:String):Boolean {
        // A compareTo result of 0 or above passes, so a balance equal to the price counts as
        // enough.
        return BigNumUtil.compareTo(money,price) > -1
    }

    fun isLogin():Boolean{
        return JudgeUtil.valid(SPUtils.getString("user_token"))
    }

    fun enoughLevel(level:String,setting:String):Boolean{
        return BigNumUtil.compareTo(level, setting) > -1
    }

    private fun isFirstDayShow(): Boolean {
        // A true flag, the default when unset, means the reminder is still armed and nothing needs
        // re-arming. A false flag re-arms only once the current time passes the stored expiry.
        return if (SPUtils.getBoolean(uid()+"_day_show",true)) {
            false
        } else {
            System.currentTimeMillis() > SPUtils.getLong(uid()+"_day_time")
        }
    }

    private fun setFirstDayShow() {
        SPUtils.put(uid()+"_day_show",false)
        // TimeUtils.dayTime becomes the expiry that isFirstDayShow compares against.
        SPUtils.put(uid()+"_day_time", TimeUtils.dayTime)
        TimeUtils.timestampFormatString(TimeUtils.dayTime, "yyyy-MM-dd HH:mm:ss").let { CommonUtils.logDebug("TIME_TAG", it) }
    }

    private fun isFirstMonthShow(): Boolean {
        return if(SPUtils.getBoolean(uid()+"_month_show",true)){
            false
        }else{
            System.currentTimeMillis() > SPUtils.getLong(uid()+"_month_time")
        }
    }

    private fun setFirstMonthShow() {
        SPUtils.put(uid()+"_month_show",false)
        SPUtils.put(uid()+"_month_time", TimeUtils.monthLastDay)
        TimeUtils.timestampFormatString(TimeUtils.monthLastDay, "yyyy-MM-dd HH:mm:ss").let { CommonUtils.logDebug("TIME_TAG", it) }
    }



    fun checkClick(priorityMonth:Boolean, listen: NormalListener<String>, isNeedCheck:Boolean, myCoin: MyCoinBean?,goodsPrice:String){
        if(!isNeedCheck){
            listen.onListener("")
            return
        }
        // Re-arming has to happen before the checks below, or a reminder whose period has ended
        // would stay suppressed.
        if(isFirstDayShow()){
            SPUtils.put(uid()+"_day_show",true)
        }
        if(isFirstMonthShow()){
            SPUtils.put(uid()+"_month_show",true)
        }
        if(myCoin!=null){
            // Adds the pending price to the running totals. For example, dayAmass 80 plus
            // goodsPrice 30 gives 110, which reaches a dayRemind of 100 and fires "day" if that
            // flag is armed.
            val dayNum = BigNumUtil.add(myCoin.dayAmass,goodsPrice)
            val monthNum = BigNumUtil.add(myCoin.monthAmass,goodsPrice)

            // With priorityMonth set, the month reminder is tried before the day one; otherwise it
            // is only the third-branch fallback. Each reminder that fires disarms its flag, so it
            // fires once per period.
            if(priorityMonth&&SPUtils.getBoolean(uid()+"_month_show",true)&&BigNumUtil.compareTo(monthNum.toString(),myCoin.monthRemind)>-1){
                setFirstMonthShow()
                listen.onListener("month")
            }else if(SPUtils.getBoolean(uid()+"_day_show",true)&&BigNumUtil.compareTo(dayNum.toString(),myCoin.dayRemind)>-1){
                setFirstDayShow()
                listen.onListener("day")
            }else if(SPUtils.getBoolean(uid()+"_month_show",true)&&BigNumUtil.compareTo(monthNum.toString(),myCoin.monthRemind)>-1){
                setFirstMonthShow()
                listen.onListener("month")
            }else{
                listen.onListener("")
            }
        }else{
            listen.onListener("")
        }
    }

    // Reports the anti-cheat token, "" when fetching it fails, or "no_start" when detection is off.
    fun checkYiDun(businessId: String, listener :ListenerResult<String>) {
        // Runs on GlobalScope and waits 700 ms before reading the settings, so the listener is
        // never called synchronously.
        GlobalScope.launch {
            delay(700)
            val yiDunData = CallUtils.getYiDunData()
            if(yiDunData!=null&&yiDunData.riseFlag&&JudgeUtil.valid(yiDunData.riseProductId)&&JudgeUtil.valid(yiDunData.riseBusinessId)){
                Thread{
                    // getToken can block for up to 3000 ms, so it runs on its own thread, and the
                    // listener is called from that thread.
                    val result: AntiCheatResult = HTProtect.getToken(3000, yiDunData.riseBusinessId)
                    CommonUtils.logDebug("YI_DUN_TAG","检测结果 = ${result.code}")
                    if (result.code == 200) {
                        listener.result(result.token)
                    } else {
                        listener.result("")
                    }
                }.start()
            }else{
                listener.result("no_start")
                CommonUtils.logDebug("YI_DUN_TAG","检测结果 = 没有开启检测")
            }
        }
    }

    fun isRob(callType: Int): Boolean {
        // True only for callType 13 or 14; 14 also counts as video in isVideo.
        return callType==13||callType==14
    }

    fun isVideo(callType: Int):Boolean{
        return callType==12||callType==14
    }
}
