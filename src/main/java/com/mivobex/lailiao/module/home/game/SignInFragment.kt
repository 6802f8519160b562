package com.mivobex.lailiao.module.home.game

import androidx.fragment.app.DialogFragment

/**
 * The sign-in dialog; its tag is the changeFlag ("true"/"false"). One shared instance, shown with
 * the tag the caller gives.
 */
class SignInFragment : DialogFragment() {

    private object SingletonHolder {
        val instance = SignInFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }
}
