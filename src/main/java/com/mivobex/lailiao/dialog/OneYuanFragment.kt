package com.mivobex.lailiao.dialog

import android.widget.TextView

import com.mivobex.lailiao.R
import com.mivobex.lailiao.module.personal.recharge.RechargeBoxFragment

/**
 * The one-yuan offer dialog: the recharge box's goods and pay flow under its own title. One shared
 * instance, shown with the tag the caller gives; onDestroy clears it, so the next getInstance
 * builds a fresh one.
 */
class OneYuanFragment : RechargeBoxFragment() {

    companion object {
        private var sharedInstance: OneYuanFragment? = null

        fun getInstance(): OneYuanFragment {
            if (sharedInstance == null) sharedInstance = OneYuanFragment()
            return sharedInstance!!
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_recharge_offer

    override fun initView() {
        super.initView()
        view?.findViewById<TextView>(R.id.tv_offer_title)?.setText(R.string.game_one_yuan_title)
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedInstance = null
    }
}
