/*
 * Package-manager lookups for this app and for another installed package.
 */
package com.caldalor.library.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * 是否安装了微信
     */
    @JvmStatic
    fun isWeixinAvilible(context: Context): Boolean = try {
        // A missing package throws NameNotFoundException, which becomes false; any other exception
        // propagates.
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
