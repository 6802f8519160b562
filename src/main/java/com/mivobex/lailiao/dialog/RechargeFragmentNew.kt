package com.mivobex.lailiao.dialog

import androidx.fragment.app.DialogFragment

/**
 * The recharge dialog. One shared instance, shown with the tag the caller gives.
 */
class RechargeFragmentNew : DialogFragment() {

    private object SingletonHolder {
        val instance = RechargeFragmentNew()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }
}
