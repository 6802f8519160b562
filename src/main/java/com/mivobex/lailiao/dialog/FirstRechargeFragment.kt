package com.mivobex.lailiao.dialog

import android.widget.TextView

import com.mivobex.lailiao.R
import com.mivobex.lailiao.module.personal.recharge.RechargeBoxFragment

/**
 * The first-recharge offer dialog: the recharge box's goods and pay flow under its own title. One shared
 * instance, shown with the tag the caller gives; onDestroy clears it, so the next getInstance
 * builds a fresh one.
 */
class FirstRechargeFragment : RechargeBoxFragment() {

    companion object {
        private var sharedInstance: FirstRechargeFragment? = null

        fun getInstance(): FirstRechargeFragment {
            if (sharedInstance == null) sharedInstance = FirstRechargeFragment()
            return sharedInstance!!
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_recharge_offer

    override fun initView() {
        super.initView()
        view?.findViewById<TextView>(R.id.tv_offer_title)?.setText(R.string.game_first_recharge_title)
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedInstance = null
    }
}
