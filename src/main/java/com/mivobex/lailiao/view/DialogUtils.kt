/*
 * Queues dialog requests and shows them one at a time on the main thread in the current activity,
 * choosing a layout and filling it from the fields of each DialogBean. addDialogBean appends to a
 * shared list, and showNextDialog takes the head only when showing is enabled and no DialogPlus
 * overlay is attached, then hands it to the builder for its dialogType. Every builder goes through
 * showCustomDialog, whose dismiss callback calls showNextDialog again, so closing one dialog pulls
 * the next from the queue. dismissDialog removes the overlay from the view tree directly and then
 * advances the queue itself.
 */
package com.mivobex.lailiao.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyjingfish.gradienttextviewlib.GradientTextView
import com.caldalor.library.model.DialogBean
import com.caldalor.library.model.FreeVideo
import com.caldalor.library.model.NormalOkOrCancel
import com.caldalor.library.model.SignGiftBean
import com.caldalor.library.model.TaskCenterPush
import com.caldalor.library.net.NormalListener
import com.caldalor.library.utils.ActivityManager
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.SPUtils
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnClickListener
import com.orhanobut.dialogplus.OnDismissListener
import com.orhanobut.dialogplus.ViewHolder
import com.mivobex.lailiao.R
import com.mivobex.lailiao.arouter.KKRouteUtil
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.call.trtccalling.TUICalling
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.CommonWebActivity
import com.mivobex.lailiao.module.personal.EditPersonalInfoActivity
import com.mivobex.lailiao.module.personal.UserInfoNewActivity
import com.mivobex.lailiao.util.DensityUtil
import com.mivobex.lailiao.util.ImageLoaderManager
import com.mivobex.lailiao.view.webview.NWebView
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.BackgroundTasks

object DialogUtils {
    /**
     * Pending requests in arrival order; entries are removed from index 0 on the main thread as
     * they are shown, so the list only holds dialogs not yet displayed.
     */
    private val dialogCache by lazy { ArrayList<DialogBean>() }
    /**
     * Gate checked by showNextDialog; while false, requests pile up in the queue. Setting it back
     * to true does not show anything by itself: the next addDialogBean or dismissal does.
     */
    var isShowDialog = true
    /**
     * Enqueues first and then tries to show, so a request that arrives while another dialog is
     * open waits until that dialog's dismiss callback drains it.
     */
    fun addDialogBean(dialogBean: DialogBean) {
        dialogCache.add(dialogBean)
        showNextDialog()
    }

    /**
     * Posted to the UI thread because it reads the view tree in isShowing and inflates views; the
     * check and the removal run together there.
     */
    fun showNextDialog() {
        BackgroundTasks.getInstance().runOnUiThread {
            // isShowing looks for a DialogPlus overlay in the current activity, so two queued
            // requests never end up stacked on screen.
            if (isShowDialog && !isShowing()&& dialogCache.size > 0) {
                // Head of the queue is taken and removed before dispatch, so a builder that
                // returns early still consumes its request.
                val dialogBean = dialogCache[0]
                dialogCache.removeAt(0)
                // A type outside 1 to 11 is dropped without display, and nothing more is shown
                // until the next addDialogBean or dismissal calls this again.
                when (dialogBean.dialogType) {
                    1 -> showTurntableDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    2 -> showFreeVideoDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    3 -> showNextTaskDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    4 -> showActivityRulesDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    5 -> showTaskSignGiftDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    6 -> showTaskSignGetedDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    7 -> showSignTaskGetedCoinsDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    8 -> showSubmitSuccessDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    9 -> showChatCardRulesDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    10 -> showPerfectInformationDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                    11 -> showWebViewDialog(ActivityManager.getActivityManager().currentActivity(), dialogBean)
                }
            }
        }
    }

