/*
 * Calls CommonNetUtil and CommonNet against a BackendServer on a free port and checks what the
 * server recorded or what came back. Requests run off the main thread, and results arrive through
 * an Answer listener or as RxBus events caught by Catcher. waitFor runs the main looper until a
 * condition holds, reading server state under its lock. HttpConfig headers decide which requests
 * are sent at all. setUp sets a token, androidId and oaId, and tearDown clears the token.
 */
package com.mivobex.lailiao.util

import android.os.Looper
import backend.BackendServer
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.model.BannerData
import com.caldalor.library.net.CommonNet
import com.caldalor.library.net.ModelListener
import com.caldalor.library.utils.SPUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mivobex.lailiao.MyApp
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.chat.bean.message.CallData
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.domin.SearchData
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.im.bean.ImChargeSettingBean
import com.mivobex.lailiao.module.im.bean.ImUserInfoMediaBean
import com.netease.htprotect.HTProtect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/** CommonNetUtil and CommonNet against the running backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendNetTest {

    private lateinit var server: BackendServer

    /** Receives what CommonNetUtil posts on RxBus. */
    class Catcher {
        /**
         * Collects both event types in arrival order, so its size counts every post made while
         * registered.
         */
        val events = ArrayList<Any>()

        @Subscribe
        fun coin(e: EventMap.CoinEvent) {
            events.add(e)
        }

        @Subscribe
        fun oaid(e: EventMap.GetOaidError) {
            events.add(e)
        }
    }

    /**
     * Records the one result of a ModelListener. The fields are volatile because the callback may
     * run on a thread other than the test's.
     */
    class Answer<T> : ModelListener<T> {
        @Volatile var value: T? = null
        @Volatile var error: String? = null
        @Volatile var done = false

        override fun onSuccess(t: T?) {
            value = t
            // done is written after value, so a reader that sees done also sees the result.
            done = true
        }

        override fun onFailure(error: String?) {
            this.error = error
            done = true
        }
    }

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        HttpConfig.baseUrl = server.url()
        HttpConfig.addHeader("user_token", server.issueToken("10001"))
        HttpConfig.addHeader("androidId", "A1")
        HttpConfig.addHeader("oaId", "O1")
    }

    @After
    fun tearDown() {
        // Cleared so the next test does not start with a token issued by this server.
        HttpConfig.addHeader("user_token", null)
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        // 10 s of wall time, idling the main looper each round so callbacks posted to it run.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Read under the server's lock, which the tests also take when they change server
            // data.
            if (synchronized(server) { condition() }) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the backend stand-in")
    }

    /**
     * Starts the call with a fresh Answer and returns once it received either success or failure.
     */
    private fun <T> answer(call: (Answer<T>) -> Unit): Answer<T> {
        val a = Answer<T>()
        call(a)
        waitFor { a.done }
        return a
    }

    @Test
    fun signalsAndCallPointsGoToTheRightParty() {
        val call = CallData("10001", "10002", "3001", "12")
        // An empty signal type sends no signal: three calls, two recorded signals.
        CommonNetUtil.imSendMsg(call, "")
        CommonNetUtil.imSendMsg(call, "SEND")
        CommonNetUtil.imSendMsg(call, "ANSWER")
        CommonNetUtil.pointCall(call, "")
        CommonNetUtil.pointCall(call, "ACCEPT")
        CommonNetUtil.pointCall(call, "HAND_UP")
        CommonNetUtil.finishMsg("3001")
        waitFor { server.signals.size == 2 && server.callPoints.size == 2 && server.finishedRooms.size == 1 }

        val signals = server.signals.associate { it.params["signalType"] to it.params["receiveUserId"] }
        // SEND goes to the callee 10002, and ANSWER goes back to the caller 10001.
        assertEquals(mapOf("SEND" to "10002", "ANSWER" to "10001"), signals)
        assertTrue(server.signals.all { it.params["msgType"] == "12" && it.params["roomId"] == "3001" })
        val points = server.callPoints.associate { it.params["reqType"] to it.params["receiveUserId"] }
        // Call points go the other way, ACCEPT to 10001 and HAND_UP to 10002, and the empty
        // reqType sends none.
        assertEquals(mapOf("ACCEPT" to "10001", "HAND_UP" to "10002"), points)
        assertTrue(server.callPoints.all {
            it.params["roomId"] == "3001" && it.params["callType"] == "12" &&
                it.params["reqTime"]!!.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"))
        })
        assertEquals(listOf("3001"), server.finishedRooms)
    }

    @Test
    fun activationFollowsDeviceHeadersAndStoredFlags() {
        val catcher = Catcher()
        RxBus.get().register(catcher)
        try {
            // No androidId: nothing is asked and nothing posted.
            HttpConfig.addHeader("androidId", null)
            CommonNetUtil.userActivate()
            CommonNetUtil.userActivateTwice()
            // Empty or missing oaId: the OAID error event instead of a request.
            HttpConfig.addHeader("androidId", "A1")
            HttpConfig.addHeader("oaId", "")
            CommonNetUtil.userActivate()
            HttpConfig.addHeader("oaId", null)
            CommonNetUtil.userActivate()
            // The empty and the null oaId each post GetOaidError, two events in all.
            waitFor { catcher.events.size == 2 }
            assertTrue(catcher.events.all { it is EventMap.GetOaidError })

            HttpConfig.addHeader("oaId", "O1")
            CommonNetUtil.userActivate()
            CommonNetUtil.userActivateTwice()
            // With both headers set, each activation request is sent exactly once.
            waitFor { server.activations.size == 1 && server.activationsTwice.size == 1 }
            assertEquals(mapOf("androidId" to "A1", "oaId" to "O1"), server.activations[0])

            // Stored flags stop each activation, and the attribution once registered.
            SPUtils.put("is_activate", true)
            // is_activate stops userActivate only; userActivateTwice still sends, making two.
            CommonNetUtil.userActivate()
            CommonNetUtil.userActivateTwice()
            waitFor { server.activationsTwice.size == 2 }
            SPUtils.put("is_activate_twice", true)
            CommonNetUtil.userActivateTwice()
            CommonNetUtil.hWGuiYin("track-1")
            waitFor { server.huaweiTracks.size == 1 }
            SPUtils.put("is_smart_huawei", true)
            CommonNetUtil.hWGuiYin("track-2")
            CommonNetUtil.finishMsg("end")
            // finishMsg goes out last and is awaited, giving the skipped calls before it time to
            // show up before the counts are checked.
            waitFor { server.finishedRooms.size == 1 }
            assertEquals(1, server.activations.size)
            assertEquals(2, server.activationsTwice.size)
            assertEquals(listOf("track-1"), server.huaweiTracks)
            assertEquals(2, catcher.events.size)
        } finally {
            RxBus.get().unregister(catcher)
        }
    }

    @Test
    fun coinBalanceGoesToTheBusOrToTheListener() {
        val catcher = Catcher()
        RxBus.get().register(catcher)
        try {
            // Without a listener, the balance is posted as a CoinEvent; user 10001 starts with
            // coinNum 120, dayAmass 80 and dayMax 500.
            CommonNetUtil.getMyCoin()
            waitFor { catcher.events.size == 1 }
            val posted = (catcher.events[0] as EventMap.CoinEvent).myCoin
            assertEquals("120", posted.coinNum)
            assertEquals("80", posted.dayAmass)
            assertEquals("500", posted.dayMax)

            synchronized(server) { server.users["10001"]!!.coinNum = "75" }
            // With a listener, the balance goes only to it, so the bus still holds one event.
            val mine = answer<MyCoinBean> { CommonNetUtil.getMyCoin(it) }
            assertEquals("75", mine.value!!.coinNum)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, catcher.events.size)

            // An error answer reaches onFailure with the server's message.
            HttpConfig.addHeader("user_token", null)
            // Without the token the server refuses, and its message reaches onFailure with value
            // left null.
            val refused = answer<MyCoinBean> { CommonNetUtil.getMyCoin(it) }
            assertNull(refused.value)
            assertEquals("请先登录", refused.error)
        } finally {
            RxBus.get().unregister(catcher)
        }
    }

    @Test
    fun chargeSettingsMediaInfoIntimacyAndBanners() {
        val charge = answer<ImChargeSettingBean> { CommonNetUtil.getChargeSetting("10002", it) }
        assertEquals("40", charge.value!!.videoPrice)
        val media = answer<ImUserInfoMediaBean> { CommonNetUtil.getUserInfoMedia("10002", it) }
        assertEquals(server.url() + "video/u10002.mp4", media.value!!.videoUrl)
        // An unknown user id fails with the server's message.
        assertEquals("用户不存在", answer<ImUserInfoMediaBean> { CommonNetUtil.getUserInfoMedia("404", it) }.error)

        val invited = answer<SearchData> { CommonNetUtil.searchUserIntimacy("10002", it) }
        assertEquals("小雨", invited.value!!.userInvitation!!.nickname)
        assertTrue(invited.value!!.userInvitation!!.realFlag)
        val stranger = answer<SearchData> { CommonNetUtil.searchUserIntimacy("10003", it) }
        // 10003 has no invitation, so userInvitation is null; 99999 is unknown and fails.
        assertNull(stranger.value!!.userInvitation)
        val unknown = answer<SearchData> { CommonNetUtil.searchUserIntimacy("99999", it) }
        assertEquals("暂无用户信息~", unknown.error)

        val banners = answer<ArrayList<BannerData>> { CommonNet.getBanner(12, it) }
        // The banners come back in the server's order, compared by imageName.
        assertEquals(listOf("充值活动", "新人礼包"), banners.value!!.map { it.imageName.toString() })
    }

    @Test
    fun yiDunStoresTheConfigAndStartsAntiCheatOnlyWhenEnabled() {
        val app = MyApp.instance()
        // Both read Robolectric's log for YI_DUN_TAG: one looks for the start message, the other
        // counts fetches.
        fun started() = ShadowLog.getLogsForTag("YI_DUN_TAG").any { it.msg.startsWith("易盾初始化") }
        fun fetched() = ShadowLog.getLogsForTag("YI_DUN_TAG").count { it.msg == "检测结果 = 获取数据" }

        CommonNetUtil.yiDun(app)
        waitFor { fetched() == 1 }
        // With riseFlag false the config is stored but anti-cheat is not started.
        assertFalse(CallUtils.getYiDunData()!!.riseFlag)
        assertFalse(started())

        synchronized(server) {
            server.yiDun.riseFlag = true
            server.yiDun.riseBusinessId = ""
        }
        CommonNetUtil.yiDun(app)
        waitFor { fetched() == 2 }
        assertTrue(CallUtils.getYiDunData()!!.riseFlag)
        assertFalse(started())

        synchronized(server) { server.yiDun.riseBusinessId = "YD-BUSINESS" }
        CommonNetUtil.yiDun(app)
        waitFor { fetched() == 3 }
        assertEquals("YD-BUSINESS", CallUtils.getYiDunData()!!.riseBusinessId)
        // With both set it starts, and HTProtect hands out a token for that business id.
        assertTrue(started())
        assertEquals(200, HTProtect.getToken(3000, "YD-BUSINESS").code)
    }

    @Test
    fun upLoadTxCountsFilesAndFolders() {
        val dir = File("/sdcard/Android/data/" + MyApp.instance().packageName + "/files")
        val root = File("/sdcard")
        // Remembers whether /sdcard existed, so cleanup removes only what this test created.
        val made = !root.exists()
        try {
            assertTrue(dir.mkdirs() || dir.isDirectory)
            for (name in listOf("a.txt", "b.txt", "c.txt")) File(dir, name).writeText(name)
            File(dir, "sub").mkdir()
            val counted = answer<String> { CommonNetUtil.upLoadTx(it) }
            // Three files and one folder make four entries, and the folder counts as the one
            // failure.
            assertEquals("总共4个文件-成功3个-失败1个-", counted.value)
        } finally {
            if (made) root.deleteRecursively() else dir.deleteRecursively()
        }
    }
}
