/*
 * Holds the app's log tag names, a debug logger that also keeps timestamped copies of two tags'
 * messages in memory, and lookups that turn the running app's package name into a channel string
 * or a MAJIA constant. Every package lookup and resource read goes through
 * MyContentProvider.applicationContext, so that context has to be available before any of them is
 * called. The data and crash lists are the only mutable state and last as long as the object.
 */
package com.caldalor.library.utils

import android.util.Log
import com.caldalor.library.R
import com.caldalor.library.net.MyContentProvider

object   CommonUtils {

    /**
     * 打印日志开关
     */
    const val isPrint = true

    /**
     * Messages logged with this tag are also appended to crash.
     */
    const val crash_tag = "CRASH_TAG"

    /**
     * Messages logged with this tag are also appended to data.
     */
    const val sx_tag = "SX_TAG"

    /**
     * 日志Tag --> 推送
     */
    const val push_tag = "PUSH_TAG"

    /**
     * 日志Tag --> IM
     */
    const val im_tag = "IM_TAG"

    const val current_top_activity = "CURRENT_TOP_ACTIVITY"

    const val im_receive_tag = "IM_RECEIVE_TAG"

    /**
     * IM消息未读数量
     */
    const val im_unread = "IM_UNREAD"

    /**
     * 日志Tag --> 渠道包名
     */
    const val app_channel_tag = "APP_CHANNEL_TAG"

    const val open_install_tag = "OPEN_INSTALL_TAG"

    const val audio_tag = "AUDIO_TAG"

    const val time_tag = "TIME_TAG"

    const val oss_tag = "OSS_TAG"

    const val momo_tag = "MOMO_TAG"

    const val oa_id_or_id_tag = "OA_ID_OR_ID_TAG"

    const val init_or_sdk_tag = "INIT_OR_SDK_TAG"

    const val float_view_tag = "FLOAT_VIEW_TAG"
    
    const val yi_dun_tag = "YI_DUN_TAG"

    /**
     * logDebug only appends to it, with each entry prefixed by TimeUtil.getNowDatetime() and two
     * spaces.
     */
    val data: ArrayList<String> by lazy { ArrayList<String>() }

    val crash: ArrayList<String> by lazy { ArrayList<String>() }

    /**
     * Every tag goes to Logcat, but only sx_tag and crash_tag are also buffered, matched by string
     * equality; for example, logDebug(sx_tag, "x") adds "<now>  x" to data.
     */
    fun logDebug(tag: String, msg: String) {
        // isPrint is a compile-time constant, so when it is false nothing is logged or buffered.
        if (isPrint) {
            Log.d(tag, msg);
            if (tag == sx_tag) {
                data.add("${TimeUtil.getNowDatetime()}  $msg")
            } else if (tag == crash_tag) {
                crash.add("${TimeUtil.getNowDatetime()}  $msg")
            }
        }
    }

    /**
     * 渠道包
     */
    val packName: String
        get() {
            val packname = MyContentProvider.applicationContext.packageName
            // Maps the package to a short channel name, and any package not listed gives "".
            when (packname) {
                "com.lailiaoyl.yiqiliao" -> return "yiqiliao"
                "com.worm.lailiao" -> return "worm"
                "com.quavivo.tianmiao" -> return "tianmiao"
                "com.quavivo.xuntian" -> return "xuntian"
                "com.city.lailiao" -> return "city"
                "com.lailiaoyl.lailiao" -> return "lailiaoyl"
                "com.llyl.lailiao" -> return "llyl"
                "com.quavivo.xinling" -> return "xinlin"
                "com.quavivo.lingxin" -> return "lingxin"
                "com.quavivo.lingyin" -> return "lingyin"
            }
            return ""
        }

    /**
     * Uses the same package keys as packName, but several of them map to different strings and two
     * packages share one result, so the two lookups cannot replace each other.
     */
    fun getchannelPackName(): String {
        val packname = MyContentProvider.applicationContext.packageName
        when (packname) {
            "com.lailiaoyl.yiqiliao" -> return "yiqiliao"
            "com.worm.lailiao" -> return "chonger"
            "com.quavivo.tianmiao" -> return "tianmiao"
            "com.quavivo.xuntian" -> return "xuntian"
            "com.city.lailiao" -> return "liaoyiliao"
            "com.lailiaoyl.lailiao" -> return "lailiao"
            "com.llyl.lailiao" -> return "lailiao"
            "com.quavivo.xinling" -> return "xinlin"
            "com.quavivo.lingxin" -> return "lingxin"
            "com.quavivo.lingyin" -> return "lingyin"
        }
        return ""
    }

    /**
     * 获取资源文件
     */
    fun getStringValue(id: Int): String {
        return MyContentProvider.applicationContext.resources.getString(id)
    }

    fun getStringValue(debugId: Int, releaseId: Int): String {
        return MyContentProvider.applicationContext.resources.getString(releaseId)
    }

    /**
     * Unlike the string lookups, an unlisted package throws a RuntimeException here, whose message
     * asks for the package name to be set in CommonUtils.
     */
    fun pName(): MAJIA {
        val name = MyContentProvider.applicationContext.packageName
        return when (name) {
            MAJIA.LLYL.pName -> MAJIA.LLYL
            MAJIA.LAILIAOYL.pName -> MAJIA.LAILIAOYL
            MAJIA.CITY.pName -> MAJIA.CITY
            MAJIA.WORM.pName -> MAJIA.WORM
            MAJIA.YQLIAO.pName -> MAJIA.YQLIAO
            MAJIA.XINLING.pName -> MAJIA.XINLING
            MAJIA.LINGXIN.pName -> MAJIA.LINGXIN
            MAJIA.TIANMIAO.pName -> MAJIA.TIANMIAO
            MAJIA.XUNTIAN.pName -> MAJIA.XUNTIAN
            MAJIA.LINGYIN.pName -> MAJIA.LINGYIN
            else -> throw RuntimeException("请在CommonUtils中设置包名")
        }
    }

    fun getAppName(): String {
        return MyContentProvider.applicationContext.resources.getString(R.string.llyl_appName_name)
    }

    /**
     * Each constant carries the package name that pName compares against, so a new package needs
     * both a constant and a branch in pName.
     */
    enum class MAJIA(val pName: String) {
        LLYL("com.llyl.lailiao"),

        LAILIAOYL("com.lailiaoyl.lailiao"),

        CITY("com.city.lailiao"),

        WORM("com.worm.lailiao"),

        YQLIAO("com.lailiaoyl.yiqiliao"),

        XINLING("com.quavivo.xinling"),

        LINGXIN("com.quavivo.lingxin"),

        TIANMIAO("com.quavivo.tianmiao"),

        XUNTIAN("com.quavivo.xuntian"),

        LINGYIN("com.quavivo.lingyin")
    }
}
