/*
 * Builds analytics event names from the two shared fields, which must be set before either method
 * is called and stay until overwritten.
 */
package com.mivobex.lailiao.util

/**
 * Analytics points of the recharge dialog: where it was opened from (recharge_dialog) and which
 * user's action led to it (person_click).
 */
object PointClickUtil {

    var recharge_dialog: String = ""

    var person_click: Int = 0

    /** type 1: the dialog opened; 2: pay was pressed. */
    fun rechargePoint(type: Int = 1) {
        // E.g. recharge_dialog "home", person_click 5 and type 2 give RECHARGE_POINT_2_home_5.
        AppAnalyticsExt.getInstance().clickAction("RECHARGE_POINT_${type}_${recharge_dialog}_$person_click")
    }

    fun rechargeSuccessfulPoint() {
        AppAnalyticsExt.getInstance().clickAction("RECHARGE_SUCCESS_${recharge_dialog}_$person_click")
    }
}
