/*
 * Shows a bottom dialog for buying coin packages: it loads the package list and the payment
 * methods from the presenter, lets the user pick one of each, checks daily and monthly recharge
 * totals on submit, and then starts an Alipay or WeChat payment. The current choice is held in
 * mCoinGoodsId, goodsPrice and payWayEnum, which the presenter results set first and item clicks
 * set later. A purchase runs pay, then chargeOrder, then chargeOrderResult, then aliPayOrder or
 * weixinOrder, then the matching result method that hands off to the payment SDK. Payment outcomes
 * return as bus events in onEvent, which set isPaySucc, refetch the coin balance and close the
 * dialog.
 */
package com.mivobex.lailiao.module.personal.recharge

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldalor.library.base.BaseEventMap
import com.caldalor.library.bitmaptransformation.GlideUtil
import com.caldalor.library.model.NormalOkOrCancel
import com.caldalor.library.net.ModelListener
import com.caldalor.library.net.NormalListener
import com.caldalor.library.utils.ActivityManager
import com.caldalor.library.utils.AppUtils
import com.caldalor.library.utils.CommonUtils
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.hcsd.eight.base.BaseDialogMvpFragment
import com.hwangjr.rxbus.RxBus
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.dialog.CommonWebFragment
import com.mivobex.lailiao.dialog.RechargeRemindFragment
import com.mivobex.lailiao.domin.ExpenditureDetailsBean
import com.mivobex.lailiao.domin.GoodListBean
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.domin.MyWalletBean
import com.mivobex.lailiao.domin.PayResult
import com.mivobex.lailiao.domin.PayTypeBean
import com.mivobex.lailiao.domin.RechargeDetailsBean
import com.mivobex.lailiao.domin.WxOrderBean
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.personal.RechargeContract
import com.mivobex.lailiao.module.personal.RechargePresenter
import com.mivobex.lailiao.util.AnimationUtil
import com.mivobex.lailiao.util.BigNumUtil
import com.mivobex.lailiao.util.CommonNetUtil
import com.mivobex.lailiao.util.ImageLoaderManager
import com.mivobex.lailiao.util.KKStringUtils
import com.mivobex.lailiao.util.PointClickUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.ArrayList

open class RechargeBoxFragment : BaseDialogMvpFragment<RechargeContract.IPresenter>(), RechargeContract.IView {

    /**
     * Backs BuffAdapter; the adapter holds this same list object, so clearing it, refilling it and
     * calling notifyDataSetChanged refreshes the grid.
     */
    private lateinit var mDataList: ArrayList<GoodListBean>
    private lateinit var mBuffAdapter: BuffAdapter

    /**
     * Backs PayTypeAdapter in the same way as mDataList backs BuffAdapter.
     */
    private lateinit var mPayTypeDataList: ArrayList<PayTypeBean>
    private lateinit var mPayTypeAdapter: PayTypeAdapter
    /**
     * Set to false before each order and to true on a success event; onResume and getMyCoin(false)
     * close the dialog while it is true.
     */
    var isPaySucc = false
    /**
     * Stays null until getMyCoin succeeds; while it is null, submit skips every limit check and
     * goes to checkClick with no reminder dialog.
     */
    var myCoin: MyCoinBean? = null

    override fun isHasBus(): Boolean= true

    override fun getLayoutId(): Int = R.layout.fragment_recharge_box

    /**
     * Empty until a default package or a click sets it; it is passed unchanged to chargeOrder.
     */
    var mCoinGoodsId = ""
    /**
     * "ALIPAY" selects the Alipay path; any other value takes the WeChat path in both pay and
     * chargeOrderResult.
     */
    var payWayEnum = "ALIPAY"

    companion object {
        @Volatile
        private var sharedInstance: RechargeBoxFragment? = null

        fun getInstance(): RechargeBoxFragment {
            if (sharedInstance == null) {
                synchronized(RechargeBoxFragment::class.java) {
                    if (sharedInstance == null) {
                        sharedInstance = RechargeBoxFragment()
                    }
                }
            }
            return sharedInstance!!
        }
    }

