/*
 * Pairs a user id with an optional head image URL for DialogBean's list.
 */
package com.caldalor.library.model

data class FreeVideo(val userId: String, val headUrl: String?)
