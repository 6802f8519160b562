package com.mivobex.lailiao.chat.bean.message

/**
 * One call: who calls whom, in which room, and its type (msgType, e.g. "12" for video).
 */
class CallData(
    var sendUserId: String,
    var receiveUserId: String,
    var roomId: String,
    var msgType: String
)
