package com.mivobex.lailiao.dialog

import androidx.fragment.app.DialogFragment

/**
 * The exchange dialog; its tag is the diamond goods id. One shared instance, shown with the tag
 * the caller gives.
 */
class ExchangeFragment : DialogFragment() {

    private object SingletonHolder {
        val instance = ExchangeFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }
}
