/*
 * Sends recharge requests through the LotteryEightApi service and forwards each reply to the view.
 * A null goods or pay type list becomes an empty list, so those callbacks always get a list. The
 * order calls pass their result on only when it is non-null. Only chargeOrder drives the loading
 * indicator and reports failures itself; the other requests hand their callback to the library's
 * netCallback helper.
 */
package com.mivobex.lailiao.module.personal

import com.caldalor.library.mvp.contract.netCallback
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.GoodListBean
import com.mivobex.lailiao.domin.PayTypeBean
import com.mivobex.lailiao.domin.WxOrderBean

class RechargePresenter(private val mView: RechargeContract.IView) : RechargeContract.IPresenter {

    /**
     * The API is looked up again for every request rather than kept in a field.
     */
    private fun api() = NetHelper.getInstance().getApi(LotteryEightApi::class.java)

    override fun getGoodsList() {
        NetUtil.getInstance().startNet(api()?.getGoodsList(),
            mView.netCallback<MutableList<GoodListBean>> { mView.getGoodsListResult(it ?: ArrayList()) })
    }

    override fun getPayTypeList() {
        NetUtil.getInstance().startNet(api()?.getPayTypeList(),
            mView.netCallback<MutableList<PayTypeBean>> { mView.getPayTypeListResult(it ?: ArrayList()) })
    }

    override fun chargeOrder(coinGoodsId: String) {
        mView.showLoading()
        // hideLoading runs in both branches, so the indicator is cleared on success and on
        // failure. A null success body only hides the indicator and delivers nothing.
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
        NetUtil.getInstance().startNet(api()?.aliPayOrder(order),
            mView.netCallback<String> { it?.let(mView::aliPayOrderResult) })
    }

    override fun weixinOrder(order: String) {
        NetUtil.getInstance().startNet(api()?.weixinOrder(order),
            mView.netCallback<WxOrderBean> { it?.let(mView::weixinOrderResult) })
    }
}
