/*
 * Parses the stored string back into a UUID; only an empty stored value leads to a new random one.
 */
package com.mivobex.lailiao.util

import com.caldalor.library.utils.SPUtils
import java.util.UUID

/**
 * A UUID for this installation, made once and kept in the preferences.
 */
object DeviceUuidFactory {

    private const val KEY = "device_uuid"

    /**
     * Locked on the object so two concurrent first calls cannot each create and save a different
     * UUID.
     */
    @Synchronized
    fun getUuid(): UUID {
        val saved = SPUtils.getString(KEY)
        if (saved.isNotEmpty()) {
            return UUID.fromString(saved)
        }
        val uuid = UUID.randomUUID()
        SPUtils.put(KEY, uuid.toString())
        return uuid
    }
}
