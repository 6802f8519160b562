/*
 * No fields or methods are declared, so it holds no data.
 */
package com.mivobex.lailiao.domin

class RechargeDetailsBean
