/*
 * A gift-picking dialog. On each view it loads the gift list and the coin balance in parallel and
 * lets the user choose exactly one gift. On send it either opens recharge or posts the gift to the
 * user in the tag. A successful send stores the answer body as the new balance. The single
 * instance is reused across showings, so onViewCreated resets all state first.
 */
package com.mivobex.lailiao.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldalor.library.net.ModelListener
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.ToastUtils
import com.hcsd.eight.http.api.LotteryEightApi
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.mivobex.lailiao.R
import com.mivobex.lailiao.domin.GiftBean
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.util.BigNumUtil
import com.mivobex.lailiao.util.CommonNetUtil
import com.mivobex.lailiao.view.KKDialogUtils

/**
 * The send-gift dialog; its tag is the id of the user who gets the gift. One shared instance,
 * shown with the tag the caller gives. A gift the coin balance does not reach opens the recharge
 * box instead of being sent.
 */
class GiftFragment : DialogFragment() {

    private lateinit var mDataList: ArrayList<GiftBean>
    private lateinit var mGiftAdapter: GiftAdapter
    /**
     * Last balance shown, as text; null means not yet known, which lets a send skip the local
     * check.
     */
    private var coinNum: String? = null

    private object SingletonHolder {
        val instance = GiftFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gift, container, false)
    }

    // The dialog takes the screen's width, so its content keeps one line per label
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fresh list, adapter and unknown balance on every view, since the shared instance
        // outlives each showing.
        mDataList = ArrayList()
        mGiftAdapter = GiftAdapter(R.layout.item_gift, mDataList)
        coinNum = null
        view.findViewById<RecyclerView>(R.id.rv_gift).apply {
            // Four gifts per row.
            layoutManager = GridLayoutManager(activity, 4)
            adapter = mGiftAdapter
        }
        // Single choice: the tapped gift becomes the only selected one.
        mGiftAdapter.setOnItemClickListener { adapter, v, position ->
            for (i in 0 until mDataList.size) {
                // Tapping position 2 of four gifts leaves the flags false, false, true, false.
                mDataList[i].isSelect = i == position
            }
            mGiftAdapter.notifyDataSetChanged()
        }
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        view.findViewById<QMUIRoundButton>(R.id.btn_send_gift).setOnClickListener {
            // The first flagged gift is the one sent; the click loop keeps at most one flagged.
            val gift = mDataList.firstOrNull { it.isSelect }
            if (gift == null) {
                activity?.let { ToastUtils.showInfo(it, "请选择礼物") }
                return@setOnClickListener
            }
            // A known balance below the price goes to recharge; the server checks again on send.
            if (coinNum != null && BigNumUtil.compareTo(coinNum, gift.coinNum) < 0) {
                // The recharge prompt gets the tag text, and the gift is not sent.
                KKDialogUtils.showCoinNotEnoughNewDialog(requireActivity(), tag.toString())
                return@setOnClickListener
            }
            // Sends the gift id, with the tag as the receiver id.
            NetUtil.getInstance().startNet(api()?.sendGift(gift.giftId, tag.toString()), object : NetCallback<String>() {
                override fun onSuccess(t: String?) {
                    activity?.let { ToastUtils.showToast(it, "赠送成功") }
                    // The answer body is shown and kept as the new balance, so the next send is
                    // checked against it.
                    showCoin(t)
                }

                override fun onFailure(error: String) {
                    activity?.let { ToastUtils.showInfo(it, error) }
                }
            })
        }
        // On success the list request overwrites mDataList; a null body empties it.
        NetUtil.getInstance().startNet(api()?.getGiftList(), object : NetCallback<MutableList<GiftBean>>() {
            override fun onSuccess(t: MutableList<GiftBean>?) {
                mDataList.clear()
                t?.let { mDataList.addAll(it) }
                mGiftAdapter.notifyDataSetChanged()
            }

            override fun onFailure(error: String) {
                activity?.let { ToastUtils.showInfo(it, error) }
            }
        })
        CommonNetUtil.getMyCoin(object : ModelListener<MyCoinBean> {
            override fun onSuccess(t: MyCoinBean?) {
                // Only the balance field of the answer is used; a null answer changes nothing.
                t?.let { showCoin(it.coinNum) }
            }

            override fun onFailure(error: String?) {
            }
        })
    }

    private fun api() = NetHelper.getInstance().getApi(LotteryEightApi::class.java)

    /**
     * Returns before storing when the view is gone, so a late answer updates neither coinNum nor
     * the text.
     */
    private fun showCoin(coin: String?) {
        val tvGiftCoin = view?.findViewById<TextView>(R.id.tv_gift_coin) ?: return
        coinNum = coin
        tvGiftCoin.text = "金币余额：$coin"
    }

    class GiftAdapter(layoutResId: Int, data: List<GiftBean>) : BaseQuickAdapter<GiftBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: GiftBean) {
            helper.setText(R.id.tv_gift_name, item.giftName)
            helper.setText(R.id.tv_gift_price, item.coinNum + "金币")
            // Selected gifts get the highlighted background and others the plain one. Both
            // branches set it because rows are recycled.
            if (item.isSelect) {
                helper.setBackgroundRes(R.id.ll_gift_bg, R.drawable.shape_money_is)
            } else {
                helper.setBackgroundRes(R.id.ll_gift_bg, R.drawable.shape_vip_privilege_bg)
            }
        }
    }
}