    /**
     * 抽奖机会通知
     */
    private fun showTurntableDialog(context: Context, dialogBean: DialogBean) {
        // The ok button opens the turntable page before dismissing; both buttons close the dialog,
        // and the dismiss callback then shows the next queued request.
        val view = showCustomDialog(context, R.layout.dialog_ok_cancel_normal, { dialog, clickedView ->
            if (clickedView.id == R.id.tv_ok) {
                // Only type 1 reaches this builder from showNextDialog, so the ok branch always
                // loads the turntable URL in practice.
                when (dialogBean.dialogType) {
                    /**
                     * 抽奖
                     */
                    1 -> {
                        CommonWebActivity.loadUrl(context, Constant.H5_URL.AWARD_TURNTABLE)
                    }
                }
                dialog.dismiss()
            } else if (clickedView.id == com.quavivo.xinling.R.id.tv_cancel) {
                dialog.dismiss()
            }
        }, {
            showNextDialog()
        })
        // showCustomDialog returns null only for a null context; the dialog is already on screen
        // when the view comes back, and the texts below are filled into it afterwards.
        if (view == null) return
        val tv_title = view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_title)
        val tv_content = view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_content)
        val img_dialog_bg = view.findViewById<ImageView>(R.id.img_dialog_bg)
        val tv_ok = view.findViewById<TextView>(R.id.tv_ok)
        val tv_cancel = view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_cancel)


        when (dialogBean.dialogType) {
            1 -> {
                img_dialog_bg.setBackgroundResource(R.mipmap.icon_dialog_tip_bg)
                val dialogNum = dialogBean.dialogNum

                // With dialogNum 3 the text is "恭喜您获得3次抽奖机会\n是否开始抽奖？"; the count starts at index 5
                // and "次抽奖" at index 6, so the three spans below cover just the "3".
                val text = "恭喜您获得$dialogNum" + "次抽奖机会\n是否开始抽奖？"
                val spannableString = SpannableString(text)
                // The first match of the number in the text is used; the fixed prefix holds no
                // digits, so it lands on the inserted count.
                val highlightStart = text.indexOf(dialogNum.toString())
                // AbsoluteSizeSpan with dip set to true sizes the count at 18dp, and the bold and
                // theme-colour spans that follow cover the same range.
                spannableString.setSpan(
                    AbsoluteSizeSpan(18, true),
                    highlightStart, text.indexOf("次抽奖"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    highlightStart, text.indexOf("次抽奖"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.c_ly_theme
                        )
                    ), highlightStart, text.indexOf("次抽奖"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv_content.text = spannableString
            }
        }

    }

    /**
     * 通知用户充值
     */
    fun rechargeReminderDialog(
        context: Context,
        bean: NormalOkOrCancel,
        listener: NormalListener<String>? = null,
    ) {
        // Not queued, so it opens right away even while another dialog is up; its dismiss callback
        // still calls showNextDialog, which can release a queued request.
        val view = showCustomDialog(context, R.layout.dialog_ok_cancel_normal_all, { dialog, clickedView ->
            if (clickedView.id == R.id.tv_ok) {
                // The listener is called only from ok. It gets "ok" when a cancel button is shown
                // and an empty string otherwise, so callers can tell the two-button form from the
                // single-button form.
                listener?.onListener(if (bean.isShowCancel) "ok" else "")
                dialog.dismiss()
            } else if (clickedView.id == com.quavivo.xinling.R.id.tv_cancel) {
                dialog.dismiss()
            }
        }, {
            showNextDialog()
        })
        if (view == null) return

        val tv_title = view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_title)
        val tv_content = view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_content)
