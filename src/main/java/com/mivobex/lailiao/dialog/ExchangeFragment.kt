/*
 * A dialog that sends one diamond-for-coin exchange request for the goods id held in its tag, then
 * refreshes the balance line. The balance is fetched once when the view is created and again after
 * each successful exchange. A failed fetch leaves the line unchanged. The shared instance lives in
 * a holder object and is never replaced.
 */
package com.mivobex.lailiao.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.caldalor.library.net.ModelListener
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.ToastUtils
import com.hcsd.eight.http.api.LotteryEightApi
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.mivobex.lailiao.R
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.util.CommonNetUtil

/**
 * The exchange dialog; its tag is the diamond goods id. One shared instance, shown with the tag
 * the caller gives. It exchanges that goods item's diamonds for coins and shows the new balances.
 */
class ExchangeFragment : DialogFragment() {

    private object SingletonHolder {
        /**
         * Created when getInstance is first called; every later call returns this same fragment.
         */
        val instance = ExchangeFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exchange, container, false)
    }

    // The dialog takes the screen's width, so its content keeps one line per label
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no tag, the string template prints null here.
        view.findViewById<TextView>(R.id.tv_exchange_goods).text = "兑换商品：$tag"
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        view.findViewById<QMUIRoundButton>(R.id.btn_exchange).setOnClickListener {
            val api = NetHelper.getInstance().getApi(LotteryEightApi::class.java)
            // The tag, as text, is the goods id sent. The success answer's body goes into the
            // toast before the balance is fetched again.
            NetUtil.getInstance().startNet(api?.exchangeDiamond(tag.toString()), object : NetCallback<String>() {
                override fun onSuccess(t: String?) {
                    activity?.let { ToastUtils.showToast(it, "兑换成功：$t") }
                    getMyCoin()
                }

                override fun onFailure(error: String) {
                    activity?.let { ToastUtils.showInfo(it, error) }
                }
            })
        }
        getMyCoin()
    }

    private fun getMyCoin() {
        CommonNetUtil.getMyCoin(object : ModelListener<MyCoinBean> {
            override fun onSuccess(t: MyCoinBean?) {
                // The view may be gone if the dialog closed before the answer; the result is then
                // dropped.
                val tvBalance = view?.findViewById<TextView>(R.id.tv_exchange_balance) ?: return
                // A null body leaves the previous balance text in place.
                t?.let {
                    tvBalance.text = "钻石：" + it.diamondNum + "，金币：" + it.coinNum
                }
            }

            override fun onFailure(error: String?) {
            }
        })
    }
}
