package com.mivobex.lailiao.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/**
 * Flips through its child views (e.g. rolling notices).
 */
class ViewsFlipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs)