// img_dialog_bg 没有用到
        val tv_ok = view.findViewById<TextView>(R.id.tv_ok)
        val tv_cancel = view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_cancel)

        // Each text replaces the layout default only when JudgeUtil.valid accepts it; the title is
        // made visible only in that case.
        if (JudgeUtil.valid(bean.title)) {
            tv_title.visibility = View.VISIBLE
            tv_title.text = bean.title
        }
        if (JudgeUtil.valid(bean.content))
            tv_content.text = bean.content
        if (JudgeUtil.valid(bean.ok))
            tv_ok.text = bean.ok
        if (JudgeUtil.valid(bean.cancel))
            tv_cancel.text = bean.cancel

        // Single-button mode hides cancel, which leaves ok as the only way to trigger the
        // listener.
        if (!bean.isShowCancel) {
            tv_cancel.visibility = View.GONE
        }
    }

    /**
     * 任务奖励
     */
    private fun showNextTaskDialog(context: Context, dialogBean: DialogBean) {
        var taskCenterPush: TaskCenterPush? = dialogBean.taskCenterPush
        // TextUtils.isEmpty is true for null as well as "", so a missing push or skip type takes
        // the reward-only layout and a non-empty skip type takes the layout with a jump button.
        if (TextUtils.isEmpty(taskCenterPush?.taskItemSkipType)) {
            // The final false makes the dialog ignore back and outside taps, so only the buttons
            // and the close icon dismiss it.
            var view = showCustomDialog(context, R.layout.dialog_sign_day_geted_coin, { dialog, clickedView ->
                if (clickedView.id == R.id.dialog_task_btn_bg_img || clickedView.id == R.id.dialog_task_tv_get_gift_go || clickedView.id == com.quavivo.xinling.R.id.dialog_task_close) {
                    dialog.dismiss()
                }
            }, {
                showNextDialog()
            }, false)
            if (view == null) return
            var dialog_task_tv_get_gift_num = view.findViewById<TextView>(R.id.dialog_task_tv_get_gift_num)
            var dialog_task_tv_get_gift_type = view.findViewById<TextView>(R.id.dialog_task_tv_get_gift_type)

            // Award types "1" to "4" map to the coin, charm, lottery-count and chat-card labels;
            // any other value leaves the layout's default texts untouched.
            when {
                taskCenterPush?.nowTaskItemAwardType == "1" -> {
                    dialog_task_tv_get_gift_num.text = taskCenterPush?.nowTaskItemAward.toString()
                    dialog_task_tv_get_gift_type.text = "金币"
                }
                taskCenterPush?.nowTaskItemAwardType == "2" -> {
                    dialog_task_tv_get_gift_num.text = taskCenterPush?.nowTaskItemAward.toString()
                    dialog_task_tv_get_gift_type.text = "魅力"
                }
                taskCenterPush?.nowTaskItemAwardType == "3" -> {
                    dialog_task_tv_get_gift_num.text = taskCenterPush?.nowTaskItemAward.toString()
                    dialog_task_tv_get_gift_type.text = "次抽奖"
                }
                taskCenterPush?.nowTaskItemAwardType == "4" -> {
                    dialog_task_tv_get_gift_num.text = taskCenterPush?.nowTaskItemAward.toString()
                    dialog_task_tv_get_gift_type.text = "畅聊卡"
                }
                else -> {
                }
            }
        } else {
            // Jump variant: the action button routes by skip type before dismissing, and the close
            // icon only dismisses.
            var view = showCustomDialog(context, R.layout.dialog_next_task, { dialog, clickedView ->
                if (clickedView.id == R.id.dialog_task_btn_bg_img || clickedView.id == R.id.dialog_task_tv_get_gift_go) {
                    // Re-reads the skip type from the bean; the let skips routing if it is null by
                    // click time.
                    dialogBean.taskCenterPush?.taskItemSkipType?.let {
                        KKRouteUtil.TaskGoActivity(context as Activity, it)
                    }
                    dialog.dismiss()
                } else if (clickedView.id == com.quavivo.xinling.R.id.dialog_task_close) {
                    dialog.dismiss()
                }
            }, {
                showNextDialog()
            }, false)
            if (view == null) return

            var dialog_task_tv_get_gift_go = view.findViewById<GradientTextView>(R.id.dialog_task_tv_get_gift_go)
            var dialog_task_tv_gift_tip = view.findViewById<TextView>(R.id.dialog_task_tv_gift_tip)
            var dialog_task_tv_get_gift_num = view.findViewById<TextView>(R.id.dialog_task_tv_get_gift_num)
            var dialog_task_tv_get_gift_type = view.findViewById<TextView>(R.id.dialog_task_tv_get_gift_type)
            // Button caption and hint come straight from the push, so a null push leaves both
            // texts empty.
            dialog_task_tv_get_gift_go.text = taskCenterPush?.taskItemButtonName
            dialog_task_tv_gift_tip.text = taskCenterPush?.taskItemSkipDetails

            when {
                taskCenterPush?.nowTaskItemAwardType == "1" -> {
                    dialog_task_tv_get_gift_num.text = taskCenterPush?.nowTaskItemAward.toString()
                    dialog_task_tv_get_gift_type.text = "金币"
                }
                taskCenterPush?.nowTaskItemAwardType == "2" -> {
                    dialog_task_tv_get_gift_num.text = taskCenterPush?.nowTaskItemAward.toString()
                    dialog_task_tv_get_gift_type.text = "魅力"
                }
                taskCenterPush?.nowTaskItemAwardType == "3" -> {
                    dialog_task_tv_get_gift_num.text = taskCenterPush?.nowTaskItemAward.toString()
                    dialog_task_tv_get_gift_type.text = "次抽奖"
                }
                taskCenterPush?.nowTaskItemAwardType == "4" -> {
                    dialog_task_tv_get_gift_num.text = taskCenterPush?.nowTaskItemAward.toString()
                    dialog_task_tv_get_gift_type.text = "畅聊卡"
                }
                else -> {
                }
            }
        }
    }

    /**
     * 签到领取金币
     */

    private fun showSignTaskGetedCoinsDialog(context: Context, dialogBean: DialogBean) {
        // Reuses the reward-only layout and, like it, cannot be cancelled by back or an outside
        // tap.
        var view = showCustomDialog(context, R.layout.dialog_sign_day_geted_coin, { dialog, clickedView ->
            if (clickedView.id == R.id.dialog_task_btn_bg_img || clickedView.id == R.id.dialog_task_tv_get_gift_go) {
                dialog.dismiss()
            } else if (clickedView.id == com.quavivo.xinling.R.id.dialog_task_close) {
                dialog.dismiss()
            }
        }, {
            showNextDialog()
        }, false)
        if (view == null) return
        var dialog_task_tv_get_gift_num = view.findViewById<TextView>(R.id.dialog_task_tv_get_gift_num)
        var dialog_task_tv_get_gift_type = view.findViewById<TextView>(R.id.dialog_task_tv_get_gift_type)

        // Only the first gift in the list is displayed; any later entries are ignored here.
        val giftList = dialogBean.taskCenterGiftList

        val rewardType = giftList?.get(0)?.rewardType
        val rewardNum = giftList?.get(0)?.rewardNum

        // Reward type strings pick the unit label, and the count is rendered as text beside it.
        if (rewardType == "FREE_COIN") {
            dialog_task_tv_get_gift_num.text = rewardNum.toString()
            dialog_task_tv_get_gift_type.text = "金币"
        } else if (rewardType == "CHAT_CARD") {
            dialog_task_tv_get_gift_num.text = rewardNum.toString()
            dialog_task_tv_get_gift_type.text = "畅聊卡"
        } else if (rewardType == "FREE_VIDEO") {
            dialog_task_tv_get_gift_num.text = rewardNum.toString()
            dialog_task_tv_get_gift_type.text = "视频卡"
        } else if (rewardType == "FREE_VOICE") {
            dialog_task_tv_get_gift_num.text = rewardNum.toString()
            dialog_task_tv_get_gift_type.text = "语音卡"
        } else if (rewardType == "FREE_VIP") {
            dialog_task_tv_get_gift_num.text = rewardNum.toString()
            dialog_task_tv_get_gift_type.text = "天VIP会员"
        } else {
            // Any other type, null included, is labelled as charm.
            dialog_task_tv_get_gift_num.text = rewardNum.toString()
            dialog_task_tv_get_gift_type.text = "魅力"
        }
    }

    /**
     * 免費通话
     */
    private fun showFreeVideoDialog(context: Context, dialogBean: DialogBean) {
        // No recommended users means no dialog at all; the request has already been removed from
        // the queue.
        if (!JudgeUtil.valid(dialogBean.dialogList)) {
            return
        }
        val view = showCustomDialog(context, R.layout.dialog_free_video_experience, { dialog, clickedView ->
            if (clickedView.id == com.quavivo.xinling.R.id.img_close) {
                dialog.dismiss()
            }
        }, {
            showNextDialog()
        }, false)
        if (view == null) return
        val tv_content = view.findViewById<TextView>(com.quavivo.xinling.R.id.tv_content)
        // The spans below run from "1分钟免费" up to, but not including, "，试试下", so the phrase
        // "1分钟免费视频体验卡" is bold and in the theme colour.
        var text = "\t    \t系统检测到本次视频时长过短，可能存在视频体验不佳等情况，特赠送您一张1分钟免费视频体验卡，试试下方推荐的优质女生吧～"

        val spannableString = SpannableString(text)
        val highlightStart = text.indexOf("1分钟免费")
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            highlightStart, text.indexOf("，试试下"),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.c_ly_theme
                )
            ), highlightStart, text.indexOf("，试试下"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_content.text = spannableString
// RecyclerView
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        // Recommended users are laid out three per row.
        recycler.layoutManager = GridLayoutManager(context, 3)
        val dialogList = dialogBean.dialogList
        // Each cell loads the user's head image with rounded corners; the adapter holds the bean's
        // own list rather than a copy.
        val dialogAdapter = object : BaseQuickAdapter<FreeVideo, BaseViewHolder>(R.layout.item_free_video_experience, dialogList) {

            override fun convert(holder: BaseViewHolder, item: FreeVideo) {

                ImageLoaderManager.loadRoundImage(
                    context,
                    item.headUrl,
                    holder.getView(R.id.img)
                )
                // Registers both the image and the free-call button so the child-click listener
                // below receives them.
                holder.addOnClickListener(R.id.img, R.id.tv_free)
            }

        }

        // The position indexes back into dialogBean.dialogList, the same list the adapter
        // displays, so a click resolves to that cell's user.
        dialogAdapter.setOnItemChildClickListener { adapter, view, position ->
            val recommendUserBean = dialogBean.dialogList?.get(position)

            recommendUserBean?.let {
                if (view.id == R.id.tv_free) {
                    try {
                        // The call type is written to a shared constant before the call starts; it
                        // is set here only on the free-call path.
                        Constant.CONSTANT_KEY.CALL_TYPE = "12"
                        CallUtils.startCallSomeOne(context as Activity, arrayOf(recommendUserBean.userId), TUICalling.Type.VIDEO)
                        // Removes the overlay and advances the queue once the call has been
                        // started; any exception from the cast or the call is swallowed and leaves
                        // the dialog open.
                        dismissDialog(context)
                    } catch (e: Exception) {
                    }
                } else if (view.id == R.id.img) {
                    // Tapping the avatar opens the profile screen with the user id under "userid"
                    // and keeps the dialog open.
                    val intent = Intent(context, UserInfoNewActivity::class.java)
                    intent.putExtra("userid", it.userId)
                    context.startActivity(intent)
                }
            }
        }

        recycler.adapter = dialogAdapter
    }

    /**
     * 签到领取当天
     */
    private fun showTaskSignGetedDialog(context: Context, dialogBean: DialogBean) {
        val view = showCustomDialog(context, R.layout.dialog_task_sign_gift_list, { dialog, clickedView ->
            if (clickedView.id == R.id.dialog_task_btn_bg_img  || clickedView.id == R.id.dialog_task_tv_get_gift_go  || clickedView.id == com.quavivo.xinling.R.id.dialog_task_close) {
               dialog.dismiss()
            }
        }, {
            showNextDialog()
        }, false)
        if (view == null) return
        var dialog_task_bg = view.findViewById<ImageView>(R.id.dialog_task_bg)
        dialog_task_bg.setImageResource(R.mipmap.dialog_task_bg_x_big)
        // Copies the gift list, so a null list becomes an empty adapter instead of failing.
        var list = ArrayList<SignGiftBean>()
        list.clear()
        val task = dialogBean.taskCenterGiftList
        if (task != null) {
            list.addAll(task)
        }

        // Shares its layout and adapter with showTaskSignGiftDialog and differs only in the larger
        // background image set above.
        val dialogAdapter = SignInTodayRewardDialogAdapter(list, 0)
        var rv_today_reward = view.findViewById<RecyclerView>(com.quavivo.xinling.R.id.rv_today_reward)
        // One column per gift keeps all gifts in a single row. An empty list still gets one
        // column, since GridLayoutManager rejects a span count below 1.
        rv_today_reward?.layoutManager = GridLayoutManager(context, list.size.coerceAtLeast(1))
        rv_today_reward?.adapter = dialogAdapter
        rv_today_reward?.setHasFixedSize(true)
    }

    /**
     * 签到领取当天
     */
    private fun showTaskSignGiftDialog(context: Context, dialogBean: DialogBean) {
        val view = showCustomDialog(context, R.layout.dialog_task_sign_gift_list, { dialog, clickedView ->
            if (clickedView.id == R.id.dialog_task_btn_bg_img || clickedView.id == R.id.dialog_task_tv_get_gift_go || clickedView.id == com.quavivo.xinling.R.id.dialog_task_close) {
                dialog.dismiss()
            }
        }, {
            showNextDialog()
        }, false)
        if (view == null) return

        var list = ArrayList<SignGiftBean>()
        list.clear()
        val task = dialogBean.taskCenterGiftList
        if (task != null) {
            list.addAll(task)
        }

        // A null gift list again becomes an empty adapter, and the span count below puts every
        // gift in a single row.
        val dialogAdapter = SignInTodayRewardDialogAdapter(list, 0)
        var rv_today_reward = view.findViewById<RecyclerView>(com.quavivo.xinling.R.id.rv_today_reward)
        rv_today_reward?.layoutManager = GridLayoutManager(context, list.size.coerceAtLeast(1))
        rv_today_reward?.adapter = dialogAdapter
        rv_today_reward?.setHasFixedSize(true)
    }

    /**
     * Binds each sign-in gift to one grid cell of item_sign_in_today_reward_dialog.
     */
    class SignInTodayRewardDialogAdapter(data: ArrayList<SignGiftBean>, var position: Int) :
        BaseQuickAdapter<SignGiftBean, BaseViewHolder>(
            R.layout.item_sign_in_today_reward_dialog,
            data
        ) {
        var listSize = 0
        fun setList(index: Int) {
            this.listSize = index
        }

        /**
         * Image and description come straight from the gift; GlideEngine loads rewardImg into
         * img_pic.
         */
        override fun convert(helper: BaseViewHolder, item: SignGiftBean) {
            GlideEngine.loadImage(helper.getView<ImageView>(R.id.img_pic), item.rewardImg)
            helper.setText(
                R.id.tv_reward_text,
                item.rewardDesc
            )
        }
    }


    /**
     * 提交个人信息成功对话框
     */
    private fun showSubmitSuccessDialog(context: Context, dialogBean: DialogBean) {
        // Cancelable, so back or an outside tap closes it without posting the finish event; only
        // ok posts it.
        val view = showCustomDialog(context, R.layout.dialog_user_info_submit_success, { dialog, clickedView ->
            if (clickedView.id == R.id.tv_ok) {
                dialog.dismiss()
                // Posted after dismiss, so subscribers receive FinishEditInfoEvent once the dialog
                // is already closing.
                RxBusTools.getDefault().post(EventMap.FinishEditInfoEvent())
            }
        }, {
            showNextDialog()
        })
        if (view == null) return
        val img_dialog_bg = view.findViewById<ImageView>(R.id.img_dialog_bg)
        img_dialog_bg.setBackgroundResource(R.mipmap.icon_dialog_wen_bg)
    }


    /**
     * 畅聊卡规则说明
     */
    private fun showChatCardRulesDialog(context: Context, dialogBean: DialogBean) {
        // Static rules layout; only the background image is set in code, and ok or a cancel
        // gesture closes it.
        val view = showCustomDialog(context, R.layout.dialog_chat_card_rules, { dialog, clickedView ->
            if (clickedView.id == R.id.tv_ok) {
                dialog.dismiss()
            }
        }, {
            showNextDialog()
        })
        if (view == null) return
        val img_dialog_bg = view.findViewById<ImageView>(R.id.img_dialog_bg)
        img_dialog_bg.setBackgroundResource(R.mipmap.icon_dialog_wen_bg)
    }

    /**
     * 活动规则说明
     */
    private fun showActivityRulesDialog(context: Context, dialogBean: DialogBean) {
        // Same shape as the chat-card rules dialog with a different layout.
        val view = showCustomDialog(context, R.layout.dialog_activity_rules, { dialog, clickedView ->
            if (clickedView.id == R.id.tv_ok) {
                dialog.dismiss()
            }
        }, {
            showNextDialog()
        })
        if (view == null) return
        val img_dialog_bg = view.findViewById<ImageView>(R.id.img_dialog_bg)
        img_dialog_bg.setBackgroundResource(R.mipmap.icon_dialog_wen_bg)
    }

    private fun showPerfectInformationDialog(context: Context, dialogBean: DialogBean) {
        // Not cancelable, so the user must pick a button; both buttons write false under
        // "first_recommend_perfect_information", and ok also opens the profile editor.
        val view = showCustomDialog(context, R.layout.dialog_perfect_information, { dialog, clickedView ->
            if (clickedView.id == R.id.tv_ok) {
                SPUtils.put("first_recommend_perfect_information", false)
                context.startActivity(Intent(context, EditPersonalInfoActivity::class.java))
                dialog.dismiss()
            } else if (clickedView.id == com.quavivo.xinling.R.id.tv_cancel) {
                SPUtils.put("first_recommend_perfect_information", false)
                dialog.dismiss()
            }
        }
        , {
            showNextDialog()
        }, false)
        if (view == null) return
        // The avatar loads only when a head URL passes JudgeUtil.valid; otherwise the layout's
        // default image stays.
        if (JudgeUtil.valid(dialogBean.headUrl)) {
            val img_head = view.findViewById<ImageView>(R.id.img_head)
            ImageLoaderManager.loadCircleImage(context, dialogBean.headUrl, img_head)
        }
    }

    /**
     * From the queue both flags keep their defaults, so the dialog can be cancelled and the close
     * icon is shown.
     */
    private fun showWebViewDialog(
        context: Context,
        dialogBean: DialogBean,
        isCancelable: Boolean = true,
        isShowCancel: Boolean = true
    ) {
        // Only the close icon dismisses by click; with isCancelable true, back and outside taps
        // also close it.
        val view =
            showCustomDialog(context, R.layout.dialog_webview_common, { dialog, clickedView ->
                if (clickedView.id == R.id.img_cancel) {
                    dialog.dismiss()
                }
            }
                , {
                    showNextDialog()
                }, isCancelable)
        if (view == null) return
        view.findViewById<ImageView>(R.id.img_cancel)
            .run { if (isShowCancel) visibility = View.VISIBLE else visibility = View.GONE }
        // The page URL is read from headUrl; without a valid one the web view loads nothing.
        if (JudgeUtil.valid(dialogBean.headUrl)) {
            val webView = view.findViewById<NWebView>(R.id.web_view)
            webView.loadUrl(dialogBean.headUrl)
        }
    }




    /**
     * Shared builder for every dialog in this object: inflates the layout, shows it at once
     * through DialogPlus and returns the root view so the caller fills its widgets afterwards.
     */
    private fun showCustomDialog(
        context: Context?,
        layoutId: Int,
        listener: OnClickListener,
        onDismissListener: OnDismissListener?,
        isCancelable: Boolean = true,
        gravity: Int = Gravity.CENTER,
        mar: Int = 35,
    ): View? {
        if (context == null) return null
        // Inflated with no parent because DialogPlus attaches the view itself through the
        // ViewHolder.
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        val holder = ViewHolder(view)
        // Non-positive gravity falls back to centre; the parameter is shadowed here, so the
        // builder below only sees the checked value.
        val gravity: Int = if (gravity > 0) gravity else Gravity.CENTER
        // Side margins are mar dp each (35 by default) converted to pixels, with no vertical
        // margin and a transparent content background over the dimmed overlay.
        DialogPlus.newDialog(context)
            .setContentHolder(holder)
            .setMargin(DensityUtil.dip2px(mar), 0, DensityUtil.dip2px(mar), 0)
            .setOverlayBackgroundResource(R.color.dialog_custom_bg_color)
            .setContentBackgroundResource(R.color.transparent)
            .setCancelable(isCancelable)
            .setGravity(gravity)
            .setOnDismissListener {
                // Forwards the dismissal; every caller here passes a lambda that calls
                // showNextDialog, which keeps the queue moving.
                onDismissListener?.onDismiss(it)
            }
            .setOnClickListener(listener)
            .create()
            .show()
        return view
    }

    /**
     * Detects a DialogPlus dialog by looking for its outer container as a direct child of the
     * current activity's content frame; it returns false with no activity, with no overlay, or on
     * any exception.
     */
    private fun isShowing(): Boolean {
        try {
            val activity = ActivityManager.getActivityManager().currentActivity()
            if (activity == null) {
                return false
            }
            val dialogOverlay = activity.findViewById<View>(R.id.dialogplus_outmost_container)
            if (dialogOverlay != null) {
                val container = activity.window.decorView.findViewById<ViewGroup>(
                    android.R.id.content
                )
                // indexOfChild returns -1 when the overlay sits elsewhere in the tree, so only an
                // overlay attached to the content frame counts as showing.
                val index = container.indexOfChild(dialogOverlay)
                return index >= 0
            }
            return false
        } catch (ex: Exception) {
            return false
        }
    }

    /**
     * Closes the current DialogPlus overlay without the dialog object, for code such as the
     * free-call click that has no handle to it.
     */
    fun dismissDialog(context:Context) {
        try {
            // An Activity context is used directly; any other context falls back to the activity
            // on top of ActivityManager's stack.
            val activity = if (context is Activity) {
                context
            } else {
                ActivityManager.getActivityManager().currentActivity()
            }
            val dialogOverlay = activity.findViewById<View>(R.id.dialogplus_outmost_container)
            if (dialogOverlay != null) {
                val container = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                // Removes the overlay view from the content frame directly instead of going
                // through the dialog object.
                container.removeView(dialogOverlay)
            }
            // Advances the queue after the removal, so the next pending request can appear.
            showNextDialog()
        } catch (ex: Exception) {
            // Any failure, such as a missing activity, ends the call silently and the queue is not
            // advanced.
            return
        }
    }
}
