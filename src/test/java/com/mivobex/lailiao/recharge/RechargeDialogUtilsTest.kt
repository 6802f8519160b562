/*
 * Exercises the DialogUtils dialog queue on a bare activity. Each added DialogBean becomes a
 * DialogPlus overlay, closing one shows the next, and isShowDialog holds the queue until
 * showNextDialog is called. The second test walks one bean of each dialogType through its layout
 * and buttons. It checks texts, started activities, a stored flag and the web view URL. The last
 * test checks what the recharge reminder's listener receives.
 */
package com.mivobex.lailiao.recharge

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldalor.library.model.DialogBean
import com.caldalor.library.model.FreeVideo
import com.caldalor.library.model.NormalOkOrCancel
import com.caldalor.library.model.SignGiftBean
import com.caldalor.library.model.TaskCenterPush
import com.caldalor.library.net.NormalListener
import com.caldalor.library.utils.SPUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.module.CommonWebActivity
import com.mivobex.lailiao.module.personal.EditPersonalInfoActivity
import com.mivobex.lailiao.module.personal.UserInfoNewActivity
import com.mivobex.lailiao.module.row
import com.mivobex.lailiao.view.DialogUtils
import com.mivobex.lailiao.view.webview.NWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.quavivo.xinling.R as X

@RunWith(RobolectricTestRunner::class)
class RechargeDialogUtilsTest : RechargeTestBase() {

    /**
     * Sets dialogType first and runs fill afterwards, so fill can set any other field of the bean.
     */
    private fun bean(type: Int, fill: DialogBean.() -> Unit = {}) = DialogBean().apply { dialogType = type; fill() }

    /**
     * The image path and name are built from type and num; the tests assert only on the type and
     * num they show.
     */
    private fun gift(type: String, num: String) = SignGiftBean("img/$type.png", "$num $type", type, num)

    /**
     * Fixed task id T1 and an award count of 5; awardType picks the label shown and skipType is
     * passed through.
     */
    private fun task(awardType: String, skipType: String?) =
        TaskCenterPush("T1", skipType, awardType, "5", "去完成", "再完成一次可得奖励")

