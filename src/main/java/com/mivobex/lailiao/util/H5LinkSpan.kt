/*
 * H5LinkSpan is a text span with normal and pressed colors that opens its url under its title when
 * clicked. The subclasses only fix a title and a url. Some urls come from Constant.H5_URL, and
 * others join HttpConfig.baseUrl with a page path.
 */
package com.mivobex.lailiao.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.caldalor.library.http.HttpConfig
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.view.webview.WebViewCommonActivity
import com.qmuiteam.qmui.span.QMUITouchableSpan

/**
 * The agreement links of KKStringUtils: a click opens the agreement page in WebViewCommonActivity.
 */
open class H5LinkSpan(
    private val context: Context,
    normalColor: Int,
    pressedColor: Int,
    private val title: String,
    private val url: String
) : QMUITouchableSpan(normalColor, pressedColor, 0, 0) {

    override fun onSpanClick(widget: View?) {
        // The context is cast to Activity, so a span built with any other context throws
        // ClassCastException when clicked.
        WebViewCommonActivity.skipTo(context as Activity, title, url)
    }
}

class RechargeH5LinkSpan(context: Context, normalColor: Int, pressedColor: Int) :
    H5LinkSpan(context, normalColor, pressedColor, "用户充值协议", Constant.H5_URL.USERRECHARGE)

/**
 * The url is built when the span is constructed, so it uses the base url as it is at that moment.
 */
class VipH5LinkSpan(context: Context, normalColor: Int, pressedColor: Int) :
    H5LinkSpan(context, normalColor, pressedColor, "${Constant.CONSTANT_KEY.APP_NAME}会员服务协议",
        HttpConfig.baseUrl + "h5/vip_agreement.html")

class CancellationH5LinkSpan(context: Context, normalColor: Int, pressedColor: Int) :
    H5LinkSpan(context, normalColor, pressedColor, "${Constant.CONSTANT_KEY.APP_NAME}账号注销须知",
        HttpConfig.baseUrl + "h5/cancellation_notice.html")

class LoginUserServiceSpan(context: Context, normalColor: Int, pressedColor: Int) :
    H5LinkSpan(context, normalColor, pressedColor, "用户服务协议", Constant.H5_URL.SERVICE_AGREEMENT)

class LoginPrivacySpan(context: Context, normalColor: Int, pressedColor: Int) :
    H5LinkSpan(context, normalColor, pressedColor, "隐私政策", Constant.H5_URL.PRIVACY_POLICY_LL)

class LoginPlatformSpan(context: Context, normalColor: Int, pressedColor: Int) :
    H5LinkSpan(context, normalColor, pressedColor, "平台管理协议", Constant.H5_URL.PLATFORM_MANAGEMENT_POLICY)
