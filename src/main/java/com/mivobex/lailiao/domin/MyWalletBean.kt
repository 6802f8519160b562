/*
 * Has no fields or methods, so instances hold no values at all.
 */
package com.mivobex.lailiao.domin

class MyWalletBean