    /**
     * Both adapters are built before the presenter requests start, because the result callbacks
     * use the lateinit lists and adapters and would throw if they were not yet assigned.
     */
    override fun initData() {
        mDataList = ArrayList()
        mBuffAdapter = RechargeBoxFragment.BuffAdapter(childFragmentManager, mDataList)
        val rv_money_list = view?.findViewById(R.id.rv_money_list) as RecyclerView?
        rv_money_list!!.layoutManager = GridLayoutManager(activity, 3)
        rv_money_list.adapter = mBuffAdapter
        // Keeps a single selection: only the clicked index gets defaultFlag true, so clicking
        // position 1 of three packages gives false, true, false. The id and price are then copied
        // for pay and the limit checks.
        mBuffAdapter.setOnItemClickListener { adapter, view, position ->
            val size = mDataList.size - 1
            if (size >= 0) {
                for (i in 0..size) {
                    mDataList[i].defaultFlag = position == i
                }
            }
            mCoinGoodsId = mDataList[position].coinGoodsId
            goodsPrice = mDataList[position].goodsPrice
            showDescribe(mDataList[position])
            mBuffAdapter.notifyDataSetChanged()
        }


        mPayTypeDataList = ArrayList()
        mPayTypeAdapter = PayTypeAdapter(R.layout.item_pay, mPayTypeDataList)
        val rv_pay_list = view?.findViewById(R.id.rv_pay_list) as RecyclerView?
        rv_pay_list!!.layoutManager = GridLayoutManager(activity, 2)
        rv_pay_list.adapter = mPayTypeAdapter
        mPayTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val size = mPayTypeDataList.size - 1
            if (size >= 0) {
                for (i in 0..size) {
                    mPayTypeDataList[i].defaultFlag = position == i
                }
            }
            payWayEnum = mPayTypeDataList[position].payWayEnum
            mPayTypeAdapter.notifyDataSetChanged()
        }

