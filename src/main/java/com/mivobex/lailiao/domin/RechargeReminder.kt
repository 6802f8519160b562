/*
 * Holder class; msg stays null until a message is set.
 */
package com.mivobex.lailiao.domin

/**
 * A coin-limit reminder with the message to show.
 */
class RechargeReminder {
    var msg: String? = null
}
