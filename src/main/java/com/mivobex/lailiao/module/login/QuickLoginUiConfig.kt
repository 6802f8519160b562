/*
 * Builds the one-tap page's settings from a builder with nothing set, so the SDK's default look
 * applies for the given activity.
 */
package com.mivobex.lailiao.module.login

import android.app.Activity
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.helper.UnifyUiConfig

/**
 * UI of the one-tap authorisation page that QuickLogin.onePass opens.
 */
object QuickLoginUiConfig {

    fun getUiConfig(activity: Activity, quickLogin: QuickLogin): UnifyUiConfig {
        return UnifyUiConfig.Builder().build(activity)
    }
}
