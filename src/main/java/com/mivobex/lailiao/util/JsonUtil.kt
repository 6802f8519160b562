/*
 * Wraps JSONObject.get. The result may be any JSON type, including JSONObject.NULL for an explicit
 * null.
 */
package com.mivobex.lailiao.util

import org.json.JSONObject

object JsonUtil {

    /** The value under key; a missing key throws JSONException. */
    fun getParam(json: JSONObject, key: String): Any? = json.get(key)
}
