/*
 * Drives KKXGPushReceiver directly with push-message and feedback intents under Robolectric, and
 * checks what each payload becomes: an event on RxBusTools, a log line, a toast or a dialog over
 * the current activity. Each test starts a BackendServer on a free port and points HttpConfig at
 * it with a token for user 10001, so pushes that call the backend get real answers. A bus
 * subscriber registered in setUp collects events in order, and tearDown removes it. After every
 * send the main looper is idled, so work posted to the main thread has run before the assertions
 * read the list.
 */
package com.mivobex.lailiao.media

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.SPUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.personal.RechargeActivity
import com.mivobex.lailiao.receiver.KKXGPushReceiver
import com.tencent.android.tpush.XGPushBaseReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.quavivo.xinling.R as X

/** Push messages sent to KKXGPushReceiver the way the push service broadcasts them. */
@RunWith(RobolectricTestRunner::class)
class MediaPushTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown; port 0 lets the server pick a
     * free port, which url() then reports.
     */
    private lateinit var server: BackendServer
    /**
     * Holds every object the bus delivers while this test is registered, in arrival order; the
     * assertions mostly read its size or its last entry.
     */
    private val events = ArrayList<Any>()
    /**
     * One receiver instance serves every send, including the parsing helpers that
     * payloadPartsAndRegisterResults calls directly.
     */
    private val receiver = KKXGPushReceiver()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        HttpConfig.baseUrl = server.url()
        // The token is issued by the server for 10001, so authenticated calls made while handling
        // a push, such as FREE_VIDEO_PRE, are accepted.
        HttpConfig.addHeader("user_token", server.issueToken("10001"))
        // Registering with this as the key lets tearDown remove exactly this subscriber.
        RxBusTools.getDefault().register(this) { events.add(it) }
    }

    @After
    fun tearDown() {
        // Unregistering before the server stops means no further events are collected once the
        // test is over.
        RxBusTools.getDefault().unregister(this)
        server.stop()
    }

    /**
     * Advances the main looper's clock by ms and runs whatever becomes due. 50 ms covers immediate
     * posts, but the delayed task dialog needs idle(3000).
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Puts customContent in the custom_content extra of a push-message intent, then idles so that
     * handlers posted to the main thread have run.
     */
    private fun send(customContent: String) {
        receiver.onReceive(RuntimeEnvironment.getApplication(),
            Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("custom_content", customContent))
        idle()
    }

    /**
     * Wraps a payload as type, msgkey and data, with msgkey always k1. Data is inlined raw, so it
     * must itself be valid JSON: push("ONLINE_PUSH", "{num:7}"-style data) sends data as that very
     * object.
     */
    private fun push(type: String, data: String = "{}") = send("""{"type":"$type","msgkey":"k1","data":$data}""")

    /**
     * Returns the outer container of a dialog shown over a, or null when no such dialog is
     * attached.
     */
    private fun overlay(a: Activity): ViewGroup? = a.findViewById(R.id.dialogplus_outmost_container)

    @Test
    fun eachMessageTypeReachesItsEvent() {
        push("GRAB_VIDEO", """{"userId":"10002"}""")
        // single() proves the first push produced exactly one event; the bean carries the
        // lower-case type video next to the message key.
        val video = events.single() as EventMap.GrabVideoEvent
        assertEquals("k1" to "video", video.bean.msgkey to video.bean.type)
        // With listen_notify false, GRAB_VOICE is dropped and the count stays 1. Setting it back
        // to true lets the next one through.
        SPUtils.put("listen_notify", false)
        push("GRAB_VOICE")
        assertEquals(1, events.size)
        SPUtils.put("listen_notify", true)
        push("GRAB_VOICE")
        assertEquals("voice", (events.last() as EventMap.GrabVoiceEvent).bean.type)

        push("PUNISH", """{"num":2,"punishUserId":"10003"}""")
        assertEquals(2, (events.last() as EventMap.ImFoulEvent).bean.num)
        push("POPUP", """{"user":{"userId":"10002","iconUrl":"img/u.png"}}""")
        assertEquals("10002", (events.last() as EventMap.NewPeopleRecommendEvent).user!!.userId)
        push("BALANCE_INSU", """{"seconds":60}""")
        assertEquals(60, (events.last() as EventMap.ImHungUpTimeEvent).seconds)
        push("ONLINE_PUSH", """{"num":7}""")
        assertEquals(7, (events.last() as EventMap.OnLineEvent).num)
        // For these types only the class of the last event is compared. The type string is the
        // assertion message, so a failure names the push.
        for ((type, event) in listOf("SCREEN" to EventMap.AddFloatingScreenEvent::class, "GUARD_WALL" to EventMap.RefushGuardianListEvent::class,
                "BLACK" to EventMap.ImBlackEvent::class, "ANSWER" to EventMap.GrabVoiceAnserEvent::class,
                "NEW_BALANCE_INSU" to EventMap.ImFreeVideoFinishEvent::class)) {
            push(type)
            assertEquals(type, event, events.last()::class)
        }

        // The free-video notice goes out only once the server has answered
        push("FREE_VIDEO_PRE")
        // FREE_VIDEO_PRE waits on a backend answer from another thread. This polls up to 100
        // rounds, each sleeping 20 ms then idling, about 2 s of wall time, before the final check.
        repeat(100) { if (events.last() !is EventMap.ImFreeVideoEvent) { Thread.sleep(20); idle() } }
        assertTrue(events.last() is EventMap.ImFreeVideoEvent)

        // Malformed payloads are logged and dropped
        val count = events.size
        // Clearing first means the count below sees only logs from the three sends that follow.
        ShadowLog.clear()
        send("not json")
        send("""{"type":"POPUP","msgkey":"k2"}""")
        push("CALL_SIGNALLING")
        // Non-JSON text, a POPUP without data and CALL_SIGNALLING add no event. Exactly two log
        // lines carry the receiver's error prefix across all three sends.
        assertEquals(count, events.size)
        assertEquals(2, ShadowLog.getLogs().count { it.msg.startsWith("推送消息异常") })
    }

    @Test
    fun payloadPartsAndRegisterResults() {
        // JsonMsgTypeKey joins type and msgkey with &. JsonMsgData returns the data object as
        // compact JSON text. Each returns null when its part is missing or the input is not JSON.
        assertEquals("BLACK&k1", receiver.JsonMsgTypeKey("""{"type":"BLACK","msgkey":"k1","data":{"a":1}}"""))
        assertEquals("""{"a":1}""", receiver.JsonMsgData("""{"type":"BLACK","msgkey":"k1","data":{"a":1}}"""))
        assertNull(receiver.JsonMsgTypeKey("""{"type":"BLACK"}"""))
        assertNull(receiver.JsonMsgData("""{"type":"BLACK","msgkey":"k1"}"""))
        assertNull(receiver.JsonMsgTypeKey("not json"))

        ShadowLog.clear()
        // Register feedback: code 0 with a token logs success with the token, while a non-zero
        // code logs failure with the code. The null token is put as a null extra.
        for ((code, token) in listOf(0 to "tk1", 5 to null)) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra("type", "register").putExtra("code", code).putExtra("token", token))
        }
        val logs = ShadowLog.getLogs().map { it.msg }
        // logs.toString() is the failure message, so a mismatch shows every captured line.
        assertTrue(logs.toString(), logs.contains("推送注册成功：tk1") && logs.contains("推送注册失败：5"))
    }

    @Test
    fun pushesShowOnTheCurrentScreen() {
        // A plain resumed activity acts as the current screen for pushes that show UI.
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        push("COIN_LIMIT", """{"msg":"金币不足，请充值"}""")
        assertEquals("金币不足，请充值", ShadowToast.getTextOfLatestToast())

        // A turntable award waits for the recharge screen
        push("TURNTABLE", """{"num":3}""")
        // TURNTABLE shows nothing here; the same push is checked again once RechargeActivity is
        // current.
        assertNull(overlay(a))

        // Task pushes TASK_018 and TASK_016 queue their dialog after 3 s
        push("TASK_ITEM_PUSH", """{"nowTaskItemCode":"TASK_018","nowTaskItemAwardType":"2","nowTaskItemAward":"5"}""")
        assertNull(overlay(a))
        // The task push posts UpdateUserInfoEvent and then TaskPersonDisEvent right away, while
        // its dialog is still pending.
        assertEquals(listOf(EventMap.UpdateUserInfoEvent::class, EventMap.TaskPersonDisEvent::class), events.map { it::class })
        // Advancing the clock 3 s runs the delayed dialog, whose gift count shows the award value
        // 5 from the payload.
        idle(3000)
        assertEquals("5", overlay(a)!!.findViewById<TextView>(R.id.dialog_task_tv_get_gift_num).text.toString())
        overlay(a)!!.findViewById<android.view.View>(X.id.dialog_task_close).performClick()
        idle()

        val recharge = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        // The 500 ms idle lets the recharge screen's start-up work on the main looper finish
        // before the push arrives.
        idle(500)
        push("TURNTABLE", """{"num":3}""")
        idle(500)
        // The dialog text embeds num, so 3 in the payload becomes the number of draws on the first
        // line, with a question on the second.
        assertEquals("恭喜您获得3次抽奖机会\n是否开始抽奖？", overlay(recharge)!!.findViewById<TextView>(X.id.tv_content).text.toString())
    }
}
