/*
 * A provider that serves no data and is used only for its onCreate. That call stores the
 * application context in the companion's lateinit field, which HttpConfig.baseUrl and SPUtils
 * read. It also registers ActivityManager for lifecycle callbacks. Reading applicationContext
 * before init throws UninitializedPropertyAccessException.
 */
package com.caldalor.library.net

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.caldalor.library.utils.ActivityManager

/**
 * 启动时拿到 applicationContext，供库内工具类使用
 */
class MyContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // An attached provider has its context set by the time onCreate runs.
        init(context!!)
        return true
    }

    /**
     * query, insert, update and delete return null or 0, so the provider never exposes rows.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<out String>?): Int = 0

    companion object {
        @JvmStatic
        lateinit var applicationContext: Context

        /**
         * Robolectric does not create manifest providers before Application.onCreate, so the
         * application calls this itself as well; a second call for the same application does nothing.
         */
        @JvmStatic
        fun init(context: Context) {
            val app = context.applicationContext
            // Identity check: a repeat call for the same application returns early, so the
            // callbacks are registered once. A different application context replaces the stored
            // one and registers again.
            if (::applicationContext.isInitialized && applicationContext === app) {
                return
            }
            // Stored before registering callbacks. A context that is not an Application gets no
            // lifecycle tracking.
            applicationContext = app
            (app as? Application)?.registerActivityLifecycleCallbacks(ActivityManager.getActivityManager())
        }
    }
}
