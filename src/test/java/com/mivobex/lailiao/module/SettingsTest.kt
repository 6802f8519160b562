/*
 * Exercises the settings screens against the backend. It covers the about links to agreement
 * pages, the account-cancellation steps, cancellation ending in success, refusal or an early
 * answer, the blacklist with removal and pull-to-refresh, and feedback submission. Tests log in a
 * seed user where needed and drive views. They then check both the started intents and the
 * server's users, tokens, blacklist and feedback to confirm each effect.
 */
package com.mivobex.lailiao.module

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.caldalor.library.utils.SPUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.module.setting.AboutUsActivity
import com.mivobex.lailiao.module.setting.AccountSecurityActivity
import com.mivobex.lailiao.module.setting.BlackListActivity
import com.mivobex.lailiao.module.setting.CancelAccountResultActivity
import com.mivobex.lailiao.module.setting.CancelAccountStepOneActivity
import com.mivobex.lailiao.module.setting.CancelAccountStepTowActivity
import com.mivobex.lailiao.module.setting.FeedBackActivity
import com.mivobex.lailiao.view.webview.WebViewCommonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest : ScreensTestBase() {

    @Test
    fun aboutOpensAgreementsAndCancellationSteps() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.tv_version_name).text.toString())
        // Each row gives the view to tap and the title and url extras the web screen must receive.
        // waitStarted consumes each intent, so the next row is checked fresh.
        val rows = listOf(
            Triple(R.id.rl_service_agreement, "用户服务协议", Constant.H5_URL.SERVICE_AGREEMENT),
            Triple(R.id.rl_privacy_policy, "隐私协议", Constant.H5_URL.PRIVACY_POLICY_LL),
            Triple(R.id.rl_recharge_protocol, "用户充值协议", Constant.H5_URL.USERRECHARGE),
            Triple(R.id.rl_platform_management_protocol, "平台管理协议", Constant.H5_URL.PLATFORM_MANAGEMENT_POLICY)
        )
        for ((id, title, url) in rows) {
            about.findViewById<View>(id).performClick()
            val web = waitStarted(about, WebViewCommonActivity::class.java)
            assertEquals(title, web.getStringExtra("title"))
            assertEquals(url, web.getStringExtra("url"))
        }
        about.findViewById<View>(R.id.rl_account_security).performClick()
        waitStarted(about, AccountSecurityActivity::class.java)

        val security = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        security.findViewById<View>(R.id.rl_cancel_account).performClick()
        waitStarted(security, CancelAccountStepOneActivity::class.java)
        val stepOne = Robolectric.buildActivity(CancelAccountStepOneActivity::class.java).setup().get()
        // The step-one description must contain the app name constant.
        assertTrue(stepOne.findViewById<TextView>(R.id.tv_describe).text.contains(Constant.CONSTANT_KEY.APP_NAME))
        stepOne.findViewById<View>(R.id.btn_confirm).performClick()
        waitStarted(stepOne, CancelAccountStepTowActivity::class.java)
    }

    @Test
    fun cancelAccount() {
        logIn("10002")
        val a = Robolectric.buildActivity(CancelAccountStepTowActivity::class.java).setup().get()
        // The title is filled from the user-info answer, so this waits for it before confirming.
        waitFor("user info") { a.findViewById<TextView>(R.id.tv_title).text.toString() == "将（小雨）所绑定的账号注销" }
        a.findViewById<View>(R.id.btn_confirm).performClick()
        // Without cb_cancel ticked, confirming only shows a toast, and the account stays on the
        // server.
        assertEquals("请您阅读并同意《" + Constant.CONSTANT_KEY.APP_NAME + "帐号注销通知》", toast())
        assertTrue(server.users.containsKey("10002"))

        a.findViewById<CheckBox>(R.id.cb_cancel).isChecked = true
        a.findViewById<View>(R.id.btn_confirm).performClick()
        // On success the user is removed on the server, user_id is cleared and step two closes.
        // Name, mobile and result are passed to the result screen.
        val result = waitStarted(a, CancelAccountResultActivity::class.java)
        assertEquals("小雨", result.getStringExtra("name"))
        assertEquals("13800000002", result.getStringExtra("mobile"))
        assertEquals("success", result.getStringExtra("result"))
        assertFalse(server.users.containsKey("10002"))
        assertEquals("", SPUtils.getString("user_id"))
        assertTrue(a.isFinishing)

        // A refusal from the server reaches the result screen; step two stays open.
        logIn("10003")
        val b = Robolectric.buildActivity(CancelAccountStepTowActivity::class.java).setup().get()
        waitFor("user info") { b.findViewById<TextView>(R.id.tv_title).text.contains("阿杰") }
        // With every token cleared, the cancel request is rejected as not logged in. That message
        // arrives as the result extra, and the account survives.
        server.tokens.clear()
        b.findViewById<CheckBox>(R.id.cb_cancel).isChecked = true
        b.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("请先登录", waitStarted(b, CancelAccountResultActivity::class.java).getStringExtra("result"))
        assertFalse(b.isFinishing)
        assertTrue(server.users.containsKey("10003"))
        // The cancellation answered before the user info still reaches the result screen.
        val c = Robolectric.buildActivity(CancelAccountStepTowActivity::class.java).setup().get()
        // Called right after setup, before any user-info answer has arrived.
        c.cancelAccountResult()
        assertEquals("success", waitStarted(c, CancelAccountResultActivity::class.java).getStringExtra("result"))
    }

    @Test
    fun blackListRemovesAndRefreshes() {
        logIn("10001")
        val a = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.rv_black_list)
        // Reads text from a view in the first row. A missing view gives the string null, so
        // polling continues until the view appears.
        fun rowText(id: Int) = list.getChildAt(0).findViewById<TextView>(id)?.text.toString()
        waitFor("blacklist") { layOut(a); rowText(R.id.tv_name) == "阿杰" }
        assertEquals("拉黑时间：2026-12-01 09:30:00", rowText(R.id.tv_time))

        list.getChildAt(0).findViewById<View>(R.id.btn_remove).performClick()
        // Removal asks for confirmation first. Afterwards the server's list for 10001 is empty and
        // the list shows its empty-state row.
        clickInDialog(a, R.id.tv_confirm_btn)
        waitFor("empty view") { layOut(a); rowText(R.id.tv_tip) == "暂无黑名单用户" }
        assertTrue(server.blacklist["10001"]!!.isEmpty())

        // Pull-to-refresh loads page one again.
        server.blacklist["10001"]!!.add(BackendServer.BlackEntry().apply { blackUserId = "10002"; updateTime = "2026-12-10 08:00:00" })
        val refresh = a.findViewById<SwipeRefreshLayout>(R.id.refresh_view)
        refresh.isRefreshing = true
        // onRefresh is invoked through the private listener field because no swipe gesture is
        // simulated. The refreshing flag is set first and must be cleared by the reload.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("refreshed list") { layOut(a); rowText(R.id.tv_name) == "小雨" }
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun feedBack() {
        logIn("10001")
        val a = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        // An empty message is rejected with a toast, and the screen stays open.
        a.findViewById<View>(R.id.btn_submit).performClick()
        waitFor("error toast") { toast() == "请输入反馈内容" }
        assertFalse(a.isFinishing)

        a.findViewById<EditText>(R.id.edt_msg).setText("希望增加夜间模式")
        a.findViewById<EditText>(R.id.edt_phone).setText("13800000001")
        a.findViewById<View>(R.id.btn_submit).performClick()
        waitFor("success toast") { toast() == "意见反馈成功" }
        assertTrue(a.isFinishing)
        // The stored feedback holds the message, the phone and the logged-in userId. time is left
        // out of the comparison.
        assertEquals(mapOf("msg" to "希望增加夜间模式", "phone" to "13800000001", "userId" to "10001"),
            server.feedback.single().filterKeys { it != "time" })
    }
}
