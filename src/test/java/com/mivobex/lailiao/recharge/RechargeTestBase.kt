/*
 * Base for the recharge tests. Before each test it starts a BackendServer on a free port and
 * points HttpConfig at it with a token for user 10001. It also stores that id in SPUtils, and
 * after the test it stops the server. HTTP answers arrive on other threads, so the helpers keep
 * advancing the main looper and tests poll for a result rather than waiting once.
 */
package com.mivobex.lailiao.recharge

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.utils.SPUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.util.setLastClickTime
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Backend stand-in with user 10001 logged in, and helpers to drive the main looper. */
abstract class RechargeTestBase {
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick any free port; url() then carries the chosen one.
        server = BackendServer.start(0)
        HttpConfig.baseUrl = server.url()
        HttpConfig.addHeader("user_token", server.issueToken("10001"))
        SPUtils.put("user_id", "10001")
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Runs 500 ms of main-looper time, enough for delayed posts and dialog animations queued
     * before it.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    fun waitFor(what: String, cond: () -> Boolean) {
        // Up to 200 rounds, each running 20 ms of looper time and sleeping 20 ms of real time, so
        // a wait fails after about 4 s.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(20)
        }
        // The failure message lists the latest toast and every order as goodsId:paid, to show
        // where the flow stopped.
        val orders = server.orders.values.map { it.coinGoodsId + ":" + it.paid }
        throw AssertionError("timed out waiting for $what; toast ${ShadowToast.getTextOfLatestToast()}, orders $orders")
    }

    /**
     * Pays the n-th order as the pay platform would, once the app has asked the stand-in for its
     * Alipay order string and before the app reads its balance again.
     */
    fun payWhenAlipayOrdered(n: Int) {
        repeat(1000) {
            // Order n is taken by position in server.orders and paid only once its payWay is
            // ALIPAY. The loop polls up to 1000 times, 5 ms apart.
            val order = server.orders.values.elementAtOrNull(n - 1)
            if (order?.payWay == "ALIPAY") return server.payOrder(order.orderNo)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        throw AssertionError("order $n was not sent to Alipay")
    }

    /** Lets the submit button's 1000 ms debounce pass, then taps it. */
    fun tap(v: View) {
        // Moving the clock on two seconds and setting the last click time to zero always puts more
        // than 1000 ms between the two.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        setLastClickTime(v, 0L)
        v.performClick()
    }

    fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The DialogPlus overlay currently in the activity, or null. */
    fun overlay(a: android.app.Activity): ViewGroup? = a.findViewById(R.id.dialogplus_outmost_container)

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
}
