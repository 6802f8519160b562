/*
 * Implements the bottom string dialog's callback by writing the chosen value, prefixed with the
 * activity's class name, to the error log. No screen is opened.
 */
package com.mivobex.lailiao.module.personal

import android.app.Activity
import com.caldalor.library.utils.LogUtils
import com.mivobex.lailiao.view.KKDialogUtils

/**
 * Receives the choice of the "充值记录" popup: "0" for 充值明细 (recharge records), "1" for 支出明细
 * (spend records). The record screens are not part of this program, so the choice is only logged.
 */
class RecordDialogListener(private val activity: Activity) : KKDialogUtils.DialogBottomStrListener {
    override fun sendConfirm(data: String) {
        LogUtils.e(activity.localClassName + " record: " + data)
    }
}
