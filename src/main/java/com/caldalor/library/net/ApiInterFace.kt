/*
 * Declares the app's server endpoints as a Retrofit service, so a Retrofit instance builds the
 * actual calls from these annotations. Each method sends its arguments only as URL query
 * parameters via @Query, even on POST, with no request body. Every call returns an RxJava
 * Observable of BaseResponseMelon wrapping the typed payload, so nothing is sent until a caller
 * subscribes, and callers unwrap the payload from that wrapper. Paths beginning with "/" resolve
 * against the host root and drop any path in the base URL, while paths without it, such as
 * "api/index/freeVideoPreRecomList", append to the base URL's path.
 */
package com.caldalor.library.net

import com.caldalor.library.domin.BaseResponseMelon
import com.caldalor.library.model.BannerData
import com.caldalor.library.model.DataBeginnerTaskBean
import com.caldalor.library.model.DataChatCardCountBean
import com.caldalor.library.model.ExpressionData
import com.caldalor.library.model.FreeVideo
import com.caldalor.library.model.OnlineRemind
import com.caldalor.library.model.SayHi
import com.caldalor.library.model.TaskCenterSignInBean
import com.caldalor.library.model.YiDunData
import com.caldalor.library.model.showOnLineRemind
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 服务器api接口
 */
interface ApiInterFace {

    /**
     * 获取默认打招呼语句
     */
    @POST("/api/index/onlineSysGreet4New")
    fun sayHi(@Query("userIdStr") userIdStr: String): Observable<BaseResponseMelon<SayHi>>

    /**
     * 时间线提示 | 用户主动点击
     */
    @POST("/api/onlinepush/click")
    fun sayHiNew(@Query("onlinePushId") onlinePushId: String): Observable<BaseResponseMelon<OnlineRemind>>

    /**
     * 保存通话请求
     */
    @POST("/api/userreqcall/saveReqCall")
    fun pointVideo(@Query("receiveUserId") receiveUserId: String,
                   @Query("callType") callType: String,
                   @Query("roomId") roomId: Int,
                   @Query("reqType") reqType: String,
                   @Query("reqTime") reqTime: String): Observable<BaseResponseMelon<Any>>

    /**
     * 获取聊天卡数量
     */
    @POST("/api/userfirst/chatCardCount")
    fun getChatCardCount(@Query("toUserId") toUserId: String): Observable<BaseResponseMelon<DataChatCardCountBean>>

    /**
     * 获取任务数据
     */
    @POST("/activity/taskitemconfig/taskItemMan")
    fun getTask(): Observable<BaseResponseMelon<DataBeginnerTaskBean>>

    /**
     * 刷新token
     */
    @POST("/api/msg/refreshToken")
    fun fetchToken(@Query("roomId") roomId: String): Observable<BaseResponseMelon<String>>

    /**
     *  获取表情
     */
    @POST("/api/expression/expressionList")
    fun expressionList(@Query("expressionType") expressionType: Int): Observable<BaseResponseMelon<ArrayList<ExpressionData>>>

    /**
     * 发送表情
     */
    @POST("/api/expression/sendExpression")
    fun sendExpression(@Query("expressionId") expressionId: String,
                       @Query("targetUserId") targetUserId: String): Observable<BaseResponseMelon<Any>>

    /**
     * 服务器上报用户崩溃日志
     */
    @POST("/tracking/crashLog")
    fun crashLog(@Query("crashLog") crashLog: String): Observable<BaseResponseMelon<Any>>

    /**
     * 服务器上报用户互动日志
     */
    @POST("/tracking/scriptLog")
    fun scriptLog(@Query("scriptLog") scriptLog: String): Observable<BaseResponseMelon<Any>>

    /**
     * 服务器上报用户通话状态日志
     */
    @POST("/tracking/trtcLog")
    fun trtcLog(@Query("crashLog") crashLog: String): Observable<BaseResponseMelon<Any>>

    /**
     * 设置打招呼通知
     */
    @POST("/api/userSetting/greetNotify")
    fun greetNotify(@Query("greetNotify") greetNotify: Boolean): Observable<BaseResponseMelon<Any>>

    /**
     * 发送信令消息
     */
    @POST("/api/msg/sendMsg4Agora")
    fun imSendMsg(@Query("signalType") signalType: String, @Query("msgType") msgType: String, @Query("receiveUserId") receiveUserId: String, @Query("roomId") roomId: String): Observable<BaseResponseMelon<String>>

    /**
     * 领取奖励
     */
    @GET("api/usersignin/getReward4Task")
    fun getReward4Task(): Observable<BaseResponseMelon<Any>>

    /**
     * 获取打招呼标记
     */
    @POST("api/index/heartbeatRecommendGreetFlag")
    fun getGreetFlag(): Observable<BaseResponseMelon<Any>>

    /**
     * 免费视频
     */
    @POST("api/index/freeVideoPreRecomList")
    fun getFreeVideo(): Observable<BaseResponseMelon<ArrayList<FreeVideo>>>

    /**
     * 确认点击
     */
    @POST("api/msg/clickSend")
    fun clickSend(@Query("receiveUserId") receiveUserId: String): Observable<BaseResponseMelon<Any>>

    /**
     * 点击显示入口
     */
    @POST("/api/onlinepush/entrance")
    fun showOnlineRemind(): Observable<BaseResponseMelon<showOnLineRemind>>

    /**
     * 签约
     */
    @POST("/api/userexchange/getSignContract")
    fun linHuo(): Observable<BaseResponseMelon<String>>

    /**
     * 获取轮播图
     */
    @POST("api/images/getImagesByType")
    fun getImagesByType(@Query("imageType") imageType: Int): Observable<BaseResponseMelon<ArrayList<BannerData>>>


    /**
     * 在线提醒记录
     */
    @GET("/api/onlinepush/queryRecords")
    fun onlineRemindList(@Query("pageIndex") pageIndex: Int,
                         @Query("pageSize") pageSize: Int): Observable<BaseResponseMelon<ArrayList<OnlineRemind>>>


    @POST("api/userwallet/getPayFlag")
    fun getPayFlag():Observable<BaseResponseMelon<Boolean>>

    /**
     * 任务签到状态获取
     */
    @GET("api/usersignin/taskSignTree")
    fun getTaskSignTree(): Observable<BaseResponseMelon<TaskCenterSignInBean>>

    /**
     *  易盾信息
     */
    @POST("/api/images/riseInfo")
    fun yiDun():Observable<BaseResponseMelon<YiDunData>>

}
