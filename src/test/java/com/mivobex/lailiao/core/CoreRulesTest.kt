/*
 * Checks the app's shared building blocks under Robolectric: exact decimal money arithmetic, the
 * base screen's paging, event bus delivery and presenter lifetime, the loading dialog, route
 * choice for banner and task types, the agreement links and the login screen's picture upload. The
 * nested screens extend the base MVP activity with a probe presenter so the tests can see what the
 * base class wires up. Work posted to the main looper from other threads only runs once idle()
 * drains it, so each test idles before it asserts. HttpConfig.baseUrl and bus registrations are
 * global, so tests that change them put them back when done.
 */
package com.mivobex.lailiao.core

import android.content.Intent
import backend.BackendServer
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.caldalor.library.base.BaseEventMap
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.mvp.contract.IBaseLoading
import com.caldalor.library.mvp.contract.IPresenterContract
import com.caldalor.library.utils.RxBusTools
import com.mivobex.lailiao.R
import com.mivobex.lailiao.arouter.KKRouteUtil
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.domin.BannerListBean
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.CommonWebActivity
import com.mivobex.lailiao.module.login.FeedBackPresenter
import com.mivobex.lailiao.module.login.LoginActivity
import com.mivobex.lailiao.module.main.MainActivity
import com.mivobex.lailiao.module.personal.RechargeActivity
import com.mivobex.lailiao.module.setting.AboutUsActivity
import com.mivobex.lailiao.module.setting.FeedBackActivity
import com.mivobex.lailiao.util.BigNumUtil
import com.mivobex.lailiao.util.LoadingUtils
import com.mivobex.lailiao.view.KKQMUITopBar
import com.mivobex.lailiao.view.webview.WebViewCommonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    /**
     * Holds the view it was built with, so a test can check which object the base activity passed
     * in.
     */
    class ProbePresenter(val view: IBaseLoading) : IPresenterContract

    /** A list screen that keeps the bus events it gets. */
    open class QuietScreen : BaseMvpActivity<ProbePresenter>() {
        /**
         * Every event delivered to onEvent, in order; it stays empty on a screen that does not ask
         * for the bus.
         */
        val events = ArrayList<BaseEventMap.BaseEvent?>()
        /**
         * Any layout will do here; the tests never look up this screen's views.
         */
        override fun getLayoutId() = R.layout.activity_web_common
        /**
         * The base class builds its presenter from this class, passing the screen in as the view.
         */
        override fun registerPresenter() = ProbePresenter::class.java
        override fun onEvent(event: BaseEventMap.BaseEvent?) {
            events.add(event)
        }
    }

    /**
     * Only screens that answer true here receive bus events; QuietScreen keeps the default and, as
     * the bus test shows, gets none.
     */
    class BusScreen : QuietScreen() {
        override fun isHasBus() = true
    }

    /**
     * Runs every task waiting on the main looper, which is where bus events and loading dialogs
     * posted from other threads land.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the base class's private presenter field directly, so a test can see it set to null
     * after destroy.
     */
    private fun presenterOf(screen: BaseMvpActivity<*>): Any? =
        BaseMvpActivity::class.java.getDeclaredField("mPresenter").apply { isAccessible = true }.get(screen)

    @Test
    fun decimalStringsCompareAndAddExactly() {
        // Comparison is by numeric value: "100" and "100.00" are equal though their text differs,
        // and "80" is below "100" though it would sort after it as text.
        assertEquals(-1, BigNumUtil.compareTo("80", "100"))
        assertEquals(0, BigNumUtil.compareTo("100", "100.00"))
        assertEquals(1, BigNumUtil.compareTo("100.01", "100"))
        // a missing amount counts as 0
        assertEquals(0, BigNumUtil.compareTo(null, "0"))
        assertEquals(-1, BigNumUtil.compareTo(null, "0.01"))
        assertEquals("110", BigNumUtil.add("80", "30").toString())
        // 0.1 + 0.2 gives exactly "0.3", where double arithmetic would give 0.30000000000000004,
        // so the sums are decimal.
        assertEquals("0.3", BigNumUtil.add("0.1", "0.2").toString())
        assertEquals("30", BigNumUtil.add(null, "30").toString())
        assertEquals("5000", BigNumUtil.mul("500", "10"))
        // A missing factor counts as 0, so the product is "0" rather than a failure.
        assertEquals("0", BigNumUtil.mul(null, "10"))
        // the app's balance rule: enough when money >= price
        assertTrue(CommonWay.enoughMoney("10", "10.0"))
        assertFalse(CommonWay.enoughMoney("9.99", "10"))
    }

    @Test
    fun pageInfoCountsFromOneAndResets() {
        // setup() takes the screen through create, start and resume, so its page info is as a
        // freshly shown list has it.
        val screen = Robolectric.buildActivity(QuietScreen::class.java).setup().get()
        val pageInfo = screen.pageInfo
        assertEquals(1, pageInfo.page)
        assertTrue(pageInfo.isFirstPage)
        // Two calls move from page 1 to 3; isFirstPage is true only on page 1.
        pageInfo.nextPage()
        pageInfo.nextPage()
        assertEquals(3, pageInfo.page)
        assertFalse(pageInfo.isFirstPage)
        pageInfo.reset()
        assertEquals(1, pageInfo.page)
        assertTrue(pageInfo.isFirstPage)
    }

    @Test
    fun busEventsReachOnlyLiveScreensThatAskForThem() {
        // Keeps the controller, not just the activity, so the screen can be destroyed later in
        // this test.
        val busController = Robolectric.buildActivity(BusScreen::class.java).setup()
        val quiet = Robolectric.buildActivity(QuietScreen::class.java).setup().get()
        // posted off the main thread, delivered on it
        Thread { RxBusTools.getDefault().post(EventMap.ImFoulDisEvent(true)) }.apply { start(); join() }
        // A posted value that is not a BaseEvent is dropped: the bus screen still ends with
        // exactly one event.
        RxBusTools.getDefault().post("not an event")
        idle()
        val received = busController.get().events
        assertEquals(1, received.size)
        assertTrue((received[0] as EventMap.ImFoulDisEvent).isSelf)
        assertTrue(quiet.events.isEmpty())

        // After destroy the screen no longer hears the bus, so the later WXEvent leaves the list
        // at one.
        busController.pause().stop().destroy()
        RxBusTools.getDefault().post(EventMap.WXEvent())
        idle()
        assertEquals(1, received.size)
    }

    @Test
    fun presenterLivesWithTheScreen() {
        val probeController = Robolectric.buildActivity(BusScreen::class.java).setup()
        val probe = probeController.get()
        assertSame(probe, probe.presenter.view)
        probeController.pause().stop().destroy()
        // Destroy sets the presenter field back to null.
        assertNull(presenterOf(probe))

        val feedBack = Robolectric.buildActivity(FeedBackActivity::class.java).setup()
        // A real screen gets the presenter type it registers, and loses it on destroy the same
        // way.
        assertTrue(feedBack.get().presenter is FeedBackPresenter)
        feedBack.pause().stop().destroy()
        assertNull(presenterOf(feedBack.get()))
    }

    @Test
    fun loadingShowsAndHidesFromAnyThread() {
        val screen = Robolectric.buildActivity(QuietScreen::class.java).setup().get()
        Thread { LoadingUtils.showLoading(screen) }.apply { start(); join() }
        idle()
        // getLatestDialog returns the last dialog shown; nothing else in this test opens one, so
        // it is the loading dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        Thread { LoadingUtils.hideLoading() }.apply { start(); join() }
        idle()
        assertFalse(dialog.isShowing)
    }

    /**
     * Only the type (fourth argument) and the address (fifth) matter for routing; every other
     * field stays null.
     */
    private fun banner(type: String?, url: String?) =
        BannerListBean(null, null, null, type, url, null, null, null, null, null, null, null, null)

    @Test
    fun bannersAndTasksRouteByType() {
        val activity = Robolectric.buildActivity(QuietScreen::class.java).setup().get()
        // The shadow records each started intent; nextStartedActivity takes them off in order and
        // gives null once none are left.
        val started = shadowOf(activity)

        KKRouteUtil.GoActivity(activity, banner("HomePage", null))
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)

        KKRouteUtil.GoActivity(activity, banner("GoldCoinRechargePage", null))
        assertEquals(RechargeActivity::class.java.name, started.nextStartedActivity.component!!.className)

        KKRouteUtil.GoActivity(activity, banner("MessageListPage", null))
        val message = started.nextStartedActivity
        assertEquals(MainActivity::class.java.name, message.component!!.className)
        // MessageListPage reuses the main screen and picks the tab through the "indexTab" extra,
        // here 2; the 0 is only the default for a missing extra.
        assertEquals(2, message.getIntExtra("indexTab", 0))

        KKRouteUtil.GoActivity(activity, banner("WebPage", "http://127.0.0.1/h5/a.html"))
        val web = started.nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        // WebPage passes the banner's address through unchanged in the "url" extra.
        assertEquals("http://127.0.0.1/h5/a.html", web.getStringExtra("url"))

        // types without a page, and a web page without an address, open nothing
        KKRouteUtil.GoActivity(activity, banner("PersonalDetailsPage", "x"))
        KKRouteUtil.GoActivity(activity, banner(null, null))
        // TaskGoActivity takes only a type, so "WebPage" has no address there and opens nothing.
        KKRouteUtil.TaskGoActivity(activity, "WebPage")
        // One null after three calls shows that none of them started anything.
        assertNull(started.nextStartedActivity)

        KKRouteUtil.TaskGoActivity(activity, "GoldCoinRechargePage")
        assertEquals(RechargeActivity::class.java.name, started.nextStartedActivity.component!!.className)

        // the web screen opened from a start page hides its bar and loads the page
        val webScreen = Robolectric.buildActivity(CommonWebActivity::class.java, web).setup().get()
        assertEquals(View.GONE, webScreen.findViewById<KKQMUITopBar>(R.id.topbar).visibility)
        assertEquals("http://127.0.0.1/h5/a.html", shadowOf(webScreen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun agreementPagesFollowTheBaseUrlSetting() {
        // The screen is built before the base address changes, so the links below are read at
        // click time, not when the screen starts.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val saved = HttpConfig.baseUrl
        HttpConfig.baseUrl = "http://127.0.0.1:9001/"
        about.findViewById<View>(R.id.rl_service_agreement).performClick()
        val intent: Intent = shadowOf(about).nextStartedActivity
        assertEquals(WebViewCommonActivity::class.java.name, intent.component!!.className)
        // The link is the base address followed by "h5/service_agreement.html"; the base already
        // ends in a slash.
        assertEquals("http://127.0.0.1:9001/h5/service_agreement.html", intent.getStringExtra("url"))

        // Changing the base between clicks changes the next link too, so the first value is not
        // kept.
        HttpConfig.baseUrl = "http://127.0.0.1:9002/"
        about.findViewById<View>(R.id.rl_privacy_policy).performClick()
        val privacy = shadowOf(about).nextStartedActivity
        assertEquals("http://127.0.0.1:9002/h5/privacy_policy.html", privacy.getStringExtra("url"))

        val page = Robolectric.buildActivity(WebViewCommonActivity::class.java, privacy).setup().get()
        // Opened with the privacy intent, the page shows the privacy title in its bar and loads
        // the same address.
        assertEquals("隐私协议", page.findViewById<KKQMUITopBar>(R.id.topbar).title.toString())
        assertEquals(
            "http://127.0.0.1:9002/h5/privacy_policy.html",
            shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        )
        HttpConfig.baseUrl = saved
    }

    @Test
    fun loginScreenUploadsADownloadedPicture() {
        // Port 0 lets the system choose a free port; url() reports the chosen one.
        val server = BackendServer.start(0)
        val saved = HttpConfig.baseUrl
        val events = ArrayList<BaseEventMap.BaseEvent>()
        // A bare object serves as the registration key, so the same key can unregister in finally.
        val listener = Any()
        try {
            HttpConfig.baseUrl = server.url()
            RxBusTools.getDefault().register(listener) { events.add(it) }
            Robolectric.buildActivity(LoginActivity::class.java).setup()
            val file = File.createTempFile("avatar", ".png").apply { writeText("png-bytes") }
            // The login screen answers a downloaded picture by sending that file to the server.
            RxBusTools.getDefault().post(EventMap.DownloadPicEvent(file))
            // The upload runs over real HTTP off the main thread, so the loop alternates idling
            // the main looper with real sleeps and gives up after 10 seconds of wall time.
            val deadline = System.currentTimeMillis() + 10_000
            while (events.none { it is EventMap.UpLoadFileEvent } && System.currentTimeMillis() < deadline) {
                idle()
                Thread.sleep(20)
            }
            // the stored path comes back to the screens as UpLoadFileEvent (a login screen left open by
            // another test may upload the same picture too)
            val path = events.filterIsInstance<EventMap.UpLoadFileEvent>().first().path
            assertTrue(path.startsWith("upload/0/"))
            // The lookup by the returned path proves the exact bytes written to the temp file
            // reached the server.
            assertEquals("png-bytes", String(server.uploads.getValue(path)))
        } finally {
            RxBusTools.getDefault().unregister(listener)
            HttpConfig.baseUrl = saved
            server.stop()
        }
    }
}
