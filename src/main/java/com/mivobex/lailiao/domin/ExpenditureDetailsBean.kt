/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.mivobex.lailiao.domin

class ExpenditureDetailsBean
