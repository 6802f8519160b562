/*
 * Supplies its offer title to RechargeOfferFragment and otherwise keeps all behaviour of the
 * recharge box.
 */
package com.mivobex.lailiao.dialog

/**
 * The first-recharge offer dialog. One shared instance, shown with the tag the caller gives; onDestroy clears it, so the
 * next getInstance builds a fresh one.
 */
class FirstRechargeFragment : RechargeOfferFragment("首充礼包") {

    companion object {
        private var sharedInstance: FirstRechargeFragment? = null

        /**
         * Lazily builds the instance; until onDestroy, every call returns that same object.
         */
        fun getInstance(): FirstRechargeFragment {
            if (sharedInstance == null) sharedInstance = FirstRechargeFragment()
            return sharedInstance!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedInstance = null
    }
}
