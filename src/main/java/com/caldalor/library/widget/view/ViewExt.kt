/*
 * lastClick is captured per call, so each wrapped listener keeps its own timer. Example: clicks at
 * T and T+400 ms run and skip; a click at T+1000 runs. A skipped click doesn't reset the timer.
 */
package com.caldalor.library.widget.view

import android.view.View

private const val CLICK_INTERVAL = 1000L

/**
 * 防重复点击：间隔 CLICK_INTERVAL 毫秒内的再次点击被忽略
 */
fun View.setOnClickListener2(onClick: View.OnClickListener) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= CLICK_INTERVAL) {
            lastClick = now
            onClick.onClick(it)
        }
    }
}
