/*
 * Builds its two children in code and stacks them vertically: a top-start EditText of at least
 * three lines and a right-aligned count label. A text watcher rewrites the label after every
 * change, including ones made by setContentText.
 */
package com.mivobex.lailiao.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A multi-line input box with a "count/max" line under it. setMaxCount caps the length;
 * setFilters replaces every filter, the cap included.
 */
class LinesEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val etContent = EditText(context)
    private val tvCount = TextView(context)
    /**
     * Shown as the label's denominator; it stays 0 until setMaxCount is called, so the label reads
     * e.g. "4/0".
     */
    private var maxCount = 0

    init {
        orientation = VERTICAL
        etContent.gravity = Gravity.TOP or Gravity.START
        etContent.minLines = 3
        tvCount.gravity = Gravity.END
        addView(etContent, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(tvCount, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showCount()
            }
        })
    }

    private fun showCount() {
        tvCount.text = "${etContent.length()}/$maxCount"
    }

    fun setContentText(content: String) {
        etContent.setText(content)
    }

    fun getContentText(): String = etContent.text.toString()

    fun setHintText(hint: String) {
        etContent.hint = hint
    }

    fun setMaxCount(max: Int) {
        maxCount = max
        // Assigning a fresh array drops any filters set earlier through setFilters.
        etContent.filters = arrayOf(InputFilter.LengthFilter(max))
        // Refreshes the label at once, since changing the cap alone doesn't fire the text watcher.
        showCount()
    }

    fun setFilters(filters: Array<InputFilter>) {
        // The label keeps the old maxCount even though the length cap it came from is gone.
        etContent.filters = filters
    }
}