        // With false, the balance is only shown in tv_yue; the dialog closes only if a payment has
        // already succeeded.
        getMyCoin(false)
        //获取金额列表
        presenter.getGoodsList()
        //获取支付方式列表
        presenter.getPayTypeList()
    }

    override fun initView() {
        // Registers this fragment on RxBus so events posted there, such as the Alipay result, can
        // reach it.
        RxBus.get().register(this)
        PointClickUtil.rechargePoint()

        setShowBottom(true)
        setOutCancel(false)
        view?.findViewById<QMUISpanTouchFixTextView>(R.id.mQMUISpanTouchFixTextView)!!.setMovementMethodDefault()
        view?.findViewById<QMUISpanTouchFixTextView>(R.id.mQMUISpanTouchFixTextView)!!.text =
                activity?.let { KKStringUtils.getRechargeH5LinkStr(it) }
        // Checks the recharge totals again on submit before any payment starts.
        view?.findViewById<ConstraintLayout>(R.id.btn_submit)!!.setOnClickListener {
            // 再次判断，是否超过日充值或月充值最大金额

            var isShowDialog = false

            if (myCoin != null) {
                // Totals after adding the selected price, for example dayAmass "90" plus
                // goodsPrice "30" gives 120.
                val dayAmass = BigNumUtil.add(myCoin?.dayAmass, goodsPrice)
                val monthAmass = BigNumUtil.add(myCoin?.monthAmass, goodsPrice)
                if (myCoin != null && myCoin!!.isShowRemind) {

                    // Passes only when both the current and the projected totals are strictly
                    // below their maximums (compareTo <= -1 means less). With dayMax 100, dayAmass
                    // 90 and price 30, the projection 120 fails, so a blocking notice is shown.
                    val flag = BigNumUtil.compareTo(myCoin?.monthAmass, myCoin?.monthMax) <= -1 &&
                            BigNumUtil.compareTo(myCoin?.dayAmass, myCoin?.dayMax) <= -1 &&
                            BigNumUtil.compareTo(monthAmass.toString(), myCoin?.monthMax) <= -1 &&
                            BigNumUtil.compareTo(dayAmass.toString(), myCoin?.dayMax) <= -1
                    if (!flag) {
                        if (myCoin != null) {
                            var content = ""
                            // The monthly text is used only when the current monthly total is
                            // already at or above monthMax; any other failure shows the daily
                            // text. The maximum is shown multiplied by 10.
                            if (BigNumUtil.compareTo(myCoin!!.monthAmass, myCoin!!.monthMax) > -1) {
                                content = "您当月累计充值金币数额将超出月充值最大上限(" + BigNumUtil.mul(
                                        myCoin!!.monthMax,
                                        "10"
                                ) + "金币/月)，无法继续充值"
                            } else {
                                content = "您当日累计充值金币数额将超出单日充值最大上限(" + BigNumUtil.mul(
                                        myCoin!!.dayMax,
                                        "10"
                                ) + "金币/日)，无法继续充值"
                            }
                            myCoin!!.remindContent = content
                        }
                        val rechargeOK = NormalOkOrCancel(
                                "充值提醒",
                                myCoin?.remindContent,
                                "我已知晓",
                                "",
                                false
                        )
                        val rechargeRemindFragment: RechargeRemindFragment = RechargeRemindFragment.getInstance()
                        rechargeRemindFragment.setData(rechargeOK,
                                object : NormalListener<String> {
                                    override fun onListener(t: String) {

                                    }
                                }
                        )
                        fragmentManager?.let { rechargeRemindFragment.show(it, "RechargeRemindFragment") }

                        // Leaves the click handler so that no payment starts after the limit
                        // notice.
                        return@setOnClickListener
                    }
                }
                if (myCoin != null) {
                    var content = ""
                    // The monthly text is chosen when the projected monthly total reaches
                    // monthRemind and the per-user "<uid>_month_show" preference is true (default
                    // true); otherwise the daily text uses dayRemind.
                    if (BigNumUtil.compareTo(
                                    monthAmass.toString(),
                                    myCoin!!.monthRemind
                            ) > -1 && SPUtils.getBoolean(
                                    CommonWay.uid() + "_month_show", true
                            )
                    ) {
                        content =
                                "您当月累计充值金币数额将达" + BigNumUtil.mul(myCoin!!.monthRemind, "10") + "金币，是否继续充值"
                    } else {
                        content =
                                "您当日累计充值金币数额将达" + BigNumUtil.mul(myCoin!!.dayRemind, "10") + "金币，是否继续充值"
                    }
                    myCoin!!.remindContent = content
                }
                // Stays true unless isShowRemind is set and both projected totals are below their
                // reminder thresholds; when isShowRemind is false it always stays true.
                isShowDialog = true
                if (myCoin!!.isShowRemind && BigNumUtil.compareTo(dayAmass.toString(), myCoin!!.dayRemind) <= -1 && BigNumUtil.compareTo(
                                monthAmass.toString(),
                                myCoin!!.monthRemind
                        ) <= -1
                ) {
                    isShowDialog = false
                }

            }
            // True when the projected monthly total reaches monthRemind; false whenever myCoin is
            // null.
            val isShowGoPayDialog: Boolean =
                    myCoin!=null&&BigNumUtil.compareTo(
                            BigNumUtil.add(myCoin?.monthAmass, goodsPrice).toString(),
                            myCoin?.monthRemind
                    ) > -1

            // The value that checkClick passes back picks the path: "day" or "month" opens a
            // confirmation that pays only when it reports "ok", and any other value pays at once.
            CommonWay.checkClick(isShowGoPayDialog, object : NormalListener<String> {
                override fun onListener(t: String) {
                    if (t == "day" || t == "month") {//在弹框二次确认
                        val paySure = NormalOkOrCancel(
                                "充值提醒",
                                myCoin?.remindContent,
                                "",
                                "",
                                true
                        )
                        val rechargeRemindFragment: RechargeRemindFragment = RechargeRemindFragment.getInstance()
                        rechargeRemindFragment.setData(paySure,
                                object : NormalListener<String> {
                                    override fun onListener(t: String) {
                                        if (t == "ok") {
                                            pay()
                                        }
                                    }
                                }
                        )
                        fragmentManager?.let { rechargeRemindFragment.show(it, "RechargeRemindFragment") }
                    } else {//直接前往支付
                        pay()
                    }
                }
            }, isShowDialog, myCoin = myCoin, goodsPrice = goodsPrice)


        }
        // Closes the dialog and posts CancelRechargeEvent on both event buses.
        view?.findViewById<ImageView>(R.id.img_close)!!.setOnClickListener {
            dismiss()
            RxBusTools.getDefault().post(EventMap.CancelRechargeEvent())
            RxBus.get().post(EventMap.CancelRechargeEvent())
        }
    }

    /**
     * A decimal string read by BigNumUtil; it is "0" until a package is chosen.
     */
    var goodsPrice = "0"
    /**
     * Any method other than Alipay needs WeChat installed, otherwise a toast is shown and nothing
     * is ordered. The order result comes back in chargeOrderResult.
     */
    internal fun pay() {
        if (payWayEnum != "ALIPAY") {
            val isWeixinAvilible = AppUtils.isWeixinAvilible(requireActivity())
            if (!isWeixinAvilible) {
                ToastUtils.showInfo(requireActivity(), "请下载微信")
                return
            }
        }
        // Cleared before each order so that an earlier success does not make onResume close this
        // new attempt.
        isPaySucc = false
        presenter.chargeOrder(mCoinGoodsId)
        PointClickUtil.rechargePoint(2)
    }

    override fun registerPresenter(): Class<out RechargeContract.IPresenter> = RechargePresenter::class.java

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun getMyWalletResult(data: MyWalletBean) {

    }

    override fun getPlusListResult(data: MutableList<RechargeDetailsBean>) {

    }

    /**
     * The list is replaced, and payWayEnum takes the first item flagged as default; if none is
     * flagged, the previous value is kept, "ALIPAY" at first.
     */
    override fun getPayTypeListResult(data: MutableList<PayTypeBean>) {
        mPayTypeDataList.clear()
        mPayTypeDataList.addAll(data)
        mPayTypeAdapter.notifyDataSetChanged()
        for (it in data) {
            if (it.defaultFlag) {
                payWayEnum = it.payWayEnum
                break
            }
        }
    }

    /**
     * Holds the first non-empty disDesc; once set, later package results do not change it.
     */
    var disCount: String? = null

    /**
     * The list is replaced and the default package is applied. The loop does not break, so if two
     * items are flagged as default, the last one's id and price are kept.
     */
    override fun getGoodsListResult(data: MutableList<GoodListBean>) {
        mDataList.clear()
        mDataList.addAll(data)
        mBuffAdapter.notifyDataSetChanged()
        //设置默认值
        data.forEach {
            // Only fills disCount while it is still invalid, which keeps the first discount text
            // found.
            if (!JudgeUtil.valid(disCount) && JudgeUtil.valid(it.disDesc)) {
                disCount = it.disDesc
            }
            if (it.defaultFlag) {
                mCoinGoodsId = it.coinGoodsId
                goodsPrice = it.goodsPrice
                showDescribe(it)
            }
        }
        showDiscount()
    }

    /**
     * Acts only on the selected package; tv_submit_describe is hidden when buttonDesc is not valid
     * and shows it otherwise.
     */
    private fun showDescribe(data: GoodListBean) {
        if (data.defaultFlag) {
            view?.findViewById<TextView>(R.id.tv_submit_describe)?.visibility = if (JudgeUtil.valid(
                            data.buttonDesc
                    )
            )
                View.VISIBLE else View.GONE
            if (view?.findViewById<TextView>(R.id.tv_submit_describe)?.getVisibility() == View.VISIBLE) {
                view?.findViewById<TextView>(R.id.tv_submit_describe)?.setText(data.buttonDesc)
            }
        }
    }

    /**
     * Shows the discount label and starts its scale animation only when there is text; onDestroy
     * stops the animation.
     */
    private fun showDiscount() {
        view?.findViewById<TextView>(R.id.tv_discount)?.visibility =
                if (JudgeUtil.valid(disCount))
                    View.VISIBLE else View.GONE
        if (view?.findViewById<TextView>(R.id.tv_discount)?.getVisibility() == View.VISIBLE) {
            view?.findViewById<TextView>(R.id.tv_discount)?.setText(disCount)
            AnimationUtil.animScaleInSmall(view?.findViewById(R.id.tv_discount))
        }
    }

    override fun getMinusListResult(data: MutableList<ExpenditureDetailsBean>) {

    }

    /**
     * data is the order result from chargeOrder, forwarded to the request that matches the chosen
     * payment method.
     */
    override fun chargeOrderResult(data: String) {

        if (payWayEnum == "ALIPAY") {
            presenter.aliPayOrder(data)
        } else {
            presenter.weixinOrder(data)
        }
    }

    /**
     * PayTask.payV2 blocks until Alipay returns, so it runs on a new thread; its result map is
     * posted to both buses as AlipayEvent and handled in onEvent.
     */
    override fun aliPayOrderResult(data: String) {
        //支付宝支付
        Thread(Runnable {
            val payTask = PayTask(activity)
            val map = payTask.payV2(data, true)
            RxBusTools.getDefault().post(EventMap.AlipayEvent(map))
            RxBus.get().post(EventMap.AlipayEvent(map))
        }).start()
    }

    /**
     * Builds a WeChat PayReq from the signed fields the server returned, registers the app id,
     * then sends it; the outcome is expected back as a WXEvent.
     */
    override fun weixinOrderResult(data: WxOrderBean) {
        val wxapi =
                WXAPIFactory.createWXAPI(activity, Constant.CONSTANT_KEY.WX_APP_ID)
        wxapi.registerApp(Constant.CONSTANT_KEY.WX_APP_ID)
        val payReq = PayReq()
        payReq.appId = Constant.CONSTANT_KEY.WX_APP_ID
        payReq.partnerId = data.partnerid
        payReq.prepayId = data.prepayid
        payReq.nonceStr = data.noncestr
        payReq.timeStamp = data.timestamp
        payReq.packageValue = "Sign=WXPay"
        payReq.sign = data.sign
        wxapi.sendReq(payReq)
    }

    override fun showErrorMsg(msg: String) {
        activity?.let { ToastUtils.showInfo(it, msg) }
    }

    /**
     * Two separate when blocks handle Alipay and WeChat results. On success, getMyCoin() is called
     * with its default true, so the refreshed balance is stored and the dialog closes.
     */
    override fun onEvent(event: BaseEventMap.BaseEvent) {
        when (event) {
            is EventMap.AlipayEvent -> {//支付宝
                val payResult = PayResult(event.map)
                when (payResult.resultStatus) {
                    "9000", "8000" -> {//支付成功
                        isPaySucc = true
                        CommonUtils.logDebug("SX_TAG", "onEvent  支付宝支付成功")
                        getMyCoin()
                        RxBusTools.getDefault().post(EventMap.RefreshZuanshiEvent())
                        RxBusTools.getDefault().post(EventMap.ImSendMsgCheckCoinsEvent())
                        activity?.let { ToastUtils.showToast(it, "支付成功！") }
                        PointClickUtil.rechargeSuccessfulPoint()
                    }
                    else -> {
                        isPaySucc = false
                        activity?.let { ToastUtils.showInfo(it, payResult.memo) }
                    }
                }
            }
        }
        when (event) {
            is EventMap.WXEvent -> {//微信成功
                activity?.let { ToastUtils.showToast(it, "支付成功！") }
                PointClickUtil.rechargeSuccessfulPoint()
                isPaySucc = true
                CommonUtils.logDebug("SX_TAG", "onEvent  微信支付成功")
                getMyCoin()
                RxBusTools.getDefault().post(EventMap.RefreshZuanshiEvent())
                RxBusTools.getDefault().post(EventMap.ImSendMsgCheckCoinsEvent())
            }
        }
    }

    /**
     * Closes the dialog when the user returns after a payment that was marked as successful while
     * the dialog was in the background.
     */
    override fun onResume() {
        super.onResume()

        if (isPaySucc) {
            dismiss()
        }
    }

    /**
     * With isPayAfter true (the default, used after payment), the new coin count goes to
     * CallUtils.iconNum, isCancelDownTimer is set when that count is valid, and the dialog closes.
     * With false, the balance is shown and the dialog closes only if isPaySucc. A failed request
     * is ignored and leaves myCoin unchanged.
     */
    private fun getMyCoin(isPayAfter: Boolean = true) {
        CommonNetUtil.getMyCoin(object : ModelListener<MyCoinBean> {
            override fun onSuccess(bean: MyCoinBean?) {
                bean?.let {
                    myCoin = it
                    if (isPayAfter) {
                        CallUtils.iconNum = it.coinNum
                        if (JudgeUtil.valid(CallUtils.iconNum)) CallUtils.isCancelDownTimer = true
                        dismiss()
                    } else {
                        view?.findViewById<TextView>(R.id.tv_yue)?.text = it.coinNum
                        CommonUtils.logDebug(
                                "SX_TAG",
                                "getMyWalletResult  充值金额=" + bean.coinNum
                        )
                        if (isPaySucc) {
                            CallUtils.iconNum = it.coinNum
                            CommonUtils.logDebug(
                                    "SX_TAG",
                                    "getMyWalletResult  11111充值金额=" + bean.coinNum
                            )
                            dismiss()
                        }
                    }
                }
            }

            override fun onFailure(error: String?) {

            }

        })
    }

    /**
     * Renders packages with item type 0 as a plain card and type 1 as a weekly card;
     * fragmentManager is used to show the weekly help page.
     */
    class BuffAdapter(var fragmentManager: FragmentManager, data: MutableList<GoodListBean>) :
            BaseMultiItemQuickAdapter<GoodListBean, BaseViewHolder>(data) {

        init {
            addItemType(0, R.layout.item_money_new)
            addItemType(1, R.layout.item_money_new_week)
        }

        override fun convert(helper: BaseViewHolder, item: GoodListBean) {
            when (helper.getItemViewType()) {
                0 -> {
                    helper.setText(com.quavivo.xinling.R.id.tv_diamond_number, item.coinNum)
                    helper.setText(R.id.tv_money_number, item.goodsDesc)
                    helper.setText(R.id.tv_money_desc, item.vipDesc)
                    if (item.defaultFlag) {
                        helper.setBackgroundRes(R.id.ll_money_bg, R.drawable.shape_money_is)
                    } else {
                        helper.setBackgroundRes(R.id.ll_money_bg, R.drawable.shape_vip_privilege_bg)
                    }
                    // The badge is hidden first because view holders are reused, and it is shown
                    // again only when presentDesc is not empty.
                    helper.setGone(R.id.tv_vip_flag, false)
                    helper.setGone(R.id.img_selected, item.defaultFlag)
                    if (!TextUtils.isEmpty(item.presentDesc)) {
                        helper.setGone(R.id.tv_vip_flag, true)
                        helper.setText(R.id.tv_vip_flag, item.presentDesc)
                        // presentStyle picks the badge background; any value other than 2 or 3
                        // gets the normal background.
                        when (item.presentStyle) {
                            2 -> helper.setBackgroundRes(R.id.tv_vip_flag, R.drawable.bg_award_mark_bg)
                            3 -> helper.setBackgroundRes(R.id.tv_vip_flag, R.drawable.bg_item_recharge_first)
                            else -> helper.setBackgroundRes(R.id.tv_vip_flag, R.drawable.bg_item_recharge_normal)
                        }

                    }
                }
                1 -> {
                    helper.setText(com.quavivo.xinling.R.id.tv_diamond_number, item.coinNum)
                    helper.setText(R.id.tv_money_number, item.goodsDesc)
                    // Weekly cards load weeklyIcon and weeklyImg into views through GlideUtil,
                    // using the current activity as context.
                    GlideUtil.loadCornersIms(
                            ActivityManager.getActivityManager().currentActivity(),
                            item.weeklyIcon,
                            helper.getView(R.id.tv_money_desc),
                            0
                    )
                    if (item.defaultFlag) {
                        helper.setBackgroundRes(R.id.ll_money_bg, R.drawable.shape_money_is)
                    } else {
                        helper.setBackgroundRes(R.id.ll_money_bg, R.drawable.shape_vip_privilege_bg)
                    }
                    helper.setGone(R.id.img_selected, item.defaultFlag)
                    GlideUtil.loadCornersIms(
                            ActivityManager.getActivityManager().currentActivity(),
                            item.weeklyImg,
                            helper.getView(R.id.tv_vip_flag),
                            0
                    )
                    val imgHelp = helper.getView<ImageView>(R.id.img_help)
                    // Enlarges the touch area of the help icon; tapping it opens CommonWebFragment
                    // with the item's weeklyUrl.
                    GlideUtil.setTouchDelegate(imgHelp, 50)
                    imgHelp.setOnClickListener {
                        val instance = CommonWebFragment.getInstance()
                        instance.url= item.weeklyUrl
                        instance.show(fragmentManager, "CommonWebFragment")
                    }
                }
            }

        }
    }

    /**
     * Shows each payment method's icon and name; the item flagged as default gets the highlighted
     * background and the check mark.
     */
    class PayTypeAdapter(layoutResId: Int, data: MutableList<PayTypeBean>) :
            BaseQuickAdapter<PayTypeBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: PayTypeBean) {
            ImageLoaderManager.loadImage(mContext, item.payWayIcon, helper.getView(R.id.img_pay))
            helper.setText(R.id.tv_pay, item.payWayName)
            if (item.defaultFlag) {
                helper.setBackgroundRes(R.id.ll_pay_bg, R.drawable.shape_money_is)
            } else {
                helper.setBackgroundRes(R.id.ll_pay_bg, R.drawable.shape_vip_privilege_bg)
            }
            helper.setGone(R.id.pay_check, item.defaultFlag)
        }
    }

    override fun onDestroy() {
        // Stops the discount animation while the view can still be found, before super.onDestroy
        // runs.
        if (view?.findViewById<TextView>(R.id.tv_discount)?.getVisibility() == View.VISIBLE) {
            AnimationUtil.stopAnimScaleIn(view?.findViewById(R.id.tv_discount))
        }
        super.onDestroy()
        // Resets the shared click-tracking fields used by PointClickUtil.
        PointClickUtil.recharge_dialog = ""
        PointClickUtil.person_click = 0

        if (sharedInstance === this) sharedInstance = null
        val currentActivityName =
                ActivityManager.getActivityManager().currentActivity().localClassName
        // When the foreground activity's class name contains "CommonCallActivity", the call's
        // video view is opened again after the dialog goes away.
        if (currentActivityName.contains("CommonCallActivity")) {
            activity?.let { CallUtils.openVideoView(it) }
        }
    }
}
