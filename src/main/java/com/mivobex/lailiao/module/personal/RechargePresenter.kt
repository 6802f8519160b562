package com.mivobex.lailiao.module.personal

import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.GoodListBean
import com.mivobex.lailiao.domin.PayTypeBean
import com.mivobex.lailiao.domin.WxOrderBean

class RechargePresenter(private val mView: RechargeContract.IView) : RechargeContract.IPresenter {

    private fun api() = NetHelper.getInstance().getApi(LotteryEightApi::class.java)

    override fun getGoodsList() {
        NetUtil.getInstance().startNet(api()?.getGoodsList(), object : NetCallback<MutableList<GoodListBean>>() {
            override fun onSuccess(t: MutableList<GoodListBean>?) {
                mView.getGoodsListResult(t ?: ArrayList())
            }
            override fun onFailure(error: String) {
                mView.showErrorMsg(error)
            }
        })
    }

    override fun getPayTypeList() {
        NetUtil.getInstance().startNet(api()?.getPayTypeList(), object : NetCallback<MutableList<PayTypeBean>>() {
            override fun onSuccess(t: MutableList<PayTypeBean>?) {
                mView.getPayTypeListResult(t ?: ArrayList())
            }
            override fun onFailure(error: String) {
                mView.showErrorMsg(error)
            }
        })
    }

    override fun chargeOrder(coinGoodsId: String) {
        mView.showLoading()
        NetUtil.getInstance().startNet(api()?.chargeOrder(coinGoodsId), object : NetCallback<String>() {
            override fun onSuccess(t: String?) {
                mView.hideLoading()
                t?.let { mView.chargeOrderResult(it) }
            }
            override fun onFailure(error: String) {
                mView.hideLoading()
                mView.showErrorMsg(error)
            }
        })
    }

    override fun aliPayOrder(order: String) {
        NetUtil.getInstance().startNet(api()?.aliPayOrder(order), object : NetCallback<String>() {
            override fun onSuccess(t: String?) {
                t?.let { mView.aliPayOrderResult(it) }
            }
            override fun onFailure(error: String) {
                mView.showErrorMsg(error)
            }
        })
    }

    override fun weixinOrder(order: String) {
        NetUtil.getInstance().startNet(api()?.weixinOrder(order), object : NetCallback<WxOrderBean>() {
            override fun onSuccess(t: WxOrderBean?) {
                t?.let { mView.weixinOrderResult(it) }
            }
            override fun onFailure(error: String) {
                mView.showErrorMsg(error)
            }
        })
    }
}
