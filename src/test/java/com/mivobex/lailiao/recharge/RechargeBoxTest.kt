/*
 * Covers the bottom recharge dialog that KKDialogUtils shows, and the RechargeRemindFragment it
 * opens. The box loads goods and balance, asks through the reminder before ordering, stays open
 * after an unpaid result and closes after a paid one. Both fragments are reached through
 * getInstance. The tests expect getInstance to return a new object once the old one has been
 * dismissed.
 */
package com.mivobex.lailiao.recharge

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.caldalor.library.model.NormalOkOrCancel
import com.caldalor.library.net.NormalListener
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.dialog.RechargeRemindFragment
import com.mivobex.lailiao.module.personal.recharge.RechargeBoxFragment
import com.mivobex.lailiao.view.KKDialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.quavivo.xinling.R as X

@RunWith(RobolectricTestRunner::class)
class RechargeBoxTest : RechargeTestBase() {

    @Test
    fun bottomDialogRemindsOrdersAndClosesAfterPayment() {
        val host = host()
        KKDialogUtils.showRechargeDialog(host.supportFragmentManager, "10002")
        // getInstance returns the box that showRechargeDialog just added, so its views can be read
        // once loading is done.
        val box = RechargeBoxFragment.getInstance()
        waitFor("goods and balance") {
            box.view?.findViewById<RecyclerView>(R.id.rv_money_list)?.adapter?.itemCount == 4 &&
                box.view!!.findViewById<TextView>(R.id.tv_yue).text.toString() == "120"
        }
        assertEquals("G2" to "ALIPAY", box.mCoinGoodsId to box.payWayEnum)
        assertEquals("首充加赠", text(box.requireView(), R.id.tv_discount))

        // 80 + 30 reaches the day reminder of 100: the remind dialog asks before any order.
        box.requireView().findViewById<View>(R.id.btn_submit).performClick()
        idle()
        val remind = RechargeRemindFragment.getInstance()
        assertTrue(remind.isAdded)
        assertEquals("您当日累计充值金币数额将达1000金币，是否继续充值", text(remind.requireView(), X.id.tv_content))
        assertTrue(server.orders.isEmpty())
        // Ok on the reminder is what places the first order; PayTask answers it as unpaid.
        remind.requireView().findViewById<View>(R.id.tv_ok).performClick()
        waitFor("unpaid memo") { ShadowToast.getTextOfLatestToast() == "支付宝不可用，订单未支付" }
        // An unpaid order leaves the box open for another try.
        assertTrue(box.isAdded)

        PayTask.answerNextPaid()
        box.requireView().findViewById<View>(R.id.btn_submit).performClick()
        payWhenAlipayOrdered(2)
        // A paid order dismisses the box and writes the new balance to CallUtils.iconNum.
        waitFor("dialog closed") { !box.isAdded }
        assertTrue(ShadowToast.showedToast("支付成功！"))
        assertEquals("420", CallUtils.iconNum)
        assertNotSame(box, RechargeBoxFragment.getInstance())

        // The close button dismisses the fresh box.
        KKDialogUtils.showRechargeDialog(host.supportFragmentManager)
        idle()
        val again = RechargeBoxFragment.getInstance()
        again.requireView().findViewById<View>(R.id.img_close).performClick()
        idle()
        assertFalse(again.isAdded)
    }

    @Test
    fun remindDialogSendsOkOnlyWhenCancelIsShown() {
        val host = host()
        val got = ArrayList<String>()
        val listener = object : NormalListener<String> {
            override fun onListener(t: String) {
                got.add(t)
            }
        }
        // Runs once with the cancel button hidden and once with it shown, to compare what ok sends
        // to the listener.
        for (showCancel in listOf(false, true)) {
            val f = RechargeRemindFragment.getInstance()
            f.setData(NormalOkOrCancel("充值提醒", "内容", "我已知晓", "", showCancel), listener)
            f.show(host.supportFragmentManager, "RechargeRemindFragment")
            idle()
            val v = f.requireView()
            assertEquals("充值提醒" to "我已知晓", text(v, X.id.tv_title) to text(v, R.id.tv_ok))
            assertEquals(if (showCancel) View.VISIBLE else View.GONE, v.findViewById<View>(X.id.tv_cancel).visibility)
            v.findViewById<View>(R.id.tv_ok).performClick()
            idle()
            assertFalse(f.isAdded)
        }
        // Ok sends an empty string when cancel is hidden and "ok" when it is shown, in that order.
        assertEquals(listOf("", "ok"), got)
    }
}
