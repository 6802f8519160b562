/*
 * Provides a title bar view that inflates R.layout.title_bar into itself and keeps its back icon,
 * title and right-hand text views so callers can restyle them after construction. Tapping the back
 * icon calls onBackPressed on the context, so the bar must be created with an Activity context.
 */
package com.mivobex.lailiao.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.mivobex.lailiao.R

class TitleBar @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(mContext, attrs, defStyleAttr) {

    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvRightBtn: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.title_bar, this)
        ivBack = inflate.findViewById(R.id.iv_back)
        tvTitle = inflate.findViewById(com.quavivo.xinling.R.id.tv_title)
        tvRightBtn = inflate.findViewById(R.id.tv_right_btn)
        // ivBack is asserted non-null here, so a layout without iv_back throws when the bar is
        // constructed.
        ivBack!!.setOnClickListener { (mContext as Activity).onBackPressed() }
    }

    /**
     * color is a color resource id resolved through ContextCompat.getColor, not an ARGB value; the
     * same holds for every color setter in this class.
     */
    fun setBackColor(color: Int) {
        ivBack?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, color))
    }


    fun setBackImg(id: Int) {
        ivBack?.setImageResource(id)
    }

    fun setTitleColor(color: Int) {
        if (tvTitle != null) tvTitle!!.setTextColor(ContextCompat.getColor(mContext, color))
    }

    fun setRightTitleColor(color: Int) {
        if (tvRightBtn != null) tvRightBtn!!.setTextColor(ContextCompat.getColor(mContext, color))
    }

    fun setTitleContent(title: String) {
        if (tvTitle != null) {
            tvTitle!!.text = title
        }
    }

    fun setRightTitleContent(title: String) {
        if (tvRightBtn != null) {
            tvRightBtn!!.text = title
        }
    }

    fun setRightTitleShow(show: Boolean) {
        // GONE removes the right-hand text from layout entirely, so it takes no space, unlike
        // INVISIBLE.
        if (tvRightBtn != null) tvRightBtn!!.setVisibility(if (show) VISIBLE else GONE)
    }


}
