package com.mivobex.lailiao.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.caldalor.library.utils.SPUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.dialog.ExchangeFragment
import com.mivobex.lailiao.dialog.FirstRechargeFragment
import com.mivobex.lailiao.dialog.GiftFragment
import com.mivobex.lailiao.dialog.OneYuanFragment
import com.mivobex.lailiao.dialog.RechargeFragmentNew
import com.mivobex.lailiao.module.ScreensTestBase
import com.mivobex.lailiao.module.home.game.IndexRecommendFragment
import com.mivobex.lailiao.module.home.game.SignInFragment
import com.mivobex.lailiao.module.main.MainActivity
import com.mivobex.lailiao.module.personal.recharge.RechargeBoxFragment
import com.mivobex.lailiao.module.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsGameTest : ScreensTestBase() {

    // The launchers are called on the main screen, as a screen of the app would.
    private fun host(): AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun <T : View> v(f: DialogFragment, id: Int): T = f.requireView().findViewById(id)
    private fun text(f: DialogFragment, id: Int) = v<TextView>(f, id).text.toString()
    private fun rows(f: DialogFragment, id: Int) = f.view?.findViewById<RecyclerView>(id)?.adapter?.itemCount
    private fun click(f: DialogFragment, id: Int) {
        v<View>(f, id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signInClaimsTodaysRewardAndReloadsTheDays() {
        logIn("10001")
        KKDialogUtils.showSignInDialog(host().supportFragmentManager)
        val f = SignInFragment.getInstance()
        waitFor("days") { rows(f, R.id.rv_sign_in) == 7 }
        click(f, R.id.btn_sign_in)
        waitFor("reloaded days") { !v<View>(f, R.id.btn_sign_in).isEnabled }
        assertEquals("签到成功，获得10金币" to "今日已签到", toast() to text(f, R.id.btn_sign_in))
        assertEquals(View.VISIBLE, row(v(f, R.id.rv_sign_in), 0).findViewById<View>(R.id.tv_sign_flag).visibility)
        assertEquals(View.GONE, row(v(f, R.id.rv_sign_in), 1).findViewById<View>(R.id.tv_sign_flag).visibility)
        assertEquals("130", server.users["10001"]!!.coinNum)
        click(f, R.id.img_close)
        assertFalse(f.isAdded)
    }

    @Test
    fun recommendGreetsTheRecommendedUsersAndCloses() {
        logIn("10001")
        SPUtils.put("sex", "2")
        KKDialogUtils.showIndexRecommendDialog(host().supportFragmentManager, true)
        val f = IndexRecommendFragment.getInstance()
        waitFor("recommended users") { rows(f, R.id.rv_recommend) == 2 }
        click(f, R.id.btn_greet)
        waitFor("closed") { !f.isAdded }
        assertEquals("打招呼成功", toast())
        assertEquals(listOf("10002", "10003"), server.greets["10001"])
    }

    @Test
    fun giftGoesToTheTaggedUserAndTooFewCoinsOpenTheRechargeBox() {
        logIn("10001")
        KKDialogUtils.showSendGiftDialog(host().supportFragmentManager, "10002")
        val f = GiftFragment.getInstance()
        waitFor("gifts and balance") { rows(f, R.id.rv_gift) == 2 && text(f, R.id.tv_gift_coin) == "金币余额：120" }
        row(v(f, R.id.rv_gift), 0).performClick()
        click(f, R.id.btn_send_gift)
        waitFor("gift sent") { text(f, R.id.tv_gift_coin) == "金币余额：110" }
        assertEquals("赠送成功" to "110", toast() to server.users["10001"]!!.coinNum)
        assertEquals(mapOf("fromUserId" to "10001", "receiveUserId" to "10002", "giftId" to "1"), server.sentGifts.single())

        row(v(f, R.id.rv_gift), 1).performClick()
        click(f, R.id.btn_send_gift)
        val box = RechargeBoxFragment.getInstance()
        waitFor("recharge box") { box.isAdded }
        assertEquals("10002" to 1, box.tag to server.sentGifts.size)
        box.dismiss()
        f.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun exchangeMovesTheGoodsDiamondsToCoins() {
        logIn("10002")
        KKDialogUtils.showExchangeDialog(host().supportFragmentManager, "D1")
        val f = ExchangeFragment.getInstance()
        waitFor("balance") { f.view != null && text(f, R.id.tv_exchange_balance) == "钻石：50，金币：0" }
        assertEquals("兑换商品：D1", text(f, R.id.tv_exchange_goods))
        click(f, R.id.btn_exchange)
        waitFor("exchanged") { text(f, R.id.tv_exchange_balance) == "钻石：0，金币：5" }
        assertEquals("兑换成功：50钻石兑换5金币", toast())
        click(f, R.id.btn_exchange)
        waitFor("refused") { toast() == "钻石不足" }
        click(f, R.id.img_close)
        assertFalse(f.isAdded)
    }

    @Test
    fun rechargeOffersShowTheGoodsAndOrderThroughTheBoxPayFlow() {
        logIn("10003")
        val fm = host().supportFragmentManager
        KKDialogUtils.showOneYuanDialog(fm, "one")
        val f = OneYuanFragment.getInstance()
        waitFor("goods and balance") { rows(f, R.id.rv_money_list) == 4 && text(f, R.id.tv_yue) == "10" }
        assertEquals("一元特惠", text(f, R.id.tv_offer_title))
        click(f, R.id.btn_submit)
        waitFor("unpaid order") { toast() == "支付宝不可用，订单未支付" }
        assertEquals("G2" to "ALIPAY", server.orders.values.single().let { it.coinGoodsId to it.payWay })
        click(f, R.id.img_close)
        assertFalse(f.isAdded)
        // The other offers are the same box under their own titles
        KKDialogUtils.showFirstRechargeDialog(fm, "first")
        KKDialogUtils.showRechargeDialogNew(fm, "new")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("首充礼包", "金币充值"),
            listOf(FirstRechargeFragment.getInstance(), RechargeFragmentNew.getInstance()).map { text(it, R.id.tv_offer_title) })
    }
}
