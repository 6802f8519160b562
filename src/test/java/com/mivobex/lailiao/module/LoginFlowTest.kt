/*
 * Walks the login screens end to end under Robolectric against the BackendServer that
 * ScreensTestBase starts for each test. It covers first-launch privacy consent, routing a
 * returning user from the splash screen, one-tap, third-party and SMS login, and binding a phone
 * to an account. Each test builds an activity and clicks real views, then uses waitFor and
 * waitStarted to idle the main looper until backend answers arrive and the next screen launches.
 * State carries between steps through SPUtils keys and through the server's users and tokens,
 * which tests read or change directly. Library test hooks are set inside try blocks and cleared in
 * finally.
 */
package com.mivobex.lailiao.module

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.caldalor.library.model.YiDunData
import com.caldalor.library.utils.SPUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.domin.UserInfoRedis
import com.mivobex.lailiao.module.init.SplashActivity
import com.mivobex.lailiao.module.login.BindPhoneActivity
import com.mivobex.lailiao.module.login.CompleteUserInfoStepOneActivity
import com.mivobex.lailiao.module.login.CompleteUserInfoStepTowActivity
import com.mivobex.lailiao.module.login.LoginActivity
import com.mivobex.lailiao.module.login.PhoneLoginActivity
import com.mivobex.lailiao.module.main.MainActivity
import com.mivobex.lailiao.module.personal.RechargeActivity
import com.mivobex.lailiao.module.personal.YoungModelActivity
import com.netease.htprotect.HTProtect
import com.netease.nis.quicklogin.QuickLogin
import com.umeng.socialize.UMShareAPI
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest : ScreensTestBase() {

    @Test
    fun firstLaunchAsksPrivacyConsent() {
        server.startPage.addProperty("durationTimeLong", 20)
        val declined = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Declining closes the splash and leaves is_first_app unset, so the next launch asks
        // again.
        clickInDialog(declined, R.id.tv_cancel_btn)
        assertTrue(declined.isFinishing)
        assertFalse(SPUtils.getBoolean("is_first_app", false))

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Accepting stores is_first_app true. The start page then loads and sets dataPageFlag to
        // the string false, and the timed step sends a user without a session to LoginActivity.
        clickInDialog(splash, R.id.tv_confirm_btn)
        assertTrue(SPUtils.getBoolean("is_first_app", false))
        waitFor("start page") { SPUtils.getString("dataPageFlag") == "false" }
        // The timed login sends a logged-out user to the login screen.
        waitStarted(splash, LoginActivity::class.java)
        waitFor("splash closes") { splash.isFinishing }
    }

    @Test
    fun returningUserIsRoutedByUserInfo() {
        // With is_first_app true the consent dialog is skipped, so each launch goes straight to
        // routing.
        SPUtils.put("is_first_app", true)
        server.startPage.addProperty("durationTimeLong", 20)
        logIn("10001")
        // Each case gives the page stored on user 10001, the young_flag setting and the screen the
        // splash must open. Page 5 opens the main screen, or YoungModelActivity with model=check
        // when young_flag is true; page 2 opens the second profile step; page 4 opens phone
        // binding.
        val cases = listOf(
            Triple(5, false, MainActivity::class.java), Triple(5, true, YoungModelActivity::class.java),
            Triple(2, false, CompleteUserInfoStepTowActivity::class.java), Triple(4, false, BindPhoneActivity::class.java)
        )
        for ((page, young, target) in cases) {
            // The splash reads page back through its user-info request, so changing the server
            // record changes the route.
            server.users["10001"]!!.page = page
            SPUtils.put("young_flag", young)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val intent = waitStarted(splash, target)
            if (young) assertEquals("check", intent.getStringExtra("model"))
            assertTrue(splash.isFinishing)
        }
        // A tap on the start-page button routes by its hrefType (seed: GoldCoinRechargePage).
        server.users["10001"]!!.page = 5
        SPUtils.put("young_flag", false)
        // Clearing dataPageFlag makes this launch load the start page again, and the long duration
        // keeps its timer from routing before the tap.
        SPUtils.put("dataPageFlag", null)
        server.startPage.addProperty("durationTimeLong", 60000)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("start page") { SPUtils.getString("dataPageFlag") == "false" }
        // The seeded start page's hrefType leads to RechargeActivity.
        splash.findViewById<View>(R.id.img_button).performClick()
        waitStarted(splash, RechargeActivity::class.java)
        // A tap before the start page arrives (answers are held): the user info opens the main
        // screen, and the start page still comes in after it.
        SPUtils.put("dataPageFlag", null)
        val held = TestScheduler()
        // Every answer observed on the main thread is held until triggerActions, so the tap lands
        // before the start page has arrived.
        RxAndroidPlugins.setMainThreadSchedulerHandler { held }
        try {
            val early = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            early.findViewById<View>(R.id.img_button).performClick()
            // Drains any intents already started, so the next check sees only what the user info
            // starts.
            while (nextStarted(early) != null) Unit
            // User info with page 5 and no young flag must open MainActivity even though the start
            // page is still pending.
            early.setUserInRedisInfo(UserInfoRedis(5, "10001", "MALE", "", "", "阿杰", "13800000001"))
            assertEquals(MainActivity::class.java.name, nextStarted(early)!!.component!!.className)
            // Each poll releases the held actions; the start page must still be stored after the
            // user has been routed.
            waitFor("start page") { held.triggerActions(); SPUtils.getString("dataPageFlag") == "false" }
        } finally {
            // Reset in finally so the held scheduler never reaches other tests.
            RxAndroidPlugins.reset()
        }
    }

    @Test
    fun loginChoiceAsksConsentThenUsesOneTap() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Tapping phone login without agreement raises a consent dialog. Confirming it ticks
        // cb_agree and stores is_agree.
        login.findViewById<View>(R.id.phone_login).performClick()
        clickInDialog(login, R.id.tv_confirm_btn)
        assertTrue(login.findViewById<CheckBox>(R.id.cb_agree).isChecked)
        assertTrue(SPUtils.getBoolean("is_agree", false))
        // No number can be read here: one-tap falls back to SMS login.
        waitStarted(login, PhoneLoginActivity::class.java)

        // With a test number set, one-tap login resolves to seed user 10001, opens MainActivity
        // and closes the login screen.
        QuickLogin.setTestMobileNumber("13800000001")
        try {
            login.findViewById<View>(R.id.phone_login).performClick()
            waitStarted(login, MainActivity::class.java)
            assertEquals("10001", SPUtils.getString("user_id"))
            assertTrue(login.isFinishing)
        } finally {
            // Cleared in finally so later tests again see no readable number.
            QuickLogin.setTestMobileNumber(null)
        }
    }

    @Test
    fun weChatLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Ticking agreement directly skips the consent dialog; the click still stores is_agree.
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.findViewById<View>(R.id.img_wx_login).performClick()
        waitFor("not-installed toast") { toast() == "当前设备未安装微信，请安装后重试" }
        assertTrue(SPUtils.getBoolean("is_agree", false))

        // The login returns this uid, name, icon and gender. The uid is new to the server, so an
        // account is created with it as thirdpartyId.
        UMShareAPI.setTestProfile(mapOf("uid" to "wx-9", "name" to "微信用户", "iconurl" to "img/wx.png", "gender" to "女"))
        try {
            login.findViewById<View>(R.id.img_wx_login).performClick()
            // A new WeChat account starts at the first profile step.
            waitStarted(login, CompleteUserInfoStepOneActivity::class.java)
            assertEquals("微信用户", SPUtils.getString("user_name"))
            assertTrue(server.users.values.any { it.thirdpartyId == "wx-9" })
        } finally {
            UMShareAPI.setTestProfile(null)
        }
    }

    @Test
    fun smsLogin() {
        val a = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        val phone = a.findViewById<EditText>(R.id.edt_phone_number)
        val code = a.findViewById<EditText>(R.id.edt_code)
        val getCode = a.findViewById<TextView>(R.id.get_code)
        val btn = a.findViewById<View>(R.id.btn_login)
        a.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        // The checks run in order: first an empty phone, then an empty code. get_code only shows
        // for 11 digits, so 10 hides it and appending the 11th shows it.
        btn.performClick()
        assertEquals("请输入手机号", toast())
        phone.setText("1380000000")
        assertEquals(View.GONE, getCode.visibility)
        btn.performClick()
        assertEquals("请输入验证码", toast())
        phone.append("1")
        assertEquals(View.VISIBLE, getCode.visibility)

        getCode.performClick()
        waitFor("code sent") { toast() == "验证码发送成功！" }
        // After a successful send the code button is disabled.
        assertFalse(getCode.isEnabled)
        val sms = server.smsCode("13800000001")
        // Picks a code that always differs from the issued one: 1111 when the server sent 0000,
        // otherwise 0000.
        code.setText(if (sms == "0000") "1111" else "0000")
        // The login button is enabled once both fields hold text.
        assertTrue(btn.isEnabled)
        btn.performClick()
        waitFor("wrong-code error") { toast() == "验证码错误" }
        assertTrue(SPUtils.getBoolean("is_agree", false))
        // A failed device check, like the error, lets the user try again.
        HTProtect::class.java.getDeclaredField("productId").apply { isAccessible = true }.set(null, null)
        // The next login runs with this check data; it is cleared again before the correct-code
        // login.
        CallUtils.setYiDunData(YiDunData(true, "YD-PRODUCT", "YD-BUSINESS"))
        btn.performClick()
        // The check answers (off the main thread) before the backend's own check settings arrive.
        Thread.sleep(1500)
        waitFor("failed check") { a.isClick }
        CallUtils.setYiDunData(null)
        code.setText(sms)
        // The issued code logs in user 10001 and closes the screen.
        btn.performClick()
        waitStarted(a, MainActivity::class.java)
        assertEquals("10001", SPUtils.getString("user_id"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun accountWithoutPhoneBindsOne() {
        // Seed user 10004 has no phone. A successful bind stores the number on the server and sets
        // page to 5, the value that routes to the main screen.
        logIn("10004")
        val a = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        val phone = a.findViewById<EditText>(R.id.edt_phone_number)
        val code = a.findViewById<EditText>(R.id.edt_code)
        phone.setText("13900000004")
        a.findViewById<View>(R.id.get_code).performClick()
        waitFor("code sent") { toast() == "验证码发送成功！" }
        assertFalse(a.findViewById<View>(R.id.get_code).isEnabled)
        val sms = server.smsCode("13900000004")
        code.setText(if (sms == "0000") "1111" else "0000")
        a.findViewById<View>(R.id.btn_login).performClick()
        waitFor("wrong-code error") { toast() == "验证码错误" }
        code.setText(sms)
        a.findViewById<View>(R.id.btn_login).performClick()
        waitStarted(a, MainActivity::class.java)
        assertEquals("13900000004", server.users["10004"]!!.mobile)
        assertEquals(5, server.users["10004"]!!.page)
    }
}
