package com.mivobex.lailiao.domin

/**
 * A pushed floating-screen banner; the app hands it on whole.
 */
class PushScreenBean
