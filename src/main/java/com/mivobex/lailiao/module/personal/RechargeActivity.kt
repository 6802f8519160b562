/*
 * Runs the coin top-up screen. Coin packages and payment methods load from the presenter into two
 * grids. Tapping an item sets its defaultFlag and updates mCoinGoodsId, goodsPrice or payWayEnum.
 * The submit button checks the agreement box and the daily and monthly totals in myCoin, then
 * calls pay(). pay() asks the presenter for an order, and chargeOrderResult passes it to Alipay or
 * WeChat. Payment outcomes return as bus events in onEvent, which refreshes the balance and the
 * package list; isRecharge and originalCoinNum decide when the "coins arrived" toast appears.
 */
package com.mivobex.lailiao.module.personal

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldalor.library.base.BaseEventMap
import com.caldalor.library.bitmaptransformation.GlideUtil
import com.caldalor.library.model.BannerData
import com.caldalor.library.model.DialogBean
import com.caldalor.library.model.NormalOkOrCancel
import com.caldalor.library.net.CommonNet
import com.caldalor.library.net.ModelListener
import com.caldalor.library.net.NormalListener
import com.caldalor.library.utils.AppUtils
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.caldalor.library.widget.view.setOnClickListener2
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import com.mivobex.lailiao.R
import com.mivobex.lailiao.arouter.KKRouteUtil
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.domin.BannerListBean
import com.mivobex.lailiao.domin.ExpenditureDetailsBean
import com.mivobex.lailiao.domin.GoodListBean
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.domin.MyWalletBean
import com.mivobex.lailiao.domin.PayResult
import com.mivobex.lailiao.domin.PayTypeBean
import com.mivobex.lailiao.domin.RechargeDetailsBean
import com.mivobex.lailiao.domin.WxOrderBean
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.util.AnimationUtil
import com.mivobex.lailiao.util.AppAnalyticsExt
import com.mivobex.lailiao.util.BigNumUtil
import com.mivobex.lailiao.util.CommonNetUtil
import com.mivobex.lailiao.util.DensityUtil
import com.mivobex.lailiao.util.ImageLoaderManager
import com.mivobex.lailiao.util.KKStringUtils
import com.mivobex.lailiao.util.LoadingUtils
import com.mivobex.lailiao.util.getLastClickTime
import com.mivobex.lailiao.util.setLastClickTime
import com.mivobex.lailiao.view.DialogUtils
import com.mivobex.lailiao.view.KKDialogUtils
import com.mivobex.lailiao.view.TitleBar
import com.stx.xhb.xbanner.XBanner
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * @desc 充值
 */
class RechargeActivity : BaseMvpActivity<RechargeContract.IPresenter>(), RechargeContract.IView {

