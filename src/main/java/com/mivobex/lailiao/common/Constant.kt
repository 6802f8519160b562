/*
 * Global keys, mutable call flags and H5 page addresses shared across the app; the call fields
 * carry state between screens rather than acting as constants.
 */
package com.mivobex.lailiao.common

import com.caldalor.library.http.HttpConfig
import com.caldalor.library.utils.CommonUtils

/**
 * App-wide keys and the H5 page addresses.
 */
object Constant {

    /**
     * CALL_TYPE stays empty until a caller sets it; CommonCallActivity then finds no number in it
     * and uses type 0.
     */
    object CONSTANT_KEY {
        // The product's own SDK ids are not part of this tree; these name the slots the SDK
        // stand-ins receive.
        const val ONE_KEY_APP_ID = "one_key_app_id"
        const val PRODUCT_BUSINESS_ID = "product_business_id"
        const val WX_APP_ID = "wx_app_id"
        const val SW_APP_ID = "sw_app_id"

        /** The app's display name (string resource llyl_appName_name). */
        val APP_NAME: String
            get() = CommonUtils.getAppName()

        /** True while the recharge dialog was opened from the call screen. */
        var IS_CALL_FLAG = false

        /** The type of the call being placed ("12" = video). */
        var CALL_TYPE = ""
    }

    /**
     * H5 pages, served under the base URL setting. Each is read at call time, so a changed base URL
     * is followed.
     */
    object H5_URL {
        /**
         * Each path is appended with no separator, so baseUrl must end with a slash: a base ending
         * in "/api/" gives "/api/h5/service_agreement.html".
         */
        val SERVICE_AGREEMENT: String
            get() = HttpConfig.baseUrl + "h5/service_agreement.html"
        val PRIVACY_POLICY_LL: String
            get() = HttpConfig.baseUrl + "h5/privacy_policy.html"
        val USERRECHARGE: String
            get() = HttpConfig.baseUrl + "h5/user_recharge.html"
        val PLATFORM_MANAGEMENT_POLICY: String
            get() = HttpConfig.baseUrl + "h5/platform_management.html"
        val ALIYUN_IDENTIFYING: String
            get() = HttpConfig.baseUrl + "h5/aliyun_identifying.html"
        val AWARD_TURNTABLE: String
            get() = HttpConfig.baseUrl + "h5/award_turntable.html"
    }
}
