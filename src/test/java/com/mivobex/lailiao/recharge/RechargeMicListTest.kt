/*
 * Shows RequestMicListFragment for room 20002 and checks that it lists two requests, keeps one
 * selection at a time and invites the chosen user. The tag passed to show is the key the server
 * records the room under. After the invite the fragment closes and the server moves that user into
 * the room's mic users. The other request remains, and getInstance hands out a new fragment.
 */
package com.mivobex.lailiao.recharge

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.mivobex.lailiao.R
import com.mivobex.lailiao.dialog.RequestMicListFragment
import com.mivobex.lailiao.module.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.quavivo.xinling.R as X

@RunWith(RobolectricTestRunner::class)
class RechargeMicListTest : RechargeTestBase() {

    @Test
    fun listsRoomRequestsAndInvitesTheChosenOne() {
        val host = host()
        val f = RequestMicListFragment.getInstance()
        f.show(host.supportFragmentManager, "20002")
        // A lambda, so each use looks the list up again in the fragment's current view.
        val list = { f.requireView().findViewById<RecyclerView>(R.id.rv_mic_list) }
        waitFor("requests") { f.view != null && list().adapter!!.itemCount == 2 }
        idle()
        assertEquals(listOf("晴天", "阿杰"), (0..1).map { text(row(list(), it), X.id.tv_user_name) })
        val button = f.requireView().findViewById<View>(R.id.btn_up_mic)

        button.performClick()
        // With nothing selected, the button only shows a toast.
        assertEquals("请选择申请上麦的人", ShadowToast.getTextOfLatestToast())

        row(list(), 0).performClick()
        // Selecting row 1 after row 0 unchecks row 0, so only one user is chosen.
        row(list(), 1).performClick()
        idle()
        assertEquals(listOf(false, true), (0..1).map { row(list(), it).findViewById<CheckBox>(R.id.cb_seat).isChecked })

        button.performClick()
        waitFor("dialog closed") { !f.isAdded }
        // The invited user is the second row's, 10003; only 10001's request is left.
        assertEquals(listOf("10003"), server.micUsers["20002"])
        assertEquals(listOf("10001"), server.micRequests["20002"]!!.map { it.reqUserId })
        assertNotSame(f, RequestMicListFragment.getInstance())
    }
}
