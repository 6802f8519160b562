/*
 * Binds report-reason rows from TabInfo items; the check mark shows each item's isSelect as of the
 * last bind, so a changed flag shows only after the row is bound again.
 */
package com.mivobex.lailiao.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivobex.lailiao.R
import com.mivobex.lailiao.domin.TabInfo

/**
 * Report reasons: each row shows its name and a check mark that follows isSelect. setList gives
 * the row count, and every row but the last draws a divider under it. type is kept for callers
 * and not read.
 */
class ReportDynamicDialogAdapter(data: ArrayList<TabInfo>, type: Int) : BaseQuickAdapter<TabInfo, BaseViewHolder>(R.layout.item_report_dynamic_dialog, data) {

    private var listSize = 0

    fun setList(size: Int) {
        listSize = size
    }

    override fun convert(helper: BaseViewHolder, item: TabInfo) {
        helper.setText(R.id.tv_name, item.name)
        // Set on every bind so that recycled rows never keep a stale check state.
        helper.getView<CheckBox>(R.id.cb_select).isChecked = item.isSelect
        // With listSize 4, positions 0 to 2 pass the check and position 3 does not; with listSize
        // 0 no row passes.
        helper.setGone(R.id.view_line, helper.layoutPosition < listSize - 1)
    }
}