    /**
     * Backing list that is shared with BuffAdapter. Results are applied by clearing and refilling
     * this same instance and then notifying. It is lateinit, so initData must run before any goods
     * result arrives.
     */
    private lateinit var mDataList: ArrayList<GoodListBean>
    private lateinit var mBuffAdapter: BuffAdapter
    private lateinit var mPayTypeDataList: ArrayList<PayTypeBean>
    private lateinit var mPayTypeAdapter: PayTypeAdapter
    /**
     * Holds the first non-empty disDesc seen. Later loads never replace it, because it is only
     * assigned while it is still invalid.
     */
    var disCount: String? = null
    /**
     * Latest balance and limit data from getMyCoin_2. While it is null, the submit handler skips
     * every limit check and passes isNeedCheck as false.
     */
    var myCoin: MyCoinBean? = null
    /**
     * Bound at the end of initView. The safe calls cover results that arrive before that point.
     */
    var tvDiscount: TextView? = null
    var tvDescribe: TextView? = null
    /**
     * Last balance shown, used to detect a change after a purchase. It starts at "0", so the first
     * load never counts as an arrival because isRecharge is still false then.
     */
    var originalCoinNum: String = "0"
    /**
     * Only pay() sets this to true, and nothing here sets it back. From then on, any balance
     * change that getMyCoin_2 sees shows the arrival toast.
     */
    var isRecharge = false

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }

    /**
     * Returns true so the base activity subscribes this screen to the event bus. onEvent needs the
     * Alipay and WeChat events delivered that way.
     */
    override fun isHasBus(): Boolean {
        return true
    }

    override fun registerPresenter(): Class<out RechargeContract.IPresenter> {
        return RechargePresenter::class.java
    }

    override fun showErrorMsg(msg: String) {

    }

    /**
     * The loop variable shadows the parameter. When several items carry defaultFlag, the last one
     * wins for mCoinGoodsId and goodsPrice; for example, if items 1 and 3 are flagged, item 3's id
     * and price are kept. showDescribe still runs for every flagged item.
     */
    override fun getGoodsListResult(data: MutableList<GoodListBean>) {
        mDataList.clear()
        mDataList.addAll(data)
        mBuffAdapter.notifyDataSetChanged()
        for (data in data) {
            if (!JudgeUtil.valid(disCount) && JudgeUtil.valid(data.disDesc)) disCount = data.disDesc
            if (data.defaultFlag) {
                mCoinGoodsId = data.coinGoodsId
                goodsPrice = data.goodsPrice
                showDescribe(data)
            }
        }
        showDiscount()
    }

    /**
     * The button description is touched only for the selected item; for any other item, tvDescribe
     * keeps its current state. The weekly panel shows only when showType is 1. Its text and click
     * handler are rebound to whichever item was passed in.
     */
    private fun showDescribe(data: GoodListBean) {
        if (data.defaultFlag) {
            tvDescribe?.visibility = if (JudgeUtil.valid(data.buttonDesc)) View.VISIBLE else View.GONE
            if (tvDescribe?.visibility == View.VISIBLE) {
                tvDescribe?.text = data.buttonDesc
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_week_describe).visibility =
            if (data.showType == 1) View.VISIBLE else View.GONE
        if (findViewById<ConstraintLayout>(R.id.cl_week_describe).visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.tv_des_content).text = data.weeklyDesc
            findViewById<ConstraintLayout>(R.id.cl_week_describe).setOnClickListener2(onClick = ShowDescribeClick(data))
        }
    }

    private fun showDiscount() {
        // The text and the scale-in animation are applied only when the view ended up visible, so
        // an empty discount never starts the animation.
        tvDiscount?.visibility = if (JudgeUtil.valid(disCount)) View.VISIBLE else View.GONE
        if (tvDiscount?.visibility == View.VISIBLE) {
            tvDiscount?.text = disCount
            AnimationUtil.animScaleInSmall(tvDiscount)
        }
    }


    /**
     * The first method with defaultFlag wins because of the break. If none is flagged, payWayEnum
     * keeps its previous value, which starts as "ALIPAY".
     */
    override fun getPayTypeListResult(data: MutableList<PayTypeBean>) {
        mPayTypeDataList.clear()
        mPayTypeDataList.addAll(data)
        mPayTypeAdapter.notifyDataSetChanged()
        for (data in data) {
            if (data.defaultFlag) {
                payWayEnum = data.payWayEnum
                break
            }
        }
    }

    override fun getMyWalletResult(data: MyWalletBean) {

    }

    override fun getPlusListResult(data: MutableList<RechargeDetailsBean>) {

    }

    override fun getMinusListResult(data: MutableList<ExpenditureDetailsBean>) {

    }

    /**
     * These selection fields start as an empty id, price "0" and Alipay. They hold these values
     * until a list result or a tap overwrites them.
     */
    var mCoinGoodsId: String = ""
    var goodsPrice: String = "0"
    var payWayEnum: String = "ALIPAY"
    /**
     * Both adapters and their lists are created before the presenter requests go out. This
     * guarantees the lateinit fields exist when the results come back.
     */
    override fun initData() {
        getBanner()
        mDataList = ArrayList()
        mBuffAdapter = BuffAdapter(mDataList)
        findViewById<RecyclerView>(R.id.rv_money_list).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_money_list).adapter = mBuffAdapter
        // Single selection: only the tapped index gets defaultFlag true. For example, tapping
        // position 2 of six packages clears indices 0, 1 and 3–5. The id, price and description
        // then follow the new choice, and a full notify redraws every highlight.
        mBuffAdapter.setOnItemClickListener { adapter, view, position ->
            val mWalletList: MutableList<GoodListBean> = mDataList
            for (i in mWalletList.indices) {
                mWalletList[i].defaultFlag = position == i
            }
            mCoinGoodsId = mWalletList[position].coinGoodsId
            goodsPrice = mWalletList[position].goodsPrice
            showDescribe(mWalletList[position])
            mBuffAdapter.notifyDataSetChanged()
        }

        mPayTypeDataList = ArrayList()
        mPayTypeAdapter = PayTypeAdapter(R.layout.item_pay, mPayTypeDataList)
        findViewById<RecyclerView>(R.id.rv_pay_list).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_pay_list).adapter = mPayTypeAdapter
        // Same single-selection rule for payment methods. Only payWayEnum is stored, and pay() and
        // chargeOrderResult read it later.
        mPayTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val mWalletList: MutableList<PayTypeBean> = mPayTypeDataList
            for (i in mWalletList.indices) {
                mWalletList[i].defaultFlag = position == i
            }
            payWayEnum = mWalletList[position].payWayEnum
            mPayTypeAdapter.notifyDataSetChanged()
        }

        getPresenter().getGoodsList()
        getPresenter().getPayTypeList()
    }

    override fun initView() {
        super.initView()

        val vvStatus = findViewById<View>(R.id.vv_status)
        vvStatus.visibility = View.VISIBLE
        // Sizes the spacer view to the status bar height so the content sits below it.
        vvStatus.layoutParams.height = DensityUtil.getStatusBarHeight()

        AppAnalyticsExt.instance.clickAction(AppAnalyticsExt.GOLDCOIN_IN_SECOND)

        Constant.CONSTANT_KEY.IS_CALL_FLAG = false
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setBackImg(R.mipmap.vip_recharge_back_btn)
        titleBar.setTitleContent("金币充值")
        titleBar.setRightTitleShow(true)
        titleBar.setRightTitleContent("充值记录")
        // Opens the top-up record dialog, anchored to the right title button.
        titleBar.findViewById<TextView>(R.id.tv_right_btn).setOnClickListener { view ->
            KKDialogUtils.ShowRecordDialog(
                this@RechargeActivity,
                view,
                RecordDialogListener(this@RechargeActivity)
            )
        }

        findViewById<QMUISpanTouchFixTextView>(R.id.mQMUISpanTouchFixTextView).setMovementMethodDefault()
        findViewById<QMUISpanTouchFixTextView>(R.id.mQMUISpanTouchFixTextView).text = KKStringUtils.getRechargeH5LinkStr(this)

        val btn_submit = findViewById<ConstraintLayout>(R.id.btn_submit)
        btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: a click proceeds only when more than 1000 ms have passed since the
                // last one recorded on this view. For example, a click at 5000 ms after one at
                // 4500 ms is ignored. The new time is stored before any check that might return
                // early.
                if (currentTimeMillis - getLastClickTime(btn_submit) > 1000 || btn_submit is Checkable) {
                    setLastClickTime(btn_submit, currentTimeMillis)
                    AppAnalyticsExt.instance.clickAction(AppAnalyticsExt.GOLDCOIN_CLICK_SECOND)
                    // Nothing is checked or paid until the agreement box is ticked.
                    if (!findViewById<CheckBox>(R.id.cb_agree).isChecked) {
                        ToastUtils.showInfo(this@RechargeActivity, "请阅读并勾选用户充值协议")
                        return
                    }
                    // Passed to checkClick as isNeedCheck. It stays false when myCoin is null.
                    var isCheck = false
                    if (myCoin != null) {
                        // Projected totals after this purchase. For example, dayAmass "80" plus
                        // goodsPrice "30" gives 110, which is then compared with the day
                        // thresholds.
                        val day_remind = BigNumUtil.add(myCoin?.dayAmass, goodsPrice)
                        val month_remind = BigNumUtil.add(myCoin?.monthAmass, goodsPrice)
                        if (myCoin != null && myCoin!!.isShowRemind) {
                            // When reminders are on, the purchase may continue only if all four
                            // values are strictly below their maxima. For example, with monthMax
                            // 500, monthAmass 480 and price 30, month_remind is 510, so the
                            // blocking dialog is shown.
                            if (BigNumUtil.compareTo(myCoin?.monthAmass, myCoin?.monthMax) <= -1 &&
                                BigNumUtil.compareTo(
                                    myCoin?.dayAmass,
                                    myCoin?.dayMax
                                ) <= -1 && BigNumUtil.compareTo(
                                    month_remind.toString(),
                                    myCoin?.monthMax
                                ) <= -1 && BigNumUtil.compareTo(
                                    day_remind.toString(),
                                    myCoin?.dayMax
                                ) <= -1
                            ) {

                            } else if (myCoin != null) {
                                // The month text is used when monthAmass has already reached
                                // monthMax; otherwise the day text is used. The maxima are
                                // multiplied by 10 to show them as coin counts.
                                myCoin?.remindContent =
                                    if (BigNumUtil.compareTo(
                                            myCoin?.monthAmass, myCoin?.monthMax
                                        ) > -1
                                    ) "您当月累计充值金币数额将超出月充值最大上限("+BigNumUtil.mul(myCoin?.monthMax,"10")+"金币/月)，无法继续充值"
                                    else "您当日累计充值金币数额将超出单日充值最大上限("+BigNumUtil.mul(myCoin?.dayMax,"10")+"金币/日)，无法继续充值"
                                DialogUtils.rechargeReminderDialog(
                                    this@RechargeActivity,
                                    NormalOkOrCancel(
                                        title = "充值提醒",
                                        content = myCoin?.remindContent,
                                        ok = "我已知晓", cancel = "", isShowCancel = false
                                    ), object : NormalListener<String> {
                                        override fun onListener(t: String) {}
                                    })
                                // Ends the click here, so pay() is never reached while a limit
                                // blocks the purchase.
                                return
                            }
                        }
                        // Builds the confirmation text ahead of time for the checkClick callback.
                        // The month wording is used when the projected month total reaches
                        // monthRemind and the per-user "_month_show" preference is true, which it
                        // is by default when unset. In every other case the day wording is used.
                        if (myCoin != null && (BigNumUtil.compareTo(
                                month_remind.toString(),
                                myCoin?.monthRemind
                            ) > -1
                                    && SPUtils.getBoolean(
                                CommonWay.uid() + "_month_show",
                                true
                            ))
                        ) {
                            myCoin?.remindContent =
                                "您当月累计充值金币数额将达" + BigNumUtil.mul(myCoin?.monthRemind, "10") + "金币，是否继续充值"
                        } else {

                            myCoin?.remindContent =
                                "您当日累计充值金币数额将达" + BigNumUtil.mul(myCoin?.dayRemind, "10") + "金币，是否继续充值"

                        }
                        // With reminders on, a check is needed when either projected total reaches
                        // its remind threshold. With reminders off, a check is always requested.
                        if (myCoin == null || myCoin!!.isShowRemind) {
                            isCheck = (BigNumUtil.compareTo(
                                day_remind.toString(),
                                myCoin?.dayRemind
                            ) > -1
                                    || BigNumUtil.compareTo(
                                month_remind.toString(),
                                myCoin?.monthRemind
                            ) > -1)
                        } else {
                            isCheck = true
                        }
                    }
                    // True only when myCoin exists and the projected month total is at or above
                    // monthRemind.
                    val checkFlag = myCoin != null && BigNumUtil.compareTo(
                        BigNumUtil.add(
                            myCoin?.monthAmass,
                            goodsPrice
                        )
                            .toString(), myCoin?.monthRemind
                    ) > -1
                    // checkClick reports back through onListener. "day" or "month" opens a
                    // confirmation dialog showing remindContent, and payment starts only when that
                    // dialog returns "ok". Any other value pays straight away.
                    CommonWay.checkClick(
                        checkFlag,
                        object : NormalListener<String> {
                            override fun onListener(t: String) {
                                if (t == "day" || t == "month") {
                                    DialogUtils.rechargeReminderDialog(
                                        this@RechargeActivity,
                                        NormalOkOrCancel(
                                            title = "充值提醒",
                                            content = myCoin?.remindContent,
                                            ok = "", cancel = "", isShowCancel = true
                                        ), object : NormalListener<String> {
                                            override fun onListener(t: String) {
                                                if (t == "ok") {
                                                    pay()
                                                }
                                            }
                                        })
                                } else {
                                    pay()
                                }
                            }
                        },
                        myCoin = myCoin,
                        goodsPrice = goodsPrice,
                        isNeedCheck = isCheck
                    )
                }
            }
        })

        // These two views are looked up only here, after the click handler is set, so tvDiscount
        // and tvDescribe stay null until initView finishes.
        tvDiscount = findViewById(com.quavivo.xinling.R.id.tv_discount)
        tvDescribe = findViewById(com.quavivo.xinling.R.id.tv_submit_describe)
    }

    /**
     * Any method other than "ALIPAY" requires WeChat to be installed. isRecharge is set before the
     * order request so the next balance change triggers the arrival toast.
     */
    fun pay() {
        if (payWayEnum != "ALIPAY" && !AppUtils.isWeixinAvilible(this)) {
            ToastUtils.showInfo(this, "请下载微信")
            return
        }
        isRecharge = true
        getPresenter().chargeOrder(mCoinGoodsId)
    }

    /**
     * Routes by the payWayEnum current when the order comes back. If the user switched method
     * after tapping submit, the newer choice is used.
     */
    override fun chargeOrderResult(data: String) {
        if (payWayEnum == "ALIPAY") {//支付宝
            getPresenter().aliPayOrder(data)
        } else {
            getPresenter().weixinOrder(data)
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map comes
     * back to the screen as an AlipayEvent on the bus, not through a return value. The true
     * argument asks the SDK to show its own loading indicator.
     */
    override fun aliPayOrderResult(data: String) {
        val run =
            Runnable {
                val payTask =
                    PayTask(this@RechargeActivity)
                val result: Map<String, String> =
                    payTask.payV2(data, true)
                RxBusTools.getDefault().post(EventMap.AlipayEvent(result))
            }

        val payThread =
            Thread(run)
        payThread.start()
    }

    /**
     * Builds a WeChat PayReq from the server-signed order fields and hands it to the WeChat app.
     * The outcome comes back later as a WXEvent in onEvent.
     */
    override fun weixinOrderResult(data: WxOrderBean) {
        // 将该app注册到微信
        var api = WXAPIFactory.createWXAPI(this, Constant.CONSTANT_KEY.WX_APP_ID)
        api.registerApp(Constant.CONSTANT_KEY.WX_APP_ID)

        val request = PayReq()
        request.appId = Constant.CONSTANT_KEY.WX_APP_ID
        request.partnerId = data.partnerid//微信支付分配的商户号
        request.prepayId = data.prepayid//微信返回的支付交易会话ID
        request.nonceStr = data.noncestr//随机字符串
        request.timeStamp = data.timestamp//时间戳
        // The WeChat SDK expects this fixed package value for app payments.
        request.packageValue = "Sign=WXPay"//暂填写固定值Sign=WXPay
        request.sign = data.sign//签名
        api.sendReq(request)
    }

    /**
     * Both Alipay statuses "9000" and "8000" take the success path. That path refreshes the
     * balance and reloads the packages, which reapplies server defaults to the selection, and
     * posts RefreshZuanshiEvent for other listeners. Any other status shows the memo text.
     */
    override fun onEvent(event: BaseEventMap.BaseEvent?) {
        if (event is EventMap.AlipayEvent) {
            var info =
                PayResult(event.map)
            if (info.resultStatus == "9000" || info.resultStatus == "8000") {//支付成功
                getMyCoin_2()
                getPresenter().getGoodsList()
                RxBusTools.getDefault().post(EventMap.RefreshZuanshiEvent())

                ToastUtils.showToast(this, "支付成功！")
                AppAnalyticsExt.instance.clickAction(AppAnalyticsExt.GOLDCOIN_CLICK_SUCCESS_SECOND)
            } else {
                val resultInfo =
                    info.memo
                ToastUtils.showInfo(this, resultInfo)
            }
        }
        // Any WXEvent is handled as a success here, with the same refreshes as the Alipay success
        // path.
        if (event is EventMap.WXEvent) {
            // 微信支付成功回调逻辑
            ToastUtils.showToast(this, "支付成功！")
            getMyCoin_2()
            getPresenter().getGoodsList()
            AppAnalyticsExt.instance.clickAction(AppAnalyticsExt.GOLDCOIN_CLICK_SUCCESS_SECOND)
            RxBusTools.getDefault().post(EventMap.RefreshZuanshiEvent())
        }

    }

    /**
     * The balance is refetched on every resume, including the return from the WeChat or Alipay
     * app. That refetch is what can fire the arrival toast.
     */
    override fun onResume() {
        super.onResume()
        getMyCoin_2()
    }

    /**
     * On success, stores the bean, shows coinNum, and compares it with the last seen value. For
     * example, once pay() has run, a change from "120" to "220" shows "金币已到账". A null bean or a
     * failure leaves myCoin and the display unchanged.
     */
    private fun getMyCoin_2() {
        CommonNetUtil.getMyCoin(object : ModelListener<MyCoinBean> {
            override fun onSuccess(t: MyCoinBean?) {
                if (t != null) {
                    myCoin = t
                    findViewById<TextView>(R.id.tv_yue).text = t.coinNum
                    if (originalCoinNum != t.coinNum && isRecharge) ToastUtils.showInfo(this@RechargeActivity, "金币已到账")
                    originalCoinNum = t.coinNum
                }
            }

            override fun onFailure(error: String?) {
            }
        })
    }

    override fun showLoading() {
        LoadingUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingUtils.hideLoading()
    }

    private fun getBanner(){
        // The banner is hidden when the list is not valid. bannerList is built in the same order
        // as t, so the position given by XBanner indexes both lists alike for images and routing.
        // Slides advance every 5000 ms.
        CommonNet.getBanner(12, object : ModelListener<ArrayList<BannerData>> {
            override fun onSuccess(t: ArrayList<BannerData>?) {


                findViewById<XBanner>(R.id.xbanner).visibility =
                    if (JudgeUtil.valid(t)) View.VISIBLE else View.GONE
                if (findViewById<XBanner>(R.id.xbanner).visibility == View.VISIBLE && t != null) {
                    val bannerList: ArrayList<BannerListBean> = ArrayList()
                    for (data in t) {
                        val bean = BannerListBean(
                            data.buttonUrl, data.dataPageFlag, data.durationTime,
                            data.hrefType, data.hrefUrl, data.iconPageFlag, data.imageName,
                            data.imageOrder, data.imageType, data.imageUrl, data.mobilePageFlag,
                            data.sex, data.vipFlag
                        )
                        bannerList.add(bean)
                    }
                    findViewById<XBanner>(R.id.xbanner).setData(t, null)
                    findViewById<XBanner>(R.id.xbanner).loadImage { banner, model, view, position ->
                        ImageLoaderManager.loadRoundImage(
                            this@RechargeActivity,
                            bannerList[position].imageUrl,
                            view as ImageView,
                            10
                        )
                    }
                    findViewById<XBanner>(R.id.xbanner).setAutoPalyTime(5000)
                    findViewById<XBanner>(R.id.xbanner).setOnItemClickListener { banner, model, view, position ->
                        KKRouteUtil.GoActivity(
                            this@RechargeActivity,
                            bannerList[position]
                        )
                    }

                }
            }

            override fun onFailure(error: String?) {

            }

        })
    }

    /**
     * Stops the discount animation, which is only started when the label is visible, before the
     * base teardown runs.
     */
    override fun onDestroy() {
        if (tvDiscount != null && tvDiscount?.visibility == View.VISIBLE) {
            AnimationUtil.stopAnimScaleIn(tvDiscount)
        }
        super.onDestroy()
    }

    /**
     * Two layouts are used: type 0 for regular packages and type 1 for weekly ones.
     * BaseMultiItemQuickAdapter picks the type from each GoodListBean's item type, which convert
     * then reads back as itemViewType.
     */
    class BuffAdapter(data: MutableList<GoodListBean>) :
        BaseMultiItemQuickAdapter<GoodListBean, BaseViewHolder>(data) {

        init {
            addItemType(0, R.layout.item_money_new)
            addItemType(1, R.layout.item_money_new_week)
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: GoodListBean) {


            when (helper.itemViewType) {
                0 -> {
                    helper.setText(com.quavivo.xinling.R.id.tv_diamond_number, item.coinNum)
                    helper.setText(R.id.tv_money_number, item.goodsDesc)
                    helper.setText(R.id.tv_money_desc, item.vipDesc)
                    if (item.defaultFlag) helper.setBackgroundRes(
                        R.id.ll_money_bg,
                        R.drawable.shape_money_is
                    )
                    else helper.setBackgroundRes(
                        R.id.ll_money_bg,
                        R.drawable.shape_vip_privilege_bg
                    )
                    // The tag is reset to hidden on every bind because views are recycled. It is
                    // shown again only when presentDesc is non-empty, so a stale tag never carries
                    // over.
                    helper.setGone(R.id.tv_vip_flag, false)
                    // The selected mark is visible only for the item whose defaultFlag is true.
                    helper.setGone(R.id.img_selected, item.defaultFlag)
                    if (!TextUtils.isEmpty(item.presentDesc)) {
                        helper.setGone(R.id.tv_vip_flag, true)
                        helper.setText(R.id.tv_vip_flag, item.presentDesc)
                        // presentStyle 2 and 3 each get their own badge background; every other
                        // value uses the normal one.
                        when (item.presentStyle) {
                            2 -> helper.setBackgroundRes(
                                R.id.tv_vip_flag,
                                R.drawable.bg_award_mark_bg
                            )
                            3 -> helper.setBackgroundRes(
                                R.id.tv_vip_flag,
                                R.drawable.bg_item_recharge_first
                            )
                            else -> helper.setBackgroundRes(
                                R.id.tv_vip_flag,
                                R.drawable.bg_item_recharge_normal
                            )
                        }
                    }
                }
                1 -> {
                    helper.setText(com.quavivo.xinling.R.id.tv_diamond_number, item.coinNum)
                    helper.setText(R.id.tv_money_number, item.goodsDesc)
                    // In the weekly layout, tv_money_desc and tv_vip_flag are ImageViews, filled
                    // with weeklyIcon and weeklyImg.
                    GlideUtil.loadCornersIms(
                        mContext as Activity,
                        item.weeklyIcon,
                        helper.getView<ImageView>(R.id.tv_money_desc),
                        0
                    )

                    if (item.defaultFlag) helper.setBackgroundRes(
                        R.id.ll_money_bg,
                        R.drawable.shape_money_is
                    )
                    else helper.setBackgroundRes(
                        R.id.ll_money_bg,
                        R.drawable.shape_vip_privilege_bg
                    )

                    helper.setGone(R.id.img_selected, item.defaultFlag)
                    GlideUtil.loadCornersIms(
                        mContext as Activity,
                        item.weeklyImg,
                        helper.getView<ImageView>(R.id.tv_vip_flag),
                        0
                    )

                    val imgHelp = helper.getView<ImageView>(R.id.img_help)
                    // Widens the tap area of the small help icon before its click handler is
                    // attached.
                    GlideUtil.setTouchDelegate(imgHelp, 50)

                    imgHelp.setOnClickListener {
                        // Queues dialog type 11 through DialogUtils, passing weeklyUrl in headUrl.
                        val dialog = DialogBean()
                        dialog.dialogType = 11
                        dialog.headUrl = item.weeklyUrl
                        DialogUtils.addDialogBean(dialog)
                    }
                }
            }

        }
    }

    /**
     * Single-layout grid of payment methods. The highlight background and the check mark both
     * follow defaultFlag, which the activity's click listener keeps unique.
     */
    class PayTypeAdapter(layoutResId: Int, data: MutableList<PayTypeBean>) :
        BaseQuickAdapter<PayTypeBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: PayTypeBean) {

            ImageLoaderManager.loadImage(
                mContext,
                item.payWayIcon,
                helper.getView(R.id.img_pay)
            )
            helper.setText(R.id.tv_pay, item.payWayName)
            if (item.defaultFlag) helper.setBackgroundRes(
                R.id.ll_pay_bg,
                R.drawable.shape_money_is
            )
            else helper.setBackgroundRes(
                R.id.ll_pay_bg,
                R.drawable.shape_vip_privilege_bg
            )
            helper.setGone(R.id.pay_check, item.defaultFlag)
        }
    }

}
