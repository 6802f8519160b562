package com.mivobex.lailiao.module.home.game

import androidx.fragment.app.DialogFragment

/**
 * The home recommend dialog; its tag is the changeFlag ("true"/"false"). One shared instance,
 * shown with the tag the caller gives.
 */
class IndexRecommendFragment : DialogFragment() {

    private object SingletonHolder {
        val instance = IndexRecommendFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }
}
