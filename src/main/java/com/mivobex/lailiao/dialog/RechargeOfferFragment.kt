/*
 * Swaps the recharge box's layout for the offer layout and writes the subclass's title into it.
 */
package com.mivobex.lailiao.dialog

import android.widget.TextView

import com.mivobex.lailiao.R
import com.mivobex.lailiao.module.personal.recharge.RechargeBoxFragment

/**
 * An offer dialog: the recharge box's goods and pay flow under the offer's own title.
 */
abstract class RechargeOfferFragment(private val title: String) : RechargeBoxFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_recharge_offer

    override fun initView() {
        super.initView()
        // Runs after the base set-up; with no view yet, the title is skipped.
        view?.findViewById<TextView>(R.id.tv_offer_title)?.text = title
    }
}
