package com.mivobex.lailiao.dialog

import androidx.fragment.app.DialogFragment

/**
 * The send-gift dialog; its tag is the id of the user who gets the gift. One shared instance,
 * shown with the tag the caller gives.
 */
class GiftFragment : DialogFragment() {

    private object SingletonHolder {
        val instance = GiftFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }
}
