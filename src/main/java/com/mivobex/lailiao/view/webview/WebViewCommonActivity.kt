/*
 * Reads the title and url extras that skipTo puts into the intent and shows the page in a
 * JavaScript-enabled WebView.
 */
package com.mivobex.lailiao.view.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.webkit.WebViewClient
import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import kotlinx.android.synthetic.main.activity_web_common.*

/**
 * Shows one web page under the given title.
 */
class WebViewCommonActivity : BaseActivity() {

    companion object {
        fun skipTo(activity: Activity, title: String, url: String?) {
            val intent = Intent(activity, WebViewCommonActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_web_common

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        topbar.setTitle(intent.getStringExtra("title") ?: "")
        // The back button finishes the activity rather than stepping back through the page's
        // history.
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        web_view.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links loading inside this WebView.
        web_view.webViewClient = WebViewClient()
    }

    override fun initData() {
        // A missing url extra loads an empty string.
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }

}
