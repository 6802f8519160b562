/*
 * Both fields start as empty strings and are non-null types.
 */
package com.mivobex.lailiao.domin

/**
 * A call offer pushed for grabbing; msgkey and type ("video"/"voice") come from the push envelope.
 */
class GrabVoiceBean {
    var msgkey: String = ""
    var type: String = ""
}
