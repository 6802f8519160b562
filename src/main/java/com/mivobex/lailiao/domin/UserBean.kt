/*
 * Wraps one IndexUserBean, which stays null until it is set.
 */
package com.mivobex.lailiao.domin

/**
 * A user recommended to a new user.
 */
class UserBean {
    var user: IndexUserBean? = null
}
