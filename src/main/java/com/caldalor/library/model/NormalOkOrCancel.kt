/*
 * Mutable data class holding four nullable strings and a show-cancel flag.
 */
package com.caldalor.library.model

data class NormalOkOrCancel(var title: String?, var content: String?, var ok: String?, var cancel: String?, var isShowCancel:Boolean)
