/*
 * Bridges the slider-check page to the app: getSlideData forwards the page's argument unchanged,
 * wrapped in a GetSlideDataEvent, on the shared RxBus.
 */
package com.mivobex.lailiao.module

import android.webkit.JavascriptInterface
import com.caldalor.library.utils.RxBusTools
import com.mivobex.lailiao.event.EventMap

/**
 * The JavaScript object of the slider-check page. When the slide succeeds the page calls
 * getSlideData with the JSON of sessionId, sig and token; it is posted as GetSlideDataEvent for
 * the login screen, which sends it with the SMS request. tag is kept for callers and not read.
 */
class JsApi(private val tag: String) {

    /**
     * The annotation exposes the method to page script; WebView runs such calls on its own
     * background thread, not the UI thread.
     */
    @JavascriptInterface
    fun getSlideData(msg: Any?) {
        RxBusTools.getDefault().post(EventMap.GetSlideDataEvent(msg))
    }
}
