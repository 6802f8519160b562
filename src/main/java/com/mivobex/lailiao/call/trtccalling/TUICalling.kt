/*
 * VIDEO is the only kind; startCallSomeOne takes it as its type.
 */
package com.mivobex.lailiao.call.trtccalling

/**
 * Kinds of call that can be placed.
 */
interface TUICalling {
    enum class Type {
        VIDEO
    }
}