    /** Clicks a view of the showing dialog and lets it close, which shows the next queued one. */
    private fun click(a: android.app.Activity, id: Int) {
        // Fails with a null error if no overlay is showing when the click is expected.
        overlay(a)!!.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun queuedDialogsShowOneAfterAnotherAndWaitWhileHeld() {
        val a = host()
        // Type 4 is added first and shown first; type 1 waits in the queue behind it.
        DialogUtils.addDialogBean(bean(4))
        DialogUtils.addDialogBean(bean(1) { dialogNum = 3 })
        idle()
        assertEquals("我知道了", text(overlay(a)!!, R.id.tv_ok))
        click(a, R.id.tv_ok)
        assertEquals("恭喜您获得3次抽奖机会\n是否开始抽奖？", text(overlay(a)!!, X.id.tv_content))
        click(a, R.id.tv_ok)
        // Ok on the type 1 dialog opens CommonWebActivity and leaves nothing queued on screen.
        assertEquals(CommonWebActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertNull(overlay(a))

        // While isShowDialog is false an added bean is kept but not shown. It appears only after
        // the flag is set back and showNextDialog is called.
        DialogUtils.isShowDialog = false
        DialogUtils.addDialogBean(bean(9))
        idle()
        assertNull(overlay(a))
        DialogUtils.isShowDialog = true
        DialogUtils.showNextDialog()
        idle()
        click(a, R.id.tv_ok)
        assertNull(overlay(a))
    }

    @Test
    fun eachDialogTypeShowsItsBeanAndItsButtonsAct() {
        val a = host()
        DialogUtils.addDialogBean(bean(3) { taskCenterPush = task("2", null) })
        DialogUtils.addDialogBean(bean(3) { taskCenterPush = task("4", "TASK_CENTER") })
        DialogUtils.addDialogBean(bean(7) { taskCenterGiftList = listOf(gift("FREE_VIP", "3")) })
        DialogUtils.addDialogBean(bean(5) { taskCenterGiftList = listOf(gift("FREE_COIN", "10"), gift("CHAT_CARD", "1")) })
        DialogUtils.addDialogBean(bean(10))
        DialogUtils.addDialogBean(bean(11) { headUrl = server.url() + "h5/weekly" })
        DialogUtils.addDialogBean(bean(2) { dialogList = listOf(FreeVideo("10002", "img/u10002.png")) })
        idle()
        // The two type 3 beans differ only in awardType, 2 and 4, and each maps to its own gift
        // label.
        assertEquals("5" to "魅力", text(overlay(a)!!, R.id.dialog_task_tv_get_gift_num) to text(overlay(a)!!, R.id.dialog_task_tv_get_gift_type))
        click(a, X.id.dialog_task_close)
        assertEquals("5" to "畅聊卡", text(overlay(a)!!, R.id.dialog_task_tv_get_gift_num) to text(overlay(a)!!, R.id.dialog_task_tv_get_gift_type))
        assertEquals("去完成" to "再完成一次可得奖励", text(overlay(a)!!, R.id.dialog_task_tv_get_gift_go) to text(overlay(a)!!, R.id.dialog_task_tv_gift_tip))
        click(a, X.id.dialog_task_close)
        assertEquals("3" to "天VIP会员", text(overlay(a)!!, R.id.dialog_task_tv_get_gift_num) to text(overlay(a)!!, R.id.dialog_task_tv_get_gift_type))
        // The go button closes the type 7 dialog; the type 5 dialog that follows lists its two
        // gifts.
        click(a, R.id.dialog_task_tv_get_gift_go)
        assertEquals(2, overlay(a)!!.findViewById<RecyclerView>(X.id.rv_today_reward).adapter!!.itemCount)
        click(a, R.id.dialog_task_btn_bg_img)

        // The type 10 dialog clears first_recommend_perfect_information on ok and opens
        // EditPersonalInfoActivity.
        assertTrue(SPUtils.getBoolean("first_recommend_perfect_information", true))
        click(a, R.id.tv_ok)
        assertFalse(SPUtils.getBoolean("first_recommend_perfect_information", true))
        assertEquals(EditPersonalInfoActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // Type 11 loads headUrl into its NWebView.
        val web = overlay(a)!!.findViewById<NWebView>(R.id.web_view)
        assertEquals(server.url() + "h5/weekly", shadowOf(web).lastLoadedUrl)
        click(a, R.id.img_cancel)

        val users = overlay(a)!!.findViewById<RecyclerView>(R.id.recycler)
        idle()
        // In the type 2 list, the avatar opens UserInfoNewActivity for that user. The free button
        // sets CALL_TYPE to 12 and closes the last queued dialog.
        row(users, 0).findViewById<View>(R.id.img).performClick()
        val profile = shadowOf(a).nextStartedActivity
        assertEquals(UserInfoNewActivity::class.java.name to "10002", profile.component!!.className to profile.getStringExtra("userid"))
        row(users, 0).findViewById<View>(R.id.tv_free).performClick()
        idle()
        assertEquals("12", Constant.CONSTANT_KEY.CALL_TYPE)
        assertNull(overlay(a))

        // Sign gift dialogs with an empty or missing gift list still show, with no gift.
        for (b in listOf(bean(5) { taskCenterGiftList = emptyList() }, bean(6))) {
            DialogUtils.addDialogBean(b)
            idle()
            assertEquals(0, overlay(a)!!.findViewById<RecyclerView>(X.id.rv_today_reward).adapter!!.itemCount)
            click(a, R.id.dialog_task_btn_bg_img)
        }
    }

    @Test
    fun rechargeReminderSendsOkOnlyWhenCancelIsShown() {
        val a = host()
        val got = ArrayList<String>()
        for (showCancel in listOf(false, true)) {
            // This dialog shows at once, with no idle before the checks, so it does not wait on
            // the queue.
            DialogUtils.rechargeReminderDialog(a, NormalOkOrCancel("充值提醒", "内容", "", "", showCancel),
                object : NormalListener<String> {
                    override fun onListener(t: String) {
                        got.add(t)
                    }
                })
            assertEquals(if (showCancel) View.VISIBLE else View.GONE, overlay(a)!!.findViewById<View>(X.id.tv_cancel).visibility)
            assertEquals("充值提醒", text(overlay(a)!!, X.id.tv_title))
            click(a, R.id.tv_ok)
            assertNull(overlay(a))
        }
        assertEquals(listOf("", "ok"), got)
    }
}
