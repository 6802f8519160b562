/*
 * Runs a whole video call under Robolectric against a local test backend: the free-video dialog
 * starts the call screen, whose call view drives an RTC engine that exposes its channel, token,
 * canvas and event handler. setUp logs in as 10001 with a server-issued token before each test,
 * and tearDown stops the server. The tests follow the call through the shared CallUtils and
 * CallStatus state, the server's recorded signals and ended rooms, and the toasts shown when the
 * other side leaves.
 */
package com.mivobex.lailiao.media

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.model.DialogBean
import com.caldalor.library.model.FreeVideo
import com.caldalor.library.utils.SPUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.sw.CallBack
import com.mivobex.lailiao.call.sw.CallStatus
import com.mivobex.lailiao.call.sw.CommonCallActivity
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.module.row
import com.mivobex.lailiao.view.DialogUtils
import com.tencent.qcloud.tuicore.TUICore
import io.agora.rtc2.Constants
import io.agora.rtc2.video.VideoCanvas
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A video call placed to user 10002 by the logged-in user 10001. */
@RunWith(RobolectricTestRunner::class)
class MediaCallTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Port 0 picks any free port; each test gets a new server, so its signals and ended rooms
        // start empty.
        server = BackendServer.start(0)
        HttpConfig.baseUrl = server.url()
        // Every request carries a token the server issued for 10001, and the stored user id
        // matches it.
        HttpConfig.addHeader("user_token", server.issueToken("10001"))
        SPUtils.put("user_id", "10001")
        Constant.CONSTANT_KEY.CALL_TYPE = "12"
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Up to 200 rounds of running main-looper tasks due in the next 20 ms, each followed by 20 ms
     * of real sleep so network and engine threads can progress.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    // The call is placed from the free-video dialog's button for user 10002
    private fun startCall(): CommonCallActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A plain activity hosts the dialog; dialogType 2 with one FreeVideo entry gives a list
        // whose row has a free-call button for 10002.
        DialogUtils.addDialogBean(DialogBean().apply { dialogType = 2; dialogList = listOf(FreeVideo("10002", "img/u10002.png")) })
        shadowOf(Looper.getMainLooper()).idle()
        val users = host.findViewById<RecyclerView>(R.id.recycler)
        row(users, 0).findViewById<View>(R.id.tv_free).performClick()
        // The button starts the call screen rather than showing it, so the recorded intent is
        // replayed into a real CommonCallActivity.
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CommonCallActivity::class.java, intent).setup().get()
    }

    private fun text(a: CommonCallActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    // The blankj toast shows its text in its own view
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Each recorded signal becomes "type>receiver", e.g. "SEND>10002" for the invitation.
     */
    private fun signals() = server.signals.map { it.params["signalType"] + ">" + it.params["receiveUserId"] }

    @Test
    fun callScreenShowsTheUserAndCountsTimeOnceAnswered() {
        val a = startCall()
        // The callee's name comes from the server and the invitation is sent exactly once;
        // CallStatus.type is 1 while nobody has answered.
        waitFor("the callee's name") { text(a, R.id.tv_call_user) == "小雨" }
        waitFor("the invitation") { signals() == listOf("SEND>10002") }
        assertTrue(CallUtils.currentShow)
        assertEquals(1, CallStatus.type)

        // The engine of this call is made with the app id and receives the captured frames
        val engine = a.callView.mRtcEngine!!
        // The engine config keeps the app id, and the same engine is shared through CallUtils.
        assertEquals(Constant.CONSTANT_KEY.SW_APP_ID, engine.config.mAppId)
        assertSame(engine, CallUtils.mRtcEngine)

        // It joins the room's channel with the server's token, the camera running into the preview
        val room = a.callView.callData.roomId
        waitFor("the join") { engine.channelId == room }
        // The join uses the token the server issued for that room.
        assertEquals(server.rtcTokens[room], engine.token)
        // The captured textures go in as the external video source, set before the join
        assertEquals(Constants.ExternalVideoSourceType.VIDEO_FRAME, engine.joinedExternalVideoSource)
        assertTrue(engine.externalVideoTexture)
        val camera = a.callView.mVideoManager!!
        assertTrue(engine.videoEnabled && camera.capturing && a.callView.mEnabled)
        assertSame(a.findViewById<View>(R.id.local_preview), camera.localPreview)

        // An expiring token is renewed with a new one for the room
        val first = engine.token
        // The handler is called directly; the view fetches a fresh token for the room and the
        // engine ends up with the server's latest one.
        engine.config.mEventHandler.onTokenPrivilegeWillExpire(first)
        waitFor("the renewal") { engine.token != first && engine.token == server.rtcTokens[room] }

        // The callee joining answers the call: the time counts on from CallUtils.mBeginTime
        CallUtils.mBeginTime = 125
        engine.config.mEventHandler.onUserJoined(7, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // mBeginTime counts seconds: 125 shows as "02:05", and CallStatus.type moves to 2 once the
        // callee joins.
        assertEquals("02:05" to 2, text(a, R.id.tv_call_time) to CallStatus.type)
        // and its video shows in the call screen's remote view
        val canvas = engine.remoteCanvas!!
        assertEquals(7 to VideoCanvas.RENDER_MODE_HIDDEN, canvas.uid to canvas.renderMode)
        assertSame(a.findViewById<View>(R.id.remote_video), canvas.view)
        waitFor("one tick") { text(a, R.id.tv_call_time) == "02:06" }
        // Each tick adds one second to CallUtils.mBeginTime itself, so the shown time and the
        // shared counter move together.
        assertEquals(126, CallUtils.mBeginTime)

        // Events reach whichever CallBack is set
        val errors = ArrayList<Int>()
        // Replacing the callback reroutes engine errors; code 17 arrives unchanged.
        a.callView.setCallBackC(object : CallBack {
            override fun onError(err: Int) {
                errors.add(err)
            }
        })
        engine.config.mEventHandler.onError(17)
        assertEquals(listOf(17), errors)

        // Hanging up an answered call ends the room on the server
        a.findViewById<View>(R.id.tv_hang_up).performClick()
        // Because the call was answered, hanging up ends the room on the server and sends no
        // CANCEL signal.
        waitFor("the room's end") { server.finishedRooms == listOf(a.callView.callData.roomId) }
        assertEquals("10002", CallUtils.userId)
        // The channel is left, the camera stopped and the engine let go
        assertNull(engine.channelId)
        assertFalse(camera.capturing)
        assertNull(CallUtils.mRtcEngine)
        // The shared call state is reset: engine gone, timer 0, no call showing, while
        // CallUtils.userId still holds the callee.
        assertEquals(0, CallUtils.mBeginTime)
        assertFalse(CallUtils.currentShow)
        assertTrue(a.isFinishing)
        assertEquals(listOf("SEND>10002"), signals())

        // The ended call no longer hears login-state changes: a later kick ends its room no second time
        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserKickedOffline", null)
        // Ten rounds of idling and sleeping give any late handler time to act before the ended
        // rooms are counted.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30)); Thread.sleep(30) }
        assertEquals(listOf(room), server.finishedRooms)
    }

    @Test
    fun kickedOfflineEndsTheCallAndTheOtherSideLeavingIsToldByName() {
        val a = startCall()
        // Kicked before anyone answered, the call closes at once and cancels the invitation,
        // leaving SEND then CANCEL.
        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserKickedOffline", null)
        assertTrue(a.isFinishing)
        assertFalse(CallUtils.currentShow)
        waitFor("the cancel") { signals() == listOf("SEND>10002", "CANCEL>10002") }

        val b = startCall()
        // The remote user leaving is told by the callee's name, and the screen closes.
        b.callView.mRtcEngine!!.config.mEventHandler.onUserOffline(7, 0)
        waitFor("the toast") { toast() == "小雨 已挂断" }
        assertTrue(b.isFinishing)

        // An unknown user is named by the id, an empty id shows nothing
        b.callView.showUserToast("99999", R.string.media_call_user_hung_up)
        waitFor("the fallback") { toast() == "99999 已挂断" }
        val shown = ShadowToast.shownToastCount()
        b.callView.showUserToast("", R.string.media_call_user_hung_up)
        // The count is compared only after idling 300 ms, so a toast posted later would still be
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(shown, ShadowToast.shownToastCount())
    }
}
