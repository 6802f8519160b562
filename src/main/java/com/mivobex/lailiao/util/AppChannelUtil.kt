/*
 * Reads the application's meta-data on every call. A value that is not a string, such as a number,
 * is turned into text with toString.
 */
package com.mivobex.lailiao.util

import android.content.pm.PackageManager
import com.mivobex.lailiao.MyApp

/**
 * The store channel the build was made for (manifest meta-data "CHANNEL"), "" when none is set.
 */
object AppChannelUtil {

    fun getChannelId(): String {
        val app = MyApp.instance()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }
}
