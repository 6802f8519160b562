/*
 * Shared by all code; it starts at 0, before any call stage is set.
 */
package com.mivobex.lailiao.call.sw

/**
 * Stage of the current call: 1 inviting or waiting for an answer, 2 talking.
 */
object CallStatus {
    var type = 0
}
