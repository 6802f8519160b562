package com.mivobex.lailiao.view.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView that the app's layouts declare for H5 pages.
 */
class NWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
