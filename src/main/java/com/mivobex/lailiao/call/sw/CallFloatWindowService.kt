/*
 * A service that can only be started: onBind returns null, so it can't be bound, and the
 * companion's stopService stops it by its class from any context.
 */
package com.mivobex.lailiao.call.sw

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * Service behind the call's float window.
 */
class CallFloatWindowService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        fun stopService(context: Context) {
            context.stopService(Intent(context, CallFloatWindowService::class.java))
        }
    }
}
