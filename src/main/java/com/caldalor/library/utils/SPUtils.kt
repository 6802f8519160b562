/*
 * Every read and write goes to the private SharedPreferences file sp_library. It is opened through
 * MyContentProvider.applicationContext, so MyContentProvider.init must have run first.
 */
package com.caldalor.library.utils

import android.content.Context
import android.content.SharedPreferences
import com.caldalor.library.net.MyContentProvider

/**
 * 本地存储（应用的 SharedPreferences）
 */
object SPUtils {

    private const val FILE_NAME = "sp_library"

    /**
     * A getter, so the preferences are fetched on each access rather than stored at object
     * creation.
     */
    private val sp: SharedPreferences
        get() = MyContentProvider.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String): String = getString(key, "")

    @JvmStatic
    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    @JvmStatic
    fun getLong(key: String): Long = sp.getLong(key, 0L)

    @JvmStatic
    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        // A null value removes the key. Types without a branch are stored as text: put("k", 2.5)
        // is a Double, not a Float, so it is saved as "2.5" and must be read with getString.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background; the new value is readable at once.
        editor.apply()
    }

    @JvmStatic
    fun clear() {
        // Removes every key in this file only.
        sp.edit().clear().apply()
    }
}
