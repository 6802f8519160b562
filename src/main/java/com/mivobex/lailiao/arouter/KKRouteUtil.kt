/*
 * Turns a target type string into a screen start, for banners (type and url from the bean) and for
 * tasks (type only). Both entry points go through one route method.
 */
package com.mivobex.lailiao.arouter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.mivobex.lailiao.domin.BannerListBean
import com.mivobex.lailiao.module.CommonWebActivity
import com.mivobex.lailiao.module.main.MainActivity
import com.mivobex.lailiao.module.personal.RechargeActivity

/**
 * Opens the page a banner or a task points at, by its type: HomePage -> main screen,
 * GoldCoinRechargePage -> coin recharge, WebPage -> the url, MessageListPage -> the main screen's
 * message tab. Other types open nothing.
 */
object KKRouteUtil {

    fun GoActivity(activity: Activity, bean: BannerListBean) {
        route(activity, bean.hrefType, bean.hrefUrl)
    }

    fun TaskGoActivity(activity: Activity, skipType: String) {
        // Tasks pass no url, so a task of type WebPage opens nothing.
        route(activity, skipType, null)
    }

    private fun route(activity: Activity, type: String?, url: String?) {
        // A null or unknown type matches no branch, and nothing starts.
        when (type) {
            "HomePage" -> activity.startActivity(Intent(activity, MainActivity::class.java))
            "GoldCoinRechargePage" -> activity.startActivity(Intent(activity, RechargeActivity::class.java))
            "WebPage" -> if (!TextUtils.isEmpty(url)) CommonWebActivity.loadUrl(activity, url!!, false)
            "MessageListPage" -> {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("indexTab", 2)
                activity.startActivity(intent)
            }
        }
    }
}
