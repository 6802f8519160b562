package com.mivobex.lailiao.module.login

import android.view.View
import kotlinx.android.synthetic.main.activity_phone_login.*

/**
 * The get-code tap: asks for an SMS login code for the typed phone number. Taps within interval ms
 * of the last accepted one are ignored.
 */
class SingleClickListener(private val view: View, private val interval: Long, private val activity: PhoneLoginActivity) :
    View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        activity.getPresenter().sendSms(activity.edt_phone_number.text.toString(), "LOGIN")
    }
}
