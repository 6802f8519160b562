/*
 * Checks the banner on RechargeActivity. It waits for the XBanner's ViewPager to hold both banners
 * from the server, then taps page 0 and page 1 and checks which activity each tap starts. The move
 * to page 1 comes only from running the main looper for 5000 ms.
 */
package com.mivobex.lailiao.stubs

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.mivobex.lailiao.R
import com.mivobex.lailiao.module.CommonWebActivity
import com.mivobex.lailiao.module.main.MainActivity
import com.mivobex.lailiao.module.personal.RechargeActivity
import com.mivobex.lailiao.recharge.RechargeTestBase
import com.stx.xhb.xbanner.XBanner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The recharge screen's banner: one page per stand-in banner, a tap routes by that banner's hrefType. */
@RunWith(RobolectricTestRunner::class)
class StubsBannerTest : RechargeTestBase() {

    @Test
    fun rechargeBannerShowsBannersInOrderAndRoutesTheTappedOne() {
        val a = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        val banner = a.findViewById<XBanner>(R.id.xbanner)
        // The XBanner's first child is taken as its ViewPager.
        val pager = banner.getChildAt(0) as ViewPager
        waitFor("banners") { banner.visibility == View.VISIBLE && pager.adapter!!.count == 2 }
        idle()
        // Pages are sorted by their left edge, since the pager's child order need not match page
        // order.
        fun pages() = (0 until pager.childCount).map { pager.getChildAt(it) }.sortedBy { it.left }

        // Page 0 is the seed's WebPage banner: it opens the web screen without a title bar.
        pages()[0].performClick()
        val web = shadowOf(a).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        // getBooleanExtra defaults to true here, so reading false shows the extra was put
        // explicitly.
        assertEquals(server.url() + "h5/activity.html" to false, web.getStringExtra("url") to web.getBooleanExtra("isShowTitle", true))

        // After the 5000 ms the screen sets, the banner turns to page 1, the HomePage banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        assertEquals(1, pager.currentItem)
        pages()[1].performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
