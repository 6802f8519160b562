package com.hcsd.eight.http.api

import com.caldalor.library.domin.BaseResponseMelon
import com.mivobex.lailiao.domin.BlackListBean
import com.mivobex.lailiao.domin.GiftBean
import com.mivobex.lailiao.domin.GoodListBean
import com.mivobex.lailiao.domin.LoginBean
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.domin.PayTypeBean
import com.mivobex.lailiao.domin.ReqMiclistBean
import com.mivobex.lailiao.domin.RoomListNewBean
import com.mivobex.lailiao.domin.SearchData
import com.mivobex.lailiao.domin.SearchResultBean
import com.mivobex.lailiao.domin.StartPageBean
import com.mivobex.lailiao.domin.UserInfoByTokenBean
import com.mivobex.lailiao.domin.UserInfoRedis
import com.mivobex.lailiao.domin.WxOrderBean
import com.mivobex.lailiao.module.im.bean.ImChargeSettingBean
import com.mivobex.lailiao.module.im.bean.ImUserInfoMediaBean
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 业务api接口
 */
interface LotteryEightApi {

    /**
     * 结束通话房间
     */
    @POST("/api/msg/finishMsg")
    fun finishMsg(@Query("roomId") roomId: String): Observable<BaseResponseMelon<Any>>

    /**
     * 邀请控制
     */
    @POST("/api/user/inviteControl")
    fun inviteControl(): Observable<BaseResponseMelon<Any>>

    /**
     * 等级列表
     */
    @POST("/api/level/levelList")
    fun levelList(@Query("levelType") levelType: String): Observable<BaseResponseMelon<Any>>

    /**
     * 真人列表
     */
    @POST("/api/real/realList")
    fun realList(): Observable<BaseResponseMelon<Any>>

    /**
     * 激活用户
     */
    @POST("/api/user/activate")
    fun userActivate(): Observable<BaseResponseMelon<Any>>

    /**
     * 二次激活
     */
    @POST("/api/user/activateTwice")
    fun userActivateTwice(): Observable<BaseResponseMelon<Any>>

    /**
     * 我的金币及充值限额
     */
    @POST("/api/userwallet/myCoin")
    fun getMyCoin(): Observable<BaseResponseMelon<MyCoinBean>>

    /**
     * 查询收费设置
     */
    @POST("/api/userSetting/chargeSetting")
    fun getChargeSetting(@Query("userId") userId: String): Observable<BaseResponseMelon<ImChargeSettingBean>>

    /**
     * 华为归因
     */
    @POST("/api/user/huaWeiSmart")
    fun huaWeiSmart(@Query("trackIdStr") trackIdStr: String): Observable<BaseResponseMelon<Any>>

    /**
     * 获取用户信息媒体
     */
    @POST("/api/user/userInfoMedia")
    fun getUserInfoMedia(@Query("userId") userId: String): Observable<BaseResponseMelon<ImUserInfoMediaBean>>

    /**
     * 查询接听次数
     */
    @POST("/api/msg/answerCount")
    fun imAnswerCount(): Observable<BaseResponseMelon<Any>>

    /**
     * 查询与用户的亲密度
     */
    @POST("/api/userInvitation/searchIntimacy")
    fun searchUserIntimacy(@Query("userId") userId: String): Observable<BaseResponseMelon<SearchData>>

    /**
     * 发送短信验证码
     */
    @POST("/api/login/sendSms")
    fun sendSms(@Query("mobile") mobile: String,
                @Query("type") type: String,
                @Query("sessionId") sessionId: String,
                @Query("sig") sig: String,
                @Query("token") token: String): Observable<BaseResponseMelon<Any>>

    /**
     * 验证码登录，返回token
     */
    @POST("/api/login/login")
    fun login(@Query("mobile") mobile: String,
              @Query("code") code: String,
              @Query("loginWay") loginWay: String,
              @Query("password") password: String,
              @Query("riseToken") riseToken: String): Observable<BaseResponseMelon<String>>

    /**
     * 一键登录，返回token
     */
    @POST("/api/login/quickLogin")
    fun quickLogin(@Query("accessToken") accessToken: String,
                   @Query("token") token: String,
                   @Query("riseToken") riseToken: String): Observable<BaseResponseMelon<String>>

    /**
     * 三方登录
     */
    @POST("/api/login/thirdpartyLogin")
    fun thirdpartylogin(@Query("iconKey") iconKey: String,
                        @Query("sex") sex: String,
                        @Query("username") username: String,
                        @Query("thirdpartyClient") thirdpartyClient: String,
                        @Query("thirdpartyId") thirdpartyId: String,
                        @Query("thirdpartyPlatformId") thirdpartyPlatformId: String,
                        @Query("deviceId") deviceId: String,
                        @Query("riseToken") riseToken: String): Observable<BaseResponseMelon<LoginBean>>

    /**
     * 绑定手机号
     */
    @POST("/api/user/bindMobile")
    fun bindMobile(@Query("mobile") mobile: String,
                   @Query("code") code: String,
                   @Query("userId") userId: String): Observable<BaseResponseMelon<Any>>

