/*
 * Shared setup and helpers for the screen tests. Each test gets its own BackendServer with
 * HttpConfig pointed at it. Helpers poll while idling Robolectric's main looper, because backend
 * answers arrive on other threads. Tests call logIn to set up a session, drive views, then wait
 * with waitFor, waitStarted or clickInDialog. The top-level row function lays out a RecyclerView
 * so that a given adapter position has a view.
 */
package com.mivobex.lailiao.module

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.utils.SPUtils
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Screens tests run against the backend stand-in on a free port.
 */
abstract class ScreensTestBase {

    lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start(0)
        HttpConfig.baseUrl = server.url()
        // An empty token header means each test starts logged out until logIn replaces it.
        HttpConfig.addHeader("user_token", "")
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Idles the main looper until cond holds (network answers arrive on other threads). */
    fun waitFor(what: String, cond: () -> Boolean) {
        // Polls for at most 10 s of wall time. Each round idles the looper, checks cond, then
        // sleeps 20 ms; if the deadline passes, the test fails naming what.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Session of a seed user, as a login leaves it. */
    fun logIn(userId: String) {
        // The same token goes into SPUtils, for the app's session, and into the request header.
        val token = server.issueToken(userId)
        SPUtils.put("user_token", token)
        SPUtils.put("user_id", userId)
        HttpConfig.addHeader("user_token", token)
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Pops the next intent the activity started, or returns null. Each call consumes one intent.
     */
    fun nextStarted(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    fun waitStarted(a: Activity, cls: Class<*>): Intent {
        var i: Intent? = null
        // Takes the first pending intent and fails if it is for another class, so any earlier
        // unconsumed start must be drained first.
        waitFor("start of ${cls.simpleName}") { i = nextStarted(a); i != null }
        if (i!!.component?.className != cls.name) fail("started ${i!!.component?.className}, expected ${cls.name}")
        return i!!
    }

    /** Clicks a view of the dialog fragment the screen shows. */
    fun clickInDialog(a: AppCompatActivity, id: Int) {
        // Waits until some dialog fragment has a view, then clicks in the last dialog fragment
        // added.
        waitFor("dialog") { a.supportFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        val d = a.supportFragmentManager.fragments.last { it is DialogFragment } as DialogFragment
        d.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lays the screen out so that list rows exist. */
    fun layOut(a: Activity) {
        val decor = a.window.decorView
        // Two measure-and-layout passes at 480×800 with an idle after each, so that rows added by
        // the first pass are laid out by the second.
        repeat(2) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 480, 800)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/** Lays the list out in full, then gives the row at pos. */
fun row(rv: RecyclerView, pos: Int): View {
    // Width 1080 with an unspecified height lets the list size itself to its rows; !! throws when
    // no holder exists for pos.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}
