package com.mivobex.lailiao.recharge

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.utils.SPUtils
import com.mivobex.lailiao.R
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Backend stand-in with user 10001 logged in, and helpers to drive the main looper. */
abstract class RechargeTestBase {
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start(0)
        HttpConfig.baseUrl = server.url()
        HttpConfig.addHeader("user_token", server.issueToken("10001"))
        SPUtils.put("user_id", "10001")
    }

    @After
    fun stopServer() = server.stop()

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets the submit button's 1000 ms debounce pass, then taps it. */
    fun tap(v: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        v.performClick()
    }

    fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    fun row(rv: RecyclerView, pos: Int): View = rv.findViewHolderForAdapterPosition(pos)!!.itemView

    /** The DialogPlus overlay currently in the activity, or null. */
    fun overlay(a: android.app.Activity): ViewGroup? = a.findViewById(R.id.dialogplus_outmost_container)

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
}
