/*
 * Only passes its own title to RechargeOfferFragment; layout, goods and payment come from the
 * recharge box.
 */
package com.mivobex.lailiao.dialog

/**
 * The one-yuan offer dialog. One shared instance, shown with the tag the caller gives; onDestroy clears it, so the
 * next getInstance builds a fresh one.
 */
class OneYuanFragment : RechargeOfferFragment("一元特惠") {

    companion object {
        private var sharedInstance: OneYuanFragment? = null

        /**
         * Builds on the first call and after each destroy; otherwise returns the existing one.
         */
        fun getInstance(): OneYuanFragment {
            if (sharedInstance == null) sharedInstance = OneYuanFragment()
            return sharedInstance!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedInstance = null
    }
}
