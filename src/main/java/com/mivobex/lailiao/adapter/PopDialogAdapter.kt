/*
 * Binds popup rows from TabInfo items; the divider rule needs the count that setList gives before
 * rows are bound.
 */
package com.mivobex.lailiao.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivobex.lailiao.R
import com.mivobex.lailiao.domin.TabInfo

/**
 * Rows of a list popup: each shows its name; setList gives the row count, and every row but the
 * last draws a divider under it. type is kept for callers and not read.
 */
class PopDialogAdapter(data: ArrayList<TabInfo>, type: Int) : BaseQuickAdapter<TabInfo, BaseViewHolder>(R.layout.item_pop_dialog, data) {

    private var listSize = 0

    fun setList(size: Int) {
        listSize = size
    }

    override fun convert(helper: BaseViewHolder, item: TabInfo) {
        helper.setText(R.id.tv_name, item.name)
        // With listSize 3, positions 0 and 1 pass the check and position 2 does not; if setList
        // was never called, listSize 0 makes the check false for every row.
        helper.setGone(R.id.view_line, helper.layoutPosition < listSize - 1)
    }
}
