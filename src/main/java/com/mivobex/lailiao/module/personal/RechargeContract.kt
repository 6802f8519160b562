/*
 * Declares the two sides of the recharge screen. The view calls the presenter's requests, and each
 * answer comes back later through one of the view's result callbacks.
 */
package com.mivobex.lailiao.module.personal

import com.caldalor.library.mvp.contract.IBaseLoading
import com.caldalor.library.mvp.contract.IPresenterContract
import com.mivobex.lailiao.domin.ExpenditureDetailsBean
import com.mivobex.lailiao.domin.GoodListBean
import com.mivobex.lailiao.domin.MyWalletBean
import com.mivobex.lailiao.domin.PayTypeBean
import com.mivobex.lailiao.domin.RechargeDetailsBean
import com.mivobex.lailiao.domin.WxOrderBean

/**
 * Coin recharge: goods and pay methods, then an order that is paid through Alipay or WeChat.
 */
interface RechargeContract {

    /**
     * The presenter calls IBaseLoading's showLoading, hideLoading and showErrorMsg around the
     * charge order request.
     */
    interface IView : IBaseLoading {
        fun getGoodsListResult(data: MutableList<GoodListBean>)
        fun getPayTypeListResult(data: MutableList<PayTypeBean>)
        fun getMyWalletResult(data: MyWalletBean)
        fun getPlusListResult(data: MutableList<RechargeDetailsBean>)
        fun getMinusListResult(data: MutableList<ExpenditureDetailsBean>)
        fun chargeOrderResult(data: String)
        fun aliPayOrderResult(data: String)
        fun weixinOrderResult(data: WxOrderBean)
    }

    /**
     * Each call starts one network request and returns nothing; its result arrives asynchronously
     * through the matching IView method.
     */
    interface IPresenter : IPresenterContract {
        fun getGoodsList()
        fun getPayTypeList()
        fun chargeOrder(coinGoodsId: String)
        fun aliPayOrder(order: String)
        fun weixinOrder(order: String)
    }
}
