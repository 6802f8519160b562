/*
 * Shows a centred confirm/cancel dialog whose title, body and button labels come from a
 * NormalOkOrCancel bean, and reports the OK tap to a string listener. Callers get the one shared
 * fragment from getInstance, pass the bean and listener to setData, then show it. onCreateView
 * styles the window, onViewCreated fills the views from the bean, and onDestroy drops the
 * listener. Because the instance is reused, the bean stays set between shows until setData
 * replaces it.
 */
package com.mivobex.lailiao.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.caldalor.library.model.NormalOkOrCancel
import com.caldalor.library.net.NormalListener
import com.caldalor.library.utils.JudgeUtil
import com.mivobex.lailiao.R

/**
 * Shown at most once at a time per caller. The single shared instance means the bean and listener
 * last passed to setData are what the next show uses. The listener is released when the dialog is
 * destroyed, so set it again before each show.
 */
class RechargeRemindFragment:DialogFragment() {
    var bean:NormalOkOrCancel?=null
    var listener:NormalListener<String>?=null

    /**
     * The listener defaults to null, so a call with only a bean also clears any earlier listener.
     */
    fun setData(bean:NormalOkOrCancel,listener: NormalListener<String>?=null){
        this.bean=bean
        this.listener=listener
    }


    /**
     * The JVM creates instance lazily, once, when the holder is first touched, so every
     * getInstance call returns the same fragment.
     */
    private object SingletonHolder {
        val instance = RechargeRemindFragment()
    }

    companion object {

        fun  getInstance()=SingletonHolder.instance
    }

    override  fun  onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getDialog()?.setCanceledOnTouchOutside(true)
        val window:Window?=getDialog()?.getWindow()
        val params:WindowManager.LayoutParams?=window?.getAttributes()
        window?.setWindowAnimations(R.style.animTranslate)
        // This runs before the inflated view is returned, because Android requires window features
        // to be requested before content is added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width with wrapped height stretches the dialog across the screen, and the CENTER
        // gravity below keeps it vertically centred.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//通过这种方式控制dialog的大小
        params?.gravity=Gravity.CENTER
        window?.setAttributes(params)  //控制dialog位置
        return  inflater.inflate(R.layout.dialog_ok_cancel_normal_all, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override  fun  onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tv_ok=view.findViewById<TextView>(R.id.tv_ok)
        tv_ok.setOnClickListener{
            // The listener gets "ok" only when isShowCancel is true; when it is false or the bean
            // is null, it gets an empty string.
            listener?.onListener(if(bean?.isShowCancel == true) "ok" else "")
            dismiss()
        }
        val tv_cancel=view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_cancel)
        tv_cancel.setOnClickListener{
            dismiss()
        }
        val tv_title=view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_title)
        val tv_content=view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_content)
        // Each bean field replaces the layout's default text only when JudgeUtil.valid accepts it,
        // and the title is made visible only in that case.
        if(JudgeUtil.valid(bean?.title)){
            tv_title.visibility=View.VISIBLE
            tv_title.text=bean?.title
        }
        if(JudgeUtil.valid(bean?.content)){
            tv_content.text=bean?.content
        }
        if(JudgeUtil.valid(bean?.ok)){
            tv_ok.text=bean?.ok
        }
        if(JudgeUtil.valid(bean?.cancel)){
            tv_cancel.text=bean?.cancel
        }
        // Only an explicit false hides cancel; a null bean compares unequal to false, so the
        // button stays visible.
        if(bean?.isShowCancel == false){
            tv_cancel.visibility=View.GONE
        }
    }

}
