/*
 * Screens built on this class get a fixed onCreate order: content view, optional RxBusTools
 * registration routed to onEvent, then initView and initData. onDestroy always unregisters, which
 * does nothing for a screen that never registered.
 */
package com.caldalor.library.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.caldalor.library.utils.RxBusTools

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    /**
     * 返回 true 时接收 RxBusTools 的事件
     */
    open fun isHasBus(): Boolean = false

    open fun onEvent(event: BaseEventMap.BaseEvent?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (isHasBus()) {
            RxBusTools.getDefault().register(this) { onEvent(it) }
        }
        initView()
        initData()
    }

    override fun onDestroy() {
        RxBusTools.getDefault().unregister(this)
        super.onDestroy()
    }
}
