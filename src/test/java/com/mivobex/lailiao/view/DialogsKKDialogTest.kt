package com.mivobex.lailiao.view

import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.SPUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.dialog.ExchangeFragment
import com.mivobex.lailiao.dialog.FirstRechargeFragment
import com.mivobex.lailiao.dialog.GiftFragment
import com.mivobex.lailiao.dialog.OneYuanFragment
import com.mivobex.lailiao.dialog.RechargeFragmentNew
import com.mivobex.lailiao.domin.TabInfo
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.home.game.IndexRecommendFragment
import com.mivobex.lailiao.module.home.game.SignInFragment
import com.mivobex.lailiao.module.personal.recharge.RechargeBoxFragment
import com.mivobex.lailiao.util.KKDateUtil
import com.mivobex.lailiao.view.dialog.KKTDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsKKDialogTest {

    /** Records every callback of the dialog listener interfaces. */
    class Rec : KKDialogUtils.DialogBottomListener, KKDialogUtils.DialogDoubleBottomListener,
        KKDialogUtils.DialogBottomStrListener, KKDialogUtils.DialogDoubleBottomStrListener,
        KKDialogUtils.DialogBottomIntListener {
        val log = ArrayList<String>()
        override fun sendConfirm() { log.add("confirm") }
        override fun sendCancel() { log.add("cancel") }
        override fun sendConfirm(data: String) { log.add("confirm:$data") }
        override fun sendCancel(data: String) { log.add("cancel:$data") }
        override fun sendConfirm(data: Int) { log.add("int:$data") }
    }

    class FoulProbe {
        val got = ArrayList<Boolean>()
        @Subscribe
        fun on(e: EventMap.ImFoulDisEvent) { got.add(e.isSelf) }
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private fun top(a: AppCompatActivity): KKTDialog? { idle(); return a.supportFragmentManager.fragments.lastOrNull { it is KKTDialog } as KKTDialog? }
    private fun v(d: KKTDialog?, id: Int): View = d!!.requireView().findViewById(id)
    private fun t(d: KKTDialog?, id: Int) = (v(d, id) as TextView).text.toString()
    private fun click(a: AppCompatActivity, id: Int) { v(top(a), id).performClick(); idle() }
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) { idle(20); if (cond()) return; Thread.sleep(20) }
        throw AssertionError("timed out waiting for $what")
    }

    private fun <T> withServer(body: (BackendServer) -> T): T {
        val server = BackendServer.start(0)
        HttpConfig.baseUrl = server.url()
        HttpConfig.addHeader("user_token", server.issueToken("10001"))
        try { return body(server) } finally { server.stop(); HttpConfig.addHeader("user_token", null) }
    }

    @Test
    fun confirmDialogsApplyLabelTitleRulesAndCallTheirListener() {
        val a = host()
        val rec = Rec()
        KKDialogUtils.showDoubleDialog(a, "内容", "标题", rec, "不要", "好的", 1)
        var d = top(a)
        assertEquals(View.VISIBLE, v(d, R.id.tv_title).visibility)
        assertEquals(listOf("标题", "内容", "不要", "好的"), listOf(R.id.tv_title, R.id.tv_content, R.id.tv_cancel_btn, R.id.tv_confirm_btn).map { t(d, it) })
        assertNotNull(v(d, R.id.img_dialog_bg).background)
        click(a, R.id.tv_confirm_btn)
        assertNull(top(a))

        // Defaults: no title, stock labels, type 0 clears the background; cancel calls sendCancel.
        KKDialogUtils.showDoubleDialog(a, "c", listener = rec)
        d = top(a)
        assertEquals(View.GONE, v(d, R.id.tv_title).visibility)
        assertEquals("取消" to "确定", t(d, R.id.tv_cancel_btn) to t(d, R.id.tv_confirm_btn))
        assertNull(v(d, R.id.img_dialog_bg).background)
        click(a, R.id.tv_cancel_btn)
        // Only a confirm label: the cancel label stays "取消".
        KKDialogUtils.showDoubleDialog(a, "c", "", rec, "", "好")
        assertEquals("取消" to "好", t(top(a), R.id.tv_cancel_btn) to t(top(a), R.id.tv_confirm_btn))
        top(a)!!.dismiss()

        KKDialogUtils.showSingleDialog(a, "单个", "", "忽略", rec, 1)
        d = top(a)
        assertEquals(View.GONE, v(d, R.id.tv_cancel_btn).visibility)
        assertEquals("确定", t(d, R.id.tv_confirm_btn))
        assertEquals(Gravity.LEFT, (v(d, R.id.tv_content) as TextView).gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        click(a, R.id.tv_confirm_btn)

        KKDialogUtils.showPrivacyPolicyDialog(a, "", "欢迎", rec, "不同意", "同意并继续")
        d = top(a)
        assertEquals(Constant.H5_URL.PRIVACY_POLICY_LL, shadowOf(v(d, R.id.wev) as WebView).lastLoadedUrl)
        assertEquals("不同意" to "同意并继续", t(d, R.id.tv_cancel_btn) to t(d, R.id.tv_confirm_btn))
        click(a, R.id.tv_cancel_btn)

        KKDialogUtils.showAgreementDialog(a, "提示", rec, "我知道了", "同意")
        assertTrue(t(top(a), R.id.mQMUISpanTouchFixTextView).isNotEmpty())
        click(a, R.id.tv_cancel_btn)
        assertNull(top(a))
        KKDialogUtils.showAgreementDialog(a, "提示", rec, "我知道了", "同意")
        click(a, R.id.tv_confirm_btn)

        // Back-pressed dialog without a user hides the unread row and the name.
        SPUtils.put("sex", "1")
        KKDialogUtils.showBackPressedDialog(a, "退出？", "", rec, "", "", 4, null)
        d = top(a)
        assertEquals(View.GONE, v(d, R.id.rl_unreadUser).visibility)
        assertEquals(View.GONE, v(d, R.id.tv_user_name).visibility)
        assertNotNull(v(d, R.id.rl_user_head).background)
        click(a, R.id.tv_confirm_btn)
        assertEquals(listOf("confirm", "cancel", "confirm", "cancel", "confirm", "confirm"), rec.log)
    }

    @Test
    fun inputDialogPrefillsToastsHintOnEmptyAndFiltersLoveDeclaration() {
        val a = host()
        val rec = Rec()
        KKDialogUtils.showInputDialog(a, "原内容", "请输入内容", "编辑", listener = rec)
        var edit = (v(top(a), R.id.edt_content) as LinesEditView).getChildAt(0) as EditText
        assertEquals("原内容", edit.text.toString())
        edit.setText("   ")
        click(a, R.id.tv_confirm_btn)
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        assertTrue(rec.log.isEmpty())
        click(a, R.id.tv_cancel_btn)

        KKDialogUtils.showInputDialog(a, "", "请输入宣言", "我的爱情宣言", listener = rec)
        edit = (v(top(a), R.id.edt_content) as LinesEditView).getChildAt(0) as EditText
        edit.setText("我爱你")
        edit.append("abc")
        assertEquals("我爱你", edit.text.toString())
        click(a, R.id.tv_confirm_btn)
        assertEquals(listOf("confirm:我爱你"), rec.log)
    }

    @Test
    fun invitationSearchShowsFoundUserErrorAndEmptyId() = withServer {
        val a = host()
        KKDialogUtils.showInvitationSearchDialog(a)
        val d = top(a)
        click(a, R.id.tv_search)
        assertEquals("请输入用户ID", ShadowToast.getTextOfLatestToast())

        (v(d, R.id.edt_id) as EditText).setText("10002")
        assertEquals(View.VISIBLE, v(d, R.id.img_clear).visibility)
        click(a, R.id.tv_search)
        waitFor("found user") { v(d, R.id.cl_show).visibility == View.VISIBLE }
        assertEquals(View.GONE, v(d, R.id.tv_describe).visibility)
        assertEquals(listOf("小雨", "ID:10002"), listOf(t(d, R.id.tv_user_name), t(d, R.id.tv_user_ID)))
        assertEquals(View.VISIBLE, v(d, R.id.tv_user_reality).visibility)

        (v(d, R.id.edt_id) as EditText).setText("99999")
        click(a, R.id.tv_search)
        waitFor("not found") { v(d, R.id.cl_show).visibility == View.GONE }
        assertEquals("暂无用户信息~", t(d, R.id.tv_describe))
        assertEquals("暂无用户信息~", ShadowToast.getTextOfLatestToast())

        click(a, R.id.img_clear)
        assertEquals("" to View.GONE, t(d, R.id.edt_id) to v(d, R.id.img_clear).visibility)
        click(a, R.id.img_close)
        assertNull(top(a))
    }

    @Test
    fun reportAndListPopupsAndReasonDialogNeedAPick() {
        val a = host()
        val anchor = a.findViewById<View>(android.R.id.content)
        val rec = Rec()
        KKDialogUtils.ReportingDynamicsDialog(a, anchor, rec)
        popup().findViewById<View>(R.id.tv_report).performClick()
        var d = top(a)
        click(a, R.id.btn_confirm)
        assertEquals("请选择举报原因！", ShadowToast.getTextOfLatestToast())
        assertNotNull(top(a))
        val rv = v(d, R.id.recycler_view) as RecyclerView
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        click(a, R.id.btn_confirm)
        assertNull(top(a))

        KKDialogUtils.ReportingDynamicsDialog(a, anchor, rec)
        popup().findViewById<View>(R.id.tv_cancel).performClick()
        KKDialogUtils.ShowRecordDialog(a, anchor, rec)
        assertEquals("支出明细", popup().findViewById<TextView>(R.id.tv_cancel).text.toString())
        popup().findViewById<View>(R.id.tv_cancel).performClick()
        KKDialogUtils.ShowPopListDialog(a, anchor, arrayListOf(TabInfo("关注", false), TabInfo("拉黑", false)), rec)
        idle()
        (popup().findViewById<RecyclerView>(R.id.rv_pop)).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("confirm:内容涉黄", "cancel:", "confirm:1", "int:1"), rec.log)
    }

    @Test
    fun screenFilterAnswersAreaAndRoundedAges() {
        val a = host()
        val rec = Rec()
        KKDialogUtils.showScreenDialog(a, rec)
        click(a, R.id.btn_confirm)
        KKDialogUtils.showScreenDialog(a, rec, "CITY", "20", "30")
        click(a, R.id.btn_confirm)

        KKDialogUtils.showScreenDialog(a, rec)
        val d = top(a)
        ((v(d, R.id.labels1) as ViewGroup).getChildAt(1)).performClick()
        val bar = v(d, R.id.doubleslide_withrule)
        bar.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY), 0)
        bar.layout(0, 0, 420, 36)
        val r = 12 * a.resources.displayMetrics.density
        fun x(age: Float) = r + (420 - 2 * r) * (age - 18) / 42
        fun drag(from: Float, to: Float) {
            bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x(from), 18f, 0))
            bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x(to), 18f, 0))
        }
        drag(18f, 21.6f)
        drag(35f, 29.4f)
        click(a, R.id.btn_confirm)
        assertEquals(listOf("confirm:ALL&18@35", "confirm:CITY&20@30", "confirm:CITY&22@29"), rec.log)
    }

    @Test
    fun countDownDialogsCloseThemselvesAndFoulEventIsPostedOnce() {
        val a = host()
        val rec = Rec()
        KKDialogUtils.showImCallTipDialog(a, rec)
        assertTrue(t(top(a), R.id.tv_confirm_btn).startsWith("关闭("))
        idle(5000)
        assertNull(top(a))
        KKDialogUtils.showImCallTipDialog(a, rec)
        click(a, R.id.tv_confirm_btn)

        KKDialogUtils.showFreeVideoFinishDialog("1", a, "体验结束", rec)
        idle(3000)
        assertEquals("体验结束" to "8", t(top(a), R.id.tv_content) to t(top(a), R.id.tv_seconds))
        idle(8000)
        assertNull(top(a))
        KKDialogUtils.showFreeVideoFinishDialog("0", a, "", rec)
        assertEquals(View.INVISIBLE, v(top(a), R.id.ll_second).visibility)
        click(a, R.id.tv_cancel_btn)
        assertEquals(listOf("confirm", "cancel"), rec.log)

        val probe = FoulProbe()
        RxBus.get().register(probe)
        CallUtils.mIsShowFloatWindow = false
        KKDialogUtils.showFoulDialog(a, "请文明聊天", "警告", 3, true)
        assertEquals("警告", t(top(a), R.id.tv_title))
        idle(3000)
        assertNull(top(a))
        KKDialogUtils.showFoulDialog(a, "请文明聊天", "警告", 10, false)
        top(a)!!.dismiss()
        idle(11000)
        CallUtils.mIsShowFloatWindow = true
        KKDialogUtils.showFoulDialog(a, "", "", 2, true)
        assertNull(top(a))
        idle(2000)
        CallUtils.mIsShowFloatWindow = false
        // Timers that end after the host saved its state still close their dialogs.
        val c = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        KKDialogUtils.showFreeVideoFinishDialog("1", c.get(), "", rec)
        KKDialogUtils.showFoulDialog(c.get(), "", "", 3, false)
        idle()
        c.pause().stop()
        idle(11000)
        assertNull(top(c.get()))
        RxBus.get().unregister(probe)
        assertEquals(listOf(true, false, true, false), probe.got)
    }

    @Test
    fun blacklistDialogLabelsAndAnswers() {
        val a = host()
        val rec = Rec()
        KKDialogUtils.showBlacklDialog(a, "10", "0", "0", rec)
        assertNull(top(a))
        KKDialogUtils.showBlacklDialog(a, "10", "1", "0", rec)
        assertTrue(t(top(a), R.id.tv_content).contains("送一个10金币"))
        assertEquals("放弃" to "申请解除", t(top(a), R.id.tv_cancel_btn) to t(top(a), R.id.tv_confirm_btn))
        click(a, R.id.tv_confirm_btn)
        assertNotNull(top(a))
        top(a)!!.dismiss()
        KKDialogUtils.showBlacklDialog(a, "10", "1", "1", rec)
        assertEquals("取消" to "解除拉黑", t(top(a), R.id.tv_cancel_btn) to t(top(a), R.id.tv_confirm_btn))
        click(a, R.id.tv_confirm_btn)
        assertNull(top(a))
        KKDialogUtils.showBlacklDialog(a, "10", "0", "1", rec)
        click(a, R.id.tv_cancel_btn)
        assertTrue(a.isFinishing)
        assertEquals(listOf("confirm:isBeBlack", "confirm:isBlack", "cancel:"), rec.log)
    }

    @Test
    fun coinNotEnoughDialogsAndRechargeBoxOpensOnce() = withServer { server ->
        val a = host()
        val rec = Rec()
        KKDialogUtils.showCoinNotEnoughDialog(a, rec)
        assertEquals("您的金币余额不足，赶快去充值吧！", t(top(a), R.id.tv_content))
        click(a, R.id.tv_confirm_btn)
        assertEquals(listOf("confirm"), rec.log)

        val events = ArrayList<Any?>()
        RxBusTools.getDefault().register(events) { events.add(it) }
        KKDialogUtils.showImCoinNotEnoughDialog(a)
        click(a, R.id.tv_confirm_btn)
        RxBusTools.getDefault().unregister(events)
        assertTrue(events.single() is EventMap.ImSendMsgCheckCoinsNotEnoughEvent)

        KKDialogUtils.showCoinNotEnoughNewDialog(a, "10002")
        val fm = a.supportFragmentManager
        waitFor("recharge box") { RechargeBoxFragment.getInstance().isAdded }
        assertEquals("10002", RechargeBoxFragment.getInstance().tag)
        assertFalse(Constant.CONSTANT_KEY.IS_CALL_FLAG)
        KKDialogUtils.showRechargeDialog(fm, "10003", "BaseCallActivity")
        idle()
        assertTrue(Constant.CONSTANT_KEY.IS_CALL_FLAG)
        assertEquals(1, fm.fragments.count { it is RechargeBoxFragment })
        RechargeBoxFragment.getInstance().dismiss()
        Constant.CONSTANT_KEY.IS_CALL_FLAG = false
        idle()
    }

    @Test
    fun fragmentLaunchersShowTheirFragmentWithTheGivenTag() {
        val fm = host().supportFragmentManager
        SPUtils.put("sex", "1")
        KKDialogUtils.showIndexRecommendDialog(fm, true)
        idle()
        KKDialogUtils.showIndexRecommendDialog(fm, false)
        KKDialogUtils.showSignInDialog(fm)
        KKDialogUtils.showSendGiftDialog(fm, "10002")
        KKDialogUtils.showExchangeDialog(fm, "D1")
        KKDialogUtils.showOneYuanDialog(fm, "one")
        KKDialogUtils.showFirstRechargeDialog(fm, "first")
        KKDialogUtils.showRechargeDialogNew(fm, "new")
        idle()
        assertEquals(KKDateUtil.getCurrentDate("yyyy-MM-dd"), SPUtils.getString("is_show_recommend_dialog"))
        val shown = listOf(IndexRecommendFragment.getInstance(), SignInFragment.getInstance(), GiftFragment.getInstance(),
            ExchangeFragment.getInstance(), OneYuanFragment.getInstance(), FirstRechargeFragment.getInstance(),
            RechargeFragmentNew.getInstance())
        assertEquals(listOf("true", "false", "10002", "D1", "one", "first", "new"), shown.map { it.tag })
        assertEquals(shown, fm.fragments)
        shown.forEach { it.dismiss() }
        idle()
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun titleBarAndTitleLayoutSettersAndBackClick() {
        val a = host()
        val bar = TitleBar(a)
        bar.setTitleContent("金币充值")
        bar.setRightTitleContent("充值记录")
        assertEquals(View.GONE, bar.findViewById<View>(R.id.tv_right_btn).visibility)
        bar.setRightTitleShow(true)
        bar.setTitleColor(R.color.black)
        bar.setBackColor(R.color.black)
        val title = bar.findViewById<TextView>(R.id.tv_title)
        assertEquals("金币充值" to 0xFF000000.toInt(), title.text.toString() to title.currentTextColor)
        assertEquals("充值记录", bar.findViewById<TextView>(R.id.tv_right_btn).text.toString())
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.tv_right_btn).visibility)
        assertEquals(0xFF000000.toInt(), bar.findViewById<android.widget.ImageView>(R.id.iv_back).imageTintList!!.defaultColor)

        val layout = TitleLayout(a)
        layout.setTitleContent("美颜")
        val lt = layout.findViewById<TextView>(R.id.tv_title)
        assertEquals("美颜" to 18f, lt.text.toString() to lt.textSize / a.resources.displayMetrics.scaledDensity)
        // XML sizes: the icon takes both its width and height, and the title its sp size once.
        val sized = TitleLayout(a, Robolectric.buildAttributeSet().addAttribute(R.attr.leftImgWidth, "20px")
            .addAttribute(R.attr.leftImgHeight, "30px").addAttribute(R.attr.titleSize, "20sp").build())
        val icon = sized.findViewById<View>(R.id.iv_back).layoutParams
        assertEquals(listOf(20f, 30f, 20f), listOf(icon.width.toFloat(), icon.height.toFloat(),
            sized.findViewById<TextView>(R.id.tv_title).textSize / a.resources.displayMetrics.scaledDensity))
        layout.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(a.isFinishing)
        val b = host()
        TitleBar(b).findViewById<View>(R.id.iv_back).performClick()
        assertTrue(b.isFinishing)
    }
}
