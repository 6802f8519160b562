/*
 * Has no fields or methods, so only its type means anything.
 */
package com.caldalor.library.model

class OnlineRemind