    /**
     * 用户登录状态信息
     */
    @POST("/api/user/userInRedisInfo")
    fun getUserInRedisInfo(@Query("userId") userId: String): Observable<BaseResponseMelon<UserInfoRedis>>

    /**
     * 根据token获取用户信息
     */
    @POST("/api/user/findUserInfoByToken")
    fun findUserInfoByToken(): Observable<BaseResponseMelon<UserInfoByTokenBean>>

    /**
     * 启动页
     */
    @POST("/api/images/startPage")
    fun startPage(): Observable<BaseResponseMelon<StartPageBean>>

    /**
     * 黑名单列表
     */
    @POST("/api/blacklist/list")
    fun getBlacklist(@Query("pageIndex") pageIndex: Int,
                     @Query("pageSize") pageSize: Int,
                     @Query("userId") userId: String): Observable<BaseResponseMelon<ArrayList<BlackListBean>>>

    /**
     * 移出黑名单
     */
    @POST("/api/blacklist/remove")
    fun removeBlacklist(@Query("blackUserId") blackUserId: String): Observable<BaseResponseMelon<Any>>

    /**
     * 注销账号
     */
    @POST("/api/user/cancelAccount")
    fun cancelAccount(): Observable<BaseResponseMelon<Any>>

    /**
     * 意见反馈
     */
    @POST("/api/feedback/insert")
    fun insertFeedback(@Query("msg") msg: String,
                       @Query("phone") phone: String,
                       @Query("userId") userId: String): Observable<BaseResponseMelon<Any>>

    /**
     * 首页搜索用户
     */
    @POST("/api/search/findUserList")
    fun findUserListBySearch4HomePage(@Query("pageIndex") pageIndex: Int,
                                      @Query("pageSize") pageSize: Int,
                                      @Query("userId") userId: String,
                                      @Query("content") content: String): Observable<BaseResponseMelon<ArrayList<SearchResultBean>>>

    /**
     * 当前用户的直播间
     */
    @POST("/api/live/findLiveById")
    fun findLiveById(): Observable<BaseResponseMelon<RoomListNewBean>>

    /**
     * 是否被房间拉黑
     */
    @POST("/api/live/findBlackById")
    fun findBlackById(@Query("roomId") roomId: String): Observable<BaseResponseMelon<Any>>

    /**
     * 充值商品列表
     */
    @POST("/api/coingoods/list")
    fun getGoodsList(): Observable<BaseResponseMelon<ArrayList<GoodListBean>>>

    /**
     * 支付方式列表
     */
    @POST("/api/payway/list")
    fun getPayTypeList(): Observable<BaseResponseMelon<ArrayList<PayTypeBean>>>

    /**
     * 创建充值订单，返回订单号
     */
    @POST("/api/order/chargeOrder")
    fun chargeOrder(@Query("coinGoodsId") coinGoodsId: String): Observable<BaseResponseMelon<String>>

    /**
     * 支付宝下单，返回订单串
     */
    @POST("/api/order/aliPayOrder")
    fun aliPayOrder(@Query("orderNo") orderNo: String): Observable<BaseResponseMelon<String>>

    /**
     * 微信下单
     */
    @POST("/api/order/weixinOrder")
    fun weixinOrder(@Query("orderNo") orderNo: String): Observable<BaseResponseMelon<WxOrderBean>>

    /**
     * 礼物列表
     */
    @POST("/api/gift/list")
    fun getGiftList(): Observable<BaseResponseMelon<ArrayList<GiftBean>>>

    /**
     * 赠送礼物，返回剩余金币
     */
    @POST("/api/gift/send")
    fun sendGift(@Query("giftId") giftId: String,
                 @Query("receiveUserId") receiveUserId: String): Observable<BaseResponseMelon<String>>

    /**
     * 钻石兑换金币，返回兑换的商品说明
     */
    @POST("/api/diamondgoods/exchange")
    fun exchangeDiamond(@Query("diamondGoodsId") diamondGoodsId: String): Observable<BaseResponseMelon<String>>

    /**
     * 房间上麦申请列表
     */
    @POST("/api/reqmic/findByRoomId")
    fun findByRoomId(@Query("roomId") roomId: String): Observable<BaseResponseMelon<ArrayList<ReqMiclistBean>>>

    /**
     * 邀请上麦
     */
    @POST("/api/reqmic/inviteReqMicro")
    fun inviteReqMicro(@Query("micSeat") micSeat: String,
                       @Query("inviteFlag") inviteFlag: String,
                       @Query("roomId") roomId: String,
                       @Query("reqUserId") reqUserId: String): Observable<BaseResponseMelon<Any>>

    /**
     * 上传文件，返回存储路径
     */
    @Multipart
    @POST("/file/upload")
    fun upLoadFile(@Part file: MultipartBody.Part, @Query("type") type: Int): Observable<BaseResponseMelon<String>>

}
