/*
 * Provides a title bar whose back icon, title and right-hand text are configured from XML
 * attributes of the TitleStatusBar styleable. The init block first reads every attribute into
 * fields and recycles the TypedArray. Only then does it call initView, which inflates
 * R.layout.title_statys_bar and applies those fields to the found views; initView reads the
 * fields, so this order matters. After construction, only the back tint and the title text can be
 * changed. The back icon calls onBackPressed on the context, so the context must be an Activity.
 */
package com.mivobex.lailiao.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.caldalor.library.bitmaptransformation.GlideUtil
import com.caldalor.library.utils.JudgeUtil
import com.mivobex.lailiao.R

class TitleLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(mContext, attrs, defStyleAttr) {
    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvRightBtn: TextView? = null
    private var leftImgTint: Boolean = false
    private var leftImg = 0
    private var leftImgWidth = 0
    private var leftImgHeight = 0
    private var titleContent: String? = null
    private var titleColor = 0
    private var titleSize = 0f
    private var rightContent: String? = null
    private var rightColor = 0
    private var rightSize = 0f

    init {
        leftImgTint = true
        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TitleStatusBar)
        leftImgTint = typedArray.getBoolean(R.styleable.TitleStatusBar_leftImgTint, true)
        // Without leftImg the back icon defaults to R.mipmap.icon_back. leftImgTint defaults to
        // true, so the icon is tinted black unless the attribute sets it to false.
        leftImg = typedArray.getResourceId(R.styleable.TitleStatusBar_leftImg, R.mipmap.icon_back)
        // A width or height of 0, the default, leaves the icon size from the layout file in place.
        leftImgWidth =
            typedArray.getDimensionPixelOffset(R.styleable.TitleStatusBar_leftImgWidth, 0)
        leftImgHeight =
            typedArray.getDimensionPixelOffset(R.styleable.TitleStatusBar_leftImgHeight, 0)
        titleContent = typedArray.getString(R.styleable.TitleStatusBar_titleContent)
        titleColor = typedArray.getColor(R.styleable.TitleStatusBar_titleColor, Color.BLACK)
        // Without titleSize the default is 18sp, and without rightSize it is 14sp. Both are read
        // in pixels and set below as pixels.
        titleSize = typedArray.getDimension(R.styleable.TitleStatusBar_titleSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics))
        rightContent = typedArray.getString(R.styleable.TitleStatusBar_rightContent)
        rightColor = typedArray.getColor(R.styleable.TitleStatusBar_rightColor, Color.BLACK)
        rightSize = typedArray.getDimension(R.styleable.TitleStatusBar_rightSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics))
        // All attribute reads must happen before this recycle; the TypedArray may not be used
        // afterwards.
        typedArray.recycle()
        initView()
    }

    private fun initView() {
        val inflate = LayoutInflater.from(mContext)
            .inflate(R.layout.title_statys_bar, this)


        ivBack = inflate.findViewById(R.id.iv_back)
        if (ivBack != null) {
            ivBack!!.setImageResource(leftImg)
            // Both dimensions must be positive for either one to apply, so setting only
            // leftImgWidth has no effect.
            if (leftImgWidth > 0 && leftImgHeight > 0) {
                ivBack!!.layoutParams.width = leftImgWidth
                ivBack!!.layoutParams.height = leftImgHeight
            }
            GlideUtil.setTouchDelegate(ivBack!!, 50)
        }
        tvTitle = inflate.findViewById(com.quavivo.xinling.R.id.tv_title)
        if (tvTitle != null) {
            // Title text is replaced only when JudgeUtil.valid accepts titleContent; otherwise the
            // text from the layout file stays. Color and size are applied in every case.
            if (JudgeUtil.valid(titleContent)) tvTitle!!.text = titleContent
            tvTitle!!.setTextColor(titleColor)
            // titleSize is already in pixels from getDimension, so the unit must be PX; using SP
            // here would scale the size a second time.
            tvTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }

        tvRightBtn = inflate.findViewById(R.id.tv_right_btn)
        if (tvRightBtn != null) {
            if (JudgeUtil.valid(rightContent)) tvRightBtn!!.text = rightContent
            tvRightBtn!!.setTextColor(rightColor)
            tvRightBtn!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize)
        }
        // The tint is applied after setImageResource and passes R.color.black as a resource id;
        // when leftImgTint is true it overrides the icon's own colors.
        if (leftImgTint) this.setBackColor(R.color.black)
        ivBack?.setOnClickListener { (mContext as Activity).onBackPressed() }

    }

    /**
     * color is a color resource id resolved with ContextCompat.getColor, so passing an ARGB value
     * would fail the resource lookup.
     */
    fun setBackColor(color: Int) {
        ivBack?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, color))
    }

    fun setTitleContent(title: String) {
        if (tvTitle != null) {
            tvTitle!!.text = title
        }
    }

}
