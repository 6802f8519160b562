/*
 * Throttles the get-code button and sends the SMS request. It reads the phone field straight from
 * the activity's synthetic view, so it works only in activities built on the activity_phone_login
 * layout.
 */
package com.mivobex.lailiao.module.login

import android.view.View
import com.mivobex.lailiao.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_phone_login.*

/**
 * The get-code tap of the phone and bind screens: asks for an SMS code for the typed phone number.
 * Taps within interval ms of the last accepted one are ignored.
 */
class SingleClickListener(private val view: View, private val interval: Long, private val activity: BaseMvpActivity<LoginContract.IPresenter>) :
    View.OnClickListener {

    // Starts at 0, so the first tap always passes.
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // With interval 1000 and the last accepted tap at 4500 ms, a tap at 5000 is dropped. A tap
        // at 5600 passes and becomes the new mark.
        if (now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        activity.getPresenter().sendSms(activity.edt_phone_number.text.toString(), "LOGIN")
    }
}
