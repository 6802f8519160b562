/*
 * Groups three nested enums, none of which declares any constant.
 */
package com.galravan.beauty.filter

/**
 * Face-lift, whitening and ruddy styles; the app uses none of them.
 */
class BeautyType {
    enum class FACELIFTTYPE
    enum class WHITETYPE
    enum class RUDDYTYPE
}
