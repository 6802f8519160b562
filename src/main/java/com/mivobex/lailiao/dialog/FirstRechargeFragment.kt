package com.mivobex.lailiao.dialog

import androidx.fragment.app.DialogFragment

/**
 * The first-recharge offer dialog. One shared instance, shown with the tag the caller gives.
 */
class FirstRechargeFragment : DialogFragment() {

    private object SingletonHolder {
        val instance = FirstRechargeFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }
}
