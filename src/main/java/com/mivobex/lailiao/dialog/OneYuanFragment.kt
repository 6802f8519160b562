package com.mivobex.lailiao.dialog

import androidx.fragment.app.DialogFragment

/**
 * The one-yuan offer dialog. One shared instance, shown with the tag the caller gives.
 */
class OneYuanFragment : DialogFragment() {

    private object SingletonHolder {
        val instance = OneYuanFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }
}
