/*
 * Declares nothing beyond the type; instances hold no state at all.
 */
package com.caldalor.library.model

class SayHi
