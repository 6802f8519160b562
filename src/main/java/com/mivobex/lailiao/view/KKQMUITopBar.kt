package com.mivobex.lailiao.view

import android.content.Context
import android.util.AttributeSet
import com.qmuiteam.qmui.widget.QMUITopBar

/**
 * The app's top bar (title and back button of the QMUI top bar).
 */
class KKQMUITopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    QMUITopBar(context, attrs)
