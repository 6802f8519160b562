/*
 * Keeps the one application instance and, at start, restores the saved session token as a request
 * header. Later, when the app allows it, it starts the anti-cheat SDK or sends device ids with a
 * user activation call. Both of those paths write into the shared HttpConfig headers or into
 * server state.
 */
package com.mivobex.lailiao

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.net.MyContentProvider
import com.mivobex.lailiao.util.CommonNetUtil

/**
 * The application. SDKs start only through initSdk(), after the user agreed to the privacy policy
 * (or with an existing session).
 */
class MyApp : Application() {

    companion object {
        /**
         * Assigned in onCreate; calling instance() before that throws, because a lateinit property
         * is still unassigned.
         */
        private lateinit var app: MyApp

        @JvmStatic
        fun instance(): MyApp = app
    }

    override fun onCreate() {
        super.onCreate()
        // The library's tools read the app context from here.
        MyContentProvider.init(this)
        app = this
        // A saved session goes on: its token is carried on every request, as after a login.
        HttpConfig.addHeader("user_token", SPUtils.getString("user_token"))
    }

    /**
     * Starts the anti-cheat SDK: its settings come from the server, and checkYiDun reads them.
     */
    fun initSdk() {
        CommonNetUtil.yiDun(this)
    }

    /**
     * Puts the device ids on every request ("androidId", and "oaId", which stays empty: this host
     * has no OAID provider), then asks the server to activate the user.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceIds() {
        // These headers are added before userActivate, so the activation request already carries
        // them.
        HttpConfig.addHeader("androidId", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        HttpConfig.addHeader("oaId", "")
        CommonNetUtil.userActivate()
    }
}
