package com.galravan.beauty.module.sticker

/**
 * Area of a detected gesture; the app registers no gesture callback.
 */
class DetectRect
