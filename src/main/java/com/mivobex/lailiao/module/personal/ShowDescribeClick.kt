/*
 * On each click, builds a DialogBean from the bound goods item and adds it to DialogUtils instead
 * of showing a dialog directly. The clicked view itself is not used.
 */
package com.mivobex.lailiao.module.personal

import android.view.View
import com.caldalor.library.model.DialogBean
import com.mivobex.lailiao.domin.GoodListBean
import com.mivobex.lailiao.view.DialogUtils

/**
 * Tapping the weekly-card panel shows the card's full description, the page at weeklyUrl, in the
 * queued web-view dialog (type 11), as the cell's help icon does.
 */
class ShowDescribeClick(private val data: GoodListBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = DialogBean()
        dialog.dialogType = 11
        dialog.headUrl = data.weeklyUrl
        DialogUtils.addDialogBean(dialog)
    }
}
