/*
 * Shows a URL in an in-app WebView. Callers start it through loadUrl, which puts the url and the
 * isShowTitle flag into the intent. initView reads the flag to show or hide the top bar and wires
 * up the WebView, and initData then loads the url. The page's title arrives later through the
 * chrome client.
 */
package com.mivobex.lailiao.module

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import kotlinx.android.synthetic.main.activity_web_common.*

/**
 * Opens a web page; the top bar, when shown, carries the page's own title.
 */
class CommonWebActivity : BaseActivity() {

    companion object {
        /**
         * isShowTitle defaults to true, the same default initView uses when reading it back, so an
         * intent without the extra still shows the bar.
         */
        fun loadUrl(context: Context, url: String, isShowTitle: Boolean = true) {
            val intent = Intent(context, CommonWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("isShowTitle", isShowTitle)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_web_common

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        topbar.visibility = if (intent.getBooleanExtra("isShowTitle", true)) View.VISIBLE else View.GONE
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        web_view.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_view.webViewClient = WebViewClient()
        web_view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A null title clears the bar's text.
                topbar.setTitle(title ?: "")
            }
        }
    }

    override fun initData() {
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }

}
