/*
 * Tints every back button the QMUI top bar adds with R.color.screens_text_dark.
 */
package com.mivobex.lailiao.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.mivobex.lailiao.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBar

/**
 * The app's top bar (title and back button of the QMUI top bar). QMUI's back icon is white, as is
 * the bar, so the back button is tinted in the text colour.
 */
class KKQMUITopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    QMUITopBar(context, attrs) {

    /**
     * The filter goes on the button super returns, so callers such as WebViewCommonActivity still
     * get that button to attach a click listener.
     */
    override fun addLeftBackImageButton(): QMUIAlphaImageButton =
        super.addLeftBackImageButton().apply { setColorFilter(ContextCompat.getColor(context, R.color.screens_text_dark)) }
}
