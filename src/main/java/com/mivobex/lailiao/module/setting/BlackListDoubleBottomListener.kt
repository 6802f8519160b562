/*
 * Implements the two-button dialog callbacks for one blacklist row. Cancel does nothing. Confirm
 * looks the row up in the list's adapter and asks the activity's presenter to remove that user.
 */
package com.mivobex.lailiao.module.setting

import com.mivobex.lailiao.view.KKDialogUtils
import kotlinx.android.synthetic.main.activity_black_list.*

/**
 * Confirming the "是否移出黑名单" dialog removes the user of the row at position; the screen then
 * reloads through setremoveBlacklist.
 */
class BlackListDoubleBottomListener(private val activity: BlackListActivity, private val position: Int) :
    KKDialogUtils.DialogDoubleBottomListener {

    override fun sendCancel() {
    }

    // The row is read from the adapter only when the dialog is confirmed. A null item at position
    // sends no request.
    override fun sendConfirm() {
        (activity.rv_black_list.adapter as BlackListActivity.BlackListAdapter).getItem(position)?.let {
            activity.presenter.removeBlacklist(it.blackUserId)
        }
    }
}
