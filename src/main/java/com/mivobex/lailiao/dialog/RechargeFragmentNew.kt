package com.mivobex.lailiao.dialog

import android.widget.TextView

import com.mivobex.lailiao.R
import com.mivobex.lailiao.module.personal.recharge.RechargeBoxFragment

/**
 * The recharge dialog: the recharge box's goods and pay flow under its own title. One shared
 * instance, shown with the tag the caller gives; onDestroy clears it, so the next getInstance
 * builds a fresh one.
 */
class RechargeFragmentNew : RechargeBoxFragment() {

    companion object {
        private var sharedInstance: RechargeFragmentNew? = null

        fun getInstance(): RechargeFragmentNew {
            if (sharedInstance == null) sharedInstance = RechargeFragmentNew()
            return sharedInstance!!
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_recharge_offer

    override fun initView() {
        super.initView()
        view?.findViewById<TextView>(R.id.tv_offer_title)?.setText(R.string.game_recharge_new_title)
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedInstance = null
    }
}
