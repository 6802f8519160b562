/*
 * Runs the library's network calls against a local BackendServer under Robolectric. It checks the
 * answers, the error without a token, the server's record of a call point, and the failure once
 * the server stops.
 */
package com.caldalor.library

import android.os.Looper
import backend.BackendServer
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.model.BannerData
import com.caldalor.library.net.CommonNet
import com.caldalor.library.net.ModelListener
import com.mivobex.lailiao.domin.MyCoinBean
import com.mivobex.lailiao.util.CommonNetUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryNetTest {

    /**
     * Records whichever callback arrives and whether it ran on the main thread.
     */
    private class Answer<T> : ModelListener<T> {
        var data: T? = null
        var error: String? = null
        var done = false
        var onMain = false
        override fun onSuccess(t: T?) {
            data = t
            finish()
        }

        override fun onFailure(error: String?) {
            this.error = error
            finish()
        }

        private fun finish() {
            onMain = Looper.myLooper() == Looper.getMainLooper()
            done = true
        }

        fun await(): Answer<T> {
            val end = System.currentTimeMillis() + 10_000
            while (!done && System.currentTimeMillis() < end) {
                // Robolectric runs the main looper only when told, so the wait loop idles it every
                // 10 ms for up to 10 s until a callback lands.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(done && onMain)
            return this
        }
    }

    @Test
    fun netRoundTripSuccessErrorAndHeaders() {
        // Port 0 lets the server take any free port; url() reports the one used.
        val server = BackendServer.start(0)
        try {
            HttpConfig.baseUrl = server.url()
            // With no token the server refuses, and only the error text is set.
            HttpConfig.addHeader("user_token", null)
            val refused = Answer<MyCoinBean>().also { CommonNetUtil.getMyCoin(it) }.await()
            assertNull(refused.data)
            assertEquals("请先登录", refused.error)

            HttpConfig.addHeader("user_token", server.issueToken("10001"))
            val coin = Answer<MyCoinBean>().also { CommonNetUtil.getMyCoin(it) }.await()
            assertNull(coin.error)
            assertEquals("120", coin.data?.coinNum)
            assertEquals("100", coin.data?.dayRemind)

            val banners = Answer<ArrayList<BannerData>>().also { CommonNet.getBanner(12, it) }.await()
            assertEquals(listOf("充值活动", "新人礼包"), banners.data?.map { it.imageName })

            // pointVideo takes no listener, so the test polls the server's recorded points
            // instead.
            CommonNet.pointVideo("10002", "12", 7, "ACCEPT", "2026-12-16 10:00:00")
            val end = System.currentTimeMillis() + 10_000
            while (server.callPoints.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
            val point = server.callPoints.last()
            // The sender comes from the token issued for 10001, not from the call's arguments.
            assertEquals("10001", point.fromUserId)
            assertEquals("10002", point.params["receiveUserId"])
            assertEquals("ACCEPT", point.params["reqType"])
        } finally {
            server.stop()
        }
        // Once the server is stopped, the request must still end in onFailure with some error
        // text.
        val down = Answer<MyCoinBean>().also { CommonNetUtil.getMyCoin(it) }.await()
        assertNull(down.data)
        assertNotNull(down.error)
        // Clears the token so later tests start logged out.
        HttpConfig.addHeader("user_token", null)
    }
}
