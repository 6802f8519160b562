/*
 * Drives RechargeActivity under Robolectric against the local BackendServer. It checks that the
 * screen loads goods, pay types and the coin balance, and that it moves the selection. It also
 * checks that submit is guarded by the agreement box, the day and month limits and the reminder
 * dialog before any order reaches the server. Orders are read back from server.orders, while
 * toasts and DialogPlus overlays show what the user saw. Each test starts from the server's data
 * for user 10001, which RechargeTestBase sets up.
 */
package com.mivobex.lailiao.recharge

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.mivobex.lailiao.R
import com.mivobex.lailiao.module.personal.RechargeActivity
import com.mivobex.lailiao.module.row
import com.quavivo.xinling.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.quavivo.xinling.R as X

@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest : RechargeTestBase() {

    /**
     * Waits until the lists hold four goods and two pay types and myCoin is set. It then idles
     * once more so the rows are bound before the tests read them.
     */
    private fun open(): RechargeActivity {
        val a = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        waitFor("goods, pay types and balance") {
            a.findViewById<RecyclerView>(R.id.rv_money_list).adapter!!.itemCount == 4 &&
                a.findViewById<RecyclerView>(R.id.rv_pay_list).adapter!!.itemCount == 2 && a.myCoin != null
        }
        idle()
        return a
    }

    /**
     * Visibility of the selection marker in goods row pos; exactly one row is expected to show it
     * at a time.
     */
    private fun mark(a: RechargeActivity, pos: Int) =
        row(a.findViewById(R.id.rv_money_list), pos).findViewById<View>(R.id.img_selected).visibility

    @Test
    fun listsDefaultsMovesSelectionAndGuardsSubmit() {
        val a = open()
        assertEquals("120", a.findViewById<TextView>(R.id.tv_yue).text.toString())
        // The second goods row, G2 at price 30, is the default selection, which is why mark(a, 1)
        // is visible and mark(a, 0) is gone.
        assertEquals("G2" to "30", a.mCoinGoodsId to a.goodsPrice)
        assertEquals("ALIPAY", a.payWayEnum)
        assertEquals("首充加赠", text(a.window.decorView, X.id.tv_discount))
        assertEquals(View.VISIBLE to View.GONE, mark(a, 1) to mark(a, 0))

        row(a.findViewById(R.id.rv_money_list), 3).performClick()
        idle()
        assertEquals("G4" to "12", a.mCoinGoodsId to a.goodsPrice)
        assertEquals(View.GONE to View.VISIBLE, mark(a, 1) to mark(a, 3))
        // Choosing the fourth row, G4 at price 12, moves the marker there and shows the weekly
        // description block with its daily text.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cl_week_describe).visibility)
        assertEquals("每日领取20金币", text(a.window.decorView, R.id.tv_des_content))

        // The agreement box is still unchecked here, so submit only shows a toast and sends
        // nothing.
        tap(a.findViewById(R.id.btn_submit))
        assertEquals("请阅读并勾选用户充值协议", ShadowToast.getTextOfLatestToast())

        // Weekly card below every reminder level: WeChat is chosen, and it is not installed here.
        row(a.findViewById(R.id.rv_pay_list), 1).performClick()
        assertEquals("WEIXIN", a.payWayEnum)
        a.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        tap(a.findViewById(R.id.btn_submit))
        idle()
        assertEquals("请下载微信", ShadowToast.getTextOfLatestToast())
        // Without WeChat installed, the flow stops before any order is created on the server.
        assertTrue(server.orders.isEmpty())
    }

    @Test
    fun overDayOrMonthMaximumShowsLimitAndDoesNotOrder() {
        // With dayAmass at 490, the default price of 30 makes 520, past the dayMax of 500 that the
        // server reports. Submit therefore shows the limit dialog instead of a reminder.
        server.users["10001"]!!.dayAmass = "490"
        val ctl = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val a = ctl.get()
        waitFor("balance") { a.myCoin?.dayAmass == "490" }
        a.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        tap(a.findViewById(R.id.btn_submit))
        idle()
        var dialog = overlay(a)!!
        assertEquals("您当日累计充值金币数额将超出单日充值最大上限(5000金币/日)，无法继续充值", text(dialog, X.id.tv_content))
        // The limit dialog hides its cancel button; ok only closes it and places no order.
        assertEquals(View.GONE, dialog.findViewById<View>(X.id.tv_cancel).visibility)
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        idle()

        server.users["10001"]!!.monthAmass = "5000"
        // Pausing and resuming makes the screen fetch the balance again, which is how the new
        // monthAmass reaches myCoin.
        ctl.pause().resume()
        waitFor("balance") { a.myCoin?.monthAmass == "5000" }
        tap(a.findViewById(R.id.btn_submit))
        idle()
        dialog = overlay(a)!!
        assertEquals("您当月累计充值金币数额将超出月充值最大上限(50000金币/月)，无法继续充值", text(dialog, X.id.tv_content))
        // The real sleep gives a request on another thread time to reach the server before orders
        // are checked to be empty.
        Thread.sleep(200)
        idle()
        assertTrue(server.orders.isEmpty())
    }

    @Test
    fun reminderAsksFirstThenAlipayUnpaidThenPaid() {
        val a = open()
        a.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        tap(a.findViewById(R.id.btn_submit))
        idle()
        val dialog = overlay(a)!!
        assertEquals("您当日累计充值金币数额将达1000金币，是否继续充值", text(dialog, X.id.tv_content))
        assertTrue(server.orders.isEmpty())
        // Confirming the reminder places the order. PayTask then reports it unpaid, so the only
        // order is G2 with paid false.
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        waitFor("unpaid memo") { ShadowToast.getTextOfLatestToast() == "支付宝不可用，订单未支付" }
        val first = server.orders.values.single()
        assertEquals("G2" to false, first.coinGoodsId to first.paid)

        // The day reminder was shown once, so this tap orders at once; the pay platform confirms it.
        PayTask.answerNextPaid()
        tap(a.findViewById(R.id.btn_submit))
        // The second order is marked paid on the server once it is sent to Alipay, so the reloaded
        // balance reads 420.
        payWhenAlipayOrdered(2)
        waitFor("new balance") { a.findViewById<TextView>(R.id.tv_yue).text.toString() == "420" }
        assertTrue(ShadowToast.showedToast("支付成功！"))
        assertEquals("金币已到账", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun weChatResultIsRelayedByWXPayEntryActivity() {
        open()
        // Each WeChat result code maps to its own toast, and the entry activity finishes after
        // every one of them.
        val codes = listOf(-2 to "您已取消付款", -1 to "参数错误", 0 to "支付成功！")
        for ((code, toast) in codes) {
            val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            wx.onResp(PayResp().apply { errCode = code })
            idle()
            assertTrue(wx.isFinishing)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }
}
