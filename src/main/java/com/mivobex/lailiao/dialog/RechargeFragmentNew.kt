/*
 * Differs from the other offer dialogs only in the title string it hands the base class.
 */
package com.mivobex.lailiao.dialog

/**
 * The recharge dialog. One shared instance, shown with the tag the caller gives; onDestroy clears it, so the
 * next getInstance builds a fresh one.
 */
class RechargeFragmentNew : RechargeOfferFragment("金币充值") {

    companion object {
        private var sharedInstance: RechargeFragmentNew? = null

        /**
         * Makes a new instance only when none is held; onDestroy below empties the holder.
         */
        fun getInstance(): RechargeFragmentNew {
            if (sharedInstance == null) sharedInstance = RechargeFragmentNew()
            return sharedInstance!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedInstance = null
    }
}
