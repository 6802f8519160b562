/*
 * Checks the library and app helpers under Robolectric: time arithmetic and formats, tagged log
 * buffers, package-based channel names, agreement link spans and input filters. It also covers
 * login and balance checks, the day and month reminders kept in SPUtils, and the answers of
 * checkYiDun. Tests that change shared state, such as the application context, restore it in
 * finally.
 */
package com.caldalor.library

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.SpannableString
import android.text.SpannedString
import androidx.core.content.ContextCompat
import com.caldalor.library.model.YiDunData
import com.caldalor.library.net.ListenerResult
import com.caldalor.library.net.MyContentProvider
import com.caldalor.library.net.NormalListener
import com.caldalor.library.utils.CommonUtils
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.TimeUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.util.KKStringUtils
import com.mivobex.lailiao.view.webview.WebViewCommonActivity
import com.netease.htprotect.HTProtect
import com.qmuiteam.qmui.span.QMUITouchableSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LibraryUtilsTest {

    @Test
    fun timeUtilsCountDownFormatParseAndDays() {
        // getCountDownTime gives days, total hours, minutes and seconds. 90061 = 86400 + 3600 + 60
        // + 1 gives 1 day and 25 hours, since the hours count is not reduced by the days.
        assertEquals(listOf(1L, 25L, 1L, 1L), TimeUtils.getCountDownTime(90061))
        assertEquals(listOf(0L, 0L, 2L, 5L), TimeUtils.getCountDownTime(125))
        assertEquals(listOf(0L, 5L, 0L, 7L), TimeUtils.getCountDownTime(5 * 3600L + 7))
        assertEquals(listOf(2L, 48L, 0L, 0L), TimeUtils.getCountDownTime(2 * 86400L))
        assertEquals(listOf(1L, 24L, 59L, 0L), TimeUtils.getCountDownTime(86400L + 59 * 60))

        val fmt = "yyyy-MM-dd HH:mm:ss"
        // Parsing and formatting both use the default time zone, so the round trip returns the
        // same text.
        val ms = TimeUtils.stringFormatTimestamp("2024-03-05 10:20:30", fmt)
        val cal = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 5, 10, 20, 30) }
        assertEquals(cal.timeInMillis, ms)
        assertEquals("2024-03-05 10:20:30", TimeUtils.timestampFormatString(ms, fmt))
        // Unparsable text gives 0 rather than throwing.
        assertEquals(0L, TimeUtils.stringFormatTimestamp("not a date", fmt))

        val tomorrow = midnight().apply { add(Calendar.DATE, 1) }
        assertEquals(tomorrow.timeInMillis, TimeUtils.dayTime)
        val nextMonth = midnight().apply { set(Calendar.DATE, 1); add(Calendar.MONTH, 1) }
        // monthLastDay is expected to be midnight on the first day of next month.
        assertEquals(nextMonth.timeInMillis, TimeUtils.monthLastDay)
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        // A day offset of -1 formats yesterday at the current time of day.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(yesterday.time), TimeUtils.getCurrentTime(-1, "yyyy-MM-dd"))
        val now = Calendar.getInstance()
        // getDayTime 1, 2 and 3 give the year, the 1-based month and the day of the month.
        assertEquals(now.get(Calendar.YEAR), TimeUtils.getDayTime(1))
        assertEquals(now.get(Calendar.MONTH) + 1, TimeUtils.getDayTime(2))
        assertEquals(now.get(Calendar.DATE), TimeUtils.getDayTime(3))
    }

    @Test
    fun commonUtilsLogsChannelsAndStrings() {
        CommonUtils.logDebug("SX_TAG", "sx line")
        CommonUtils.logDebug("CRASH_TAG", "crash line")
        CommonUtils.logDebug("PUSH_TAG", "push line")
        // SX_TAG lines go to data and CRASH_TAG lines to crash, each prefixed by a
        // seconds-resolution timestamp and two spaces; other tags are kept in neither.
        assertTrue(CommonUtils.data.last().matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}  sx line")))
        assertTrue(CommonUtils.crash.last().endsWith("  crash line"))
        assertFalse((CommonUtils.data + CommonUtils.crash).any { it.contains("push line") })

        // These values follow from the test application's package name.
        assertEquals("xinlin", CommonUtils.packName)
        assertEquals("xinlin", CommonUtils.getchannelPackName())
        assertEquals(CommonUtils.MAJIA.XINLING, CommonUtils.pName())
        val app = MyContentProvider.applicationContext
        assertEquals(app.getString(R.string.llyl_appName_name), CommonUtils.getAppName())
        assertEquals(CommonUtils.getAppName(), CommonUtils.getStringValue(R.string.app_name, R.string.llyl_appName_name))
        try {
            // A wrapped context changes only the package name, so these checks see a different
            // package while resources stay the same.
            MyContentProvider.applicationContext = withPackage(app, "com.worm.lailiao")
            assertEquals("worm", CommonUtils.packName)
            assertEquals("chonger", CommonUtils.getchannelPackName())
            assertEquals(CommonUtils.MAJIA.WORM, CommonUtils.pName())
            MyContentProvider.applicationContext = withPackage(app, "com.unknown.app")
            assertEquals("", CommonUtils.packName)
            assertEquals("", CommonUtils.getchannelPackName())
            try {
                // An unknown package gives empty names, and pName throws with the message checked
                // below.
                CommonUtils.pName()
                fail()
            } catch (e: RuntimeException) {
                assertEquals("请在CommonUtils中设置包名", e.message)
            }
        } finally {
            // Restores the real context, since CommonUtils reads it from the shared
            // MyContentProvider.
            MyContentProvider.applicationContext = app
        }
    }

    @Test
    fun kkStringUtilsLinksAndFilters() {
        // A real activity lets Robolectric record the activities a link click starts.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val linkColor = ContextCompat.getColor(activity, R.color.choice_agreement_link)
        assertEquals(listOf("《用户服务协议》", "《隐私政策》", "《平台管理协议》"),
            links(KKStringUtils.getLoginH5LinkStr(activity), linkColor))
        val login = KKStringUtils.getLoginH5LinkStr(activity)
        // Picks the span that starts at the privacy link's text, clicks it, and then reads the
        // intent it started.
        login.getSpans(0, login.length, QMUITouchableSpan::class.java).first { login.getSpanStart(it) == login.indexOf("《隐私政策》") }.onSpanClick(null)
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals("隐私政策", privacy.getStringExtra("title"))
        // The title and url extras match the ones WebViewCommonActivity reads.
        assertEquals(Constant.H5_URL.PRIVACY_POLICY_LL, privacy.getStringExtra("url"))
        assertEquals(listOf("《用户充值协议》"), links(KKStringUtils.getRechargeH5LinkStr(activity), linkColor))
        val appName = Constant.CONSTANT_KEY.APP_NAME
        assertEquals(listOf("《${appName}会员服务协议》"), links(KKStringUtils.getVipH5LinkStr(activity), linkColor))
        assertEquals(listOf("《${appName}账号注销须知》"), links(KKStringUtils.getCancellationH5LinkStr(activity), linkColor))

        val noUrl = KKStringUtils.getServiceH5LinkStr(activity, null)
        assertEquals(listOf("《灵活就业服务合作协议》"), links(noUrl, linkColor))
        // Without a url the link is still styled, but clicking it starts nothing.
        noUrl.getSpans(0, noUrl.length, QMUITouchableSpan::class.java)[0].onSpanClick(null)
        assertNull(shadowOf(activity).nextStartedActivity)
        val withUrl = KKStringUtils.getServiceH5LinkStr(activity, "http://127.0.0.1/h5/service")
        withUrl.getSpans(0, withUrl.length, QMUITouchableSpan::class.java)[0].onSpanClick(null)
        assertEquals(WebViewCommonActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val filter = KKStringUtils.mChineseFilter
        // A null result from an InputFilter accepts the input unchanged; here the Chinese text
        // with a middle dot passes.
        assertNull(filter.filter("张三·李", 0, 4, SpannedString(""), 0, 0))
        // An empty result rejects the input: a Latin letter or a full-width comma makes the whole
        // input refused.
        assertEquals("", filter.filter("张a", 0, 2, SpannedString(""), 0, 0))
        assertEquals("", filter.filter("，", 0, 1, SpannedString(""), 0, 0))
        // stringFilter keeps letters, digits and Chinese characters, and drops spaces, hyphens and
        // punctuation.
        assertEquals("ab1中", KKStringUtils.stringFilter("a b-1中!"))
        // Text longer than five characters is cut to its first six plus "...", so six characters
        // grow to nine; five stay as they are.
        assertEquals("abcdef...", KKStringUtils.LimitStr("abcdefgh"))
        assertEquals("abcdef...", KKStringUtils.LimitStr("abcdef"))
        assertEquals("abcde", KKStringUtils.LimitStr("abcde"))
    }

    @Test
    fun commonWayLoginMoneyLevelAndCallTypes() {
        assertFalse(CommonWay.isLogin())
        SPUtils.put("user_token", "token-1")
        assertTrue(CommonWay.isLogin())
        SPUtils.put("sex", "1")
        assertTrue(CommonWay.isMan())
        SPUtils.put("sex", "2")
        assertFalse(CommonWay.isMan())
        // enoughMoney counts an equal balance as enough and compares the values as numbers.
        assertTrue(CommonWay.enoughMoney("10", "10"))
        assertTrue(CommonWay.enoughMoney("100", "20"))
        assertFalse(CommonWay.enoughMoney("9.99", "10"))
        assertFalse(CommonWay.enoughLevel("3", "5"))
        // "12" beats "5", so levels compare as numbers, not as text.
        assertTrue(CommonWay.enoughLevel("12", "5"))
        // Within 11..15, only types 13 and 14 are rob calls and only 12 and 14 are video calls.
        assertEquals(listOf(13, 14), (11..15).filter { CommonWay.isRob(it) })
        assertEquals(listOf(12, 14), (11..15).filter { CommonWay.isVideo(it) })
    }

    @Test
    fun commonWayDayAndMonthReminder() {
        val coin = MyCoinBean("0", "0", "0", "u1", "80", "100", "500", "900", "1000", "5000", false, "")
        SPUtils.put("user_id", "u1")
        // needCheck false or a null coin ends the check at once with an empty answer.
        assertEquals("", check(false, coin, "30", needCheck = false))
        assertEquals("", check(false, null, "30"))
        // With this coin, a price of 10 calls for no reminder, 30 for the daily one and 100 for
        // the monthly one.
        assertEquals("", check(false, coin, "10"))
        assertEquals("day", check(false, coin, "30"))
        // Showing the daily reminder stores u1_day_show as false and sets u1_day_time to the next
        // midnight; the keys start with the user id.
        assertFalse(SPUtils.getBoolean("u1_day_show", true))
        assertEquals(TimeUtils.dayTime, SPUtils.getLong("u1_day_time"))
        // Until that time passes, the same check answers empty.
        assertEquals("", check(false, coin, "30"))
        assertEquals("month", check(false, coin, "100"))
        // The monthly reminder is held back in the same way until the first of next month.
        assertEquals(TimeUtils.monthLastDay, SPUtils.getLong("u1_month_time"))
        assertEquals("", check(false, coin, "100"))
        // Moving the stored time into the past lets the daily reminder show again.
        SPUtils.put("u1_day_time", System.currentTimeMillis() - 1)
        assertEquals("day", check(false, coin, "30"))

        SPUtils.put("user_id", "u2")
        // Fresh user ids carry no stored state, so only priorityMonth decides which reminder a
        // price of 100 gets: true picks month, false picks day.
        assertEquals("month", check(true, coin, "100"))
        SPUtils.put("user_id", "u3")
        assertEquals("day", check(false, coin, "100"))
    }

    @Test
    fun commonWayCheckYiDunAnswers() {
        // A null config or an empty product id answers "no_start" without asking HTProtect.
        CallUtils.setYiDunData(null)
        assertEquals("no_start", yiDun())
        CallUtils.setYiDunData(YiDunData(true, "", "YD-BUSINESS"))
        assertEquals("no_start", yiDun())
        // Clears HTProtect's static productId by reflection, so it reads as never initialised
        // whatever an earlier test in this JVM did; checkYiDun then answers empty.
        HTProtect::class.java.getDeclaredField("productId").apply { isAccessible = true }.set(null, null)
        CallUtils.setYiDunData(YiDunData(true, "YD-PRODUCT", "YD-BUSINESS"))
        assertEquals("", yiDun())
        HTProtect.init(MyContentProvider.applicationContext, "YD-PRODUCT", null, null)
        val token = yiDun()
        assertTrue(token.isNotEmpty() && token != "no_start")
    }

    private fun yiDun(): String {
        // The answer may come on another thread, so the latch waits up to 10 s for it.
        val latch = CountDownLatch(1)
        var answer: String? = null
        CommonWay.checkYiDun(Constant.CONSTANT_KEY.PRODUCT_BUSINESS_ID, object : ListenerResult<String> {
            override fun result(t: String) {
                answer = t
                latch.countDown()
            }
        })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return answer!!
    }

    private fun check(priorityMonth: Boolean, coin: MyCoinBean?, price: String, needCheck: Boolean = true): String {
        val answers = ArrayList<String>()
        CommonWay.checkClick(priorityMonth, object : NormalListener<String> {
            override fun onListener(t: String) {
                answers.add(t)
            }
        }, needCheck, coin, price)
        // answers is read right after checkClick returns, so the listener must run synchronously
        // and exactly once.
        assertEquals(1, answers.size)
        return answers[0]
    }

    /**
     * Lists the link texts in text order and asserts that each span uses the link colour.
     */
    private fun links(text: SpannableString, color: Int): List<String> =
        text.getSpans(0, text.length, QMUITouchableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
            .map {
                assertEquals(color, it.normalTextColor)
                text.substring(text.getSpanStart(it), text.getSpanEnd(it))
            }

    /**
     * Today's local midnight; the tests add days or months to it.
     */
    private fun midnight() = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    private fun withPackage(base: Context, name: String): Context = object : ContextWrapper(base) {
        override fun getPackageName() = name
    }
}
