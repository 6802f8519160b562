/*
 * A web-page dialog whose URL is a plain property, read only once when the view is created.
 */
package com.mivobex.lailiao.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.mivobex.lailiao.R
import com.mivobex.lailiao.view.webview.NWebView

/**
 * A dialog that shows the page at url. One shared instance, cleared when it is destroyed.
 */
class CommonWebFragment : DialogFragment() {
    var url: String? = null

    companion object {
        private var sharedInstance: CommonWebFragment? = null

        /**
         * Returns the same instance until onDestroy clears it; the next call after that builds a
         * new one.
         */
        fun getInstance(): CommonWebFragment {
            if (sharedInstance == null) sharedInstance = CommonWebFragment()
            return sharedInstance!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_webview_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.img_cancel).setOnClickListener { dismiss() }
        // Set url before showing; with url null, no page is loaded.
        url?.let { view.findViewById<NWebView>(R.id.web_view).loadUrl(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedInstance = null
    }
}
