/*
 * Builds and shows the app's popups. Most functions configure a KKTDialog through its Builder on
 * the supportFragmentManager of the given context, so that context has to be an AppCompatActivity.
 * Others anchor an EasyPopup to a view, show a plain AlertDialog, or show a singleton fragment. A
 * typical KKTDialog helper fills its views in the bind listener, registers clickable ids with
 * addOnClickListener, and routes clicks in one view-click handler, which closes the dialog and
 * reports to one of the nested listener interfaces. Values that must outlive the bind step are
 * kept in local variables captured by both lambdas, and a few helpers also call the network, post
 * RxBus events, write SPUtils or set a Constant flag.
 */
package com.mivobex.lailiao.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.graphics.Bitmap
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.labels.LabelsView
import com.google.gson.Gson
import com.caldalor.library.net.ApiInterFace
import com.caldalor.library.net.ModelListener
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.LogUtils
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import com.mivobex.lailiao.R
import com.quavivo.xinling.R as XinlingR
import com.mivobex.lailiao.adapter.PopDialogAdapter
import com.mivobex.lailiao.adapter.ReportDynamicDialogAdapter
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.conversation.bean.NewConversationInfo
import com.mivobex.lailiao.dialog.ExchangeFragment
import com.mivobex.lailiao.dialog.FirstRechargeFragment
import com.mivobex.lailiao.dialog.GiftFragment
import com.mivobex.lailiao.dialog.OneYuanFragment
import com.mivobex.lailiao.dialog.RechargeFragmentNew
import com.mivobex.lailiao.domin.IndexUserBean
import com.mivobex.lailiao.domin.SearchData
import com.mivobex.lailiao.domin.TabInfo
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.JsApi
import com.mivobex.lailiao.module.home.game.IndexRecommendFragment
import com.mivobex.lailiao.module.home.game.SignInFragment
import com.mivobex.lailiao.module.personal.recharge.RechargeBoxFragment
import com.mivobex.lailiao.util.CommonNetUtil
import com.mivobex.lailiao.util.ImageLoaderManager
import com.mivobex.lailiao.util.KKDateUtil
import com.mivobex.lailiao.util.KKStringUtils
import com.mivobex.lailiao.util.LoadingUtils
import com.mivobex.lailiao.view.dialog.KKTDialog
import com.mivobex.lailiao.view.popup.EasyPopup
import com.tencent.smtt.sdk.WebChromeClient

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

import wendu.dsbridge.DWebView

/**
 * Holds no instance state. Every helper lives in the companion object and is called as
 * KKDialogUtils.showX(...), and the nested interfaces are the callbacks those helpers report
 * through.
 */
class KKDialogUtils {
    /**
     * The companion makes each helper a static-style call that needs no KKDialogUtils instance.
     * Every helper builds a new dialog or popup on each call, and only the singleton-fragment
     * helpers reuse an existing object.
     */
    companion object {
        //是否显示设置金额弹窗
        fun showDoubleDialog(context: Context, content: CharSequence, title: String = "", listener: DialogDoubleBottomListener?, cancelTitle: String? = "", confrimTitle: String? = "", type: Int? = 0) {
            // Shows a centered two-button dialog at 80% of screen width that an outside tap cannot
            // close. The cast means context must be an AppCompatActivity, and any other Context
            // throws ClassCastException before anything is shown.
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            // The Builder is used once. Layout, width, gravity and dim are set, the bind listener
            // fills the views, addOnClickListener decides which ids reach setOnViewClickListener,
            // and create().show() attaches the dialog to the activity's fragment manager.
            KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.item_double_normal_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.5f).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, dialog ->
                        when (type) {
                            // type picks the background. 0 passes resource id 0 instead of an
                            // image, and 1 to 3 choose a themed image. Any other value, including
                            // null, matches no branch and leaves the layout's own background
                            // untouched.
                            0 -> {
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, 0)
                            }
                            1 -> {//提醒
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_tip_bg)
                            }
                            2 -> {//问答
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_wen_bg)
                            }
                            3 -> {//礼物
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_gift_bg)
                            }
                        }
                        // The title view is changed only when a title is given. With the default
                        // empty title, the layout's own title state is kept.
                        if (!TextUtils.isEmpty(title)) {
                            viewHolder?.setGone(XinlingR.id.tv_title, true)
                            viewHolder?.setText(XinlingR.id.tv_title, title)
                        }
                        // The cancel label is first set to the default text, so it still shows a
                        // label when cancelTitle is empty or null.
                        viewHolder?.setText(R.id.tv_cancel_btn, "取消")
                        // Each label is replaced only when its own title is non-empty.
                        if (!TextUtils.isEmpty(cancelTitle)) {
                            viewHolder?.setText(R.id.tv_cancel_btn, cancelTitle)
                        }
                        // Confirm gets either confrimTitle or the default label. TextUtils.isEmpty
                        // treats null as empty, so a null argument also falls back to the default.
                        if (!TextUtils.isEmpty(confrimTitle)) {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, confrimTitle)
                        } else {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, "确定")
                        }
                        viewHolder?.setText(XinlingR.id.tv_content, content)
                    }.addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            // Confirm reports to the listener before dismissing, while cancel
                            // dismisses first and reports afterwards. With a null listener, both
                            // buttons only close the dialog.
                            XinlingR.id.tv_confirm_btn -> {
                                listener?.sendConfirm()
                                dialog.dismiss()
                            }
                            R.id.tv_cancel_btn -> {
                                dialog.dismiss()
                                listener?.sendCancel()
                            }
                        }
                    }
                    .create().show()
        }

        /**
         * Uses the same two-button frame as showDoubleDialog, but the layout also holds a WebView.
         * That WebView loads the page at Constant.H5_URL.PRIVACY_POLICY_LL each time the views are
         * bound, with JavaScript turned on.
         */
        fun showPrivacyPolicyDialog(context: Context, content: CharSequence, title: String = "", listener: DialogDoubleBottomListener?, cancelTitle: String? = "", confrimTitle: String? = "") {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.item_privacy_policy_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.5f).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, _ ->
                        if (!TextUtils.isEmpty(title)) {
                            viewHolder?.setGone(XinlingR.id.tv_title, true)
                            viewHolder?.setText(XinlingR.id.tv_title, title)
                        }
                        viewHolder?.setText(R.id.tv_cancel_btn, "取消")
                        if (confrimTitle.toString().isNotEmpty()) {
                            viewHolder?.setText(R.id.tv_cancel_btn, cancelTitle)
                        }
                        if (!TextUtils.isEmpty(cancelTitle)) {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, confrimTitle)
                        } else {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, "确定")
                        }
                        viewHolder?.setText(XinlingR.id.tv_content, content)

                        //WebView加载web资源


                        val mWebView = viewHolder?.getView(R.id.wev) as WebView?

                        val webSettings = mWebView?.settings
                        webSettings?.useWideViewPort = true  //将图片调整到适合webview的大小
                        webSettings?.loadWithOverviewMode = true // 缩放至屏幕的大小
                        webSettings?.defaultTextEncodingName = "utf-8"    //设置编码格式
                        //支持js
                        webSettings?.javaScriptEnabled = true

                        //webview中加载网址
                        mWebView?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                        // Setting a plain WebViewClient keeps link navigation inside this WebView
                        // instead of handing URLs to an outside browser app.
                        mWebView?.webViewClient = WebViewClient()

                        // The !! requires the layout to contain R.id.wev. If the lookup yields
                        // null, binding throws a NullPointerException and the dialog never shows
                        // its content.
                        mWebView!!.loadUrl(Constant.H5_URL.PRIVACY_POLICY_LL)
                    }.addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            // Click routing matches showDoubleDialog: confirm calls sendConfirm
                            // and then closes, and cancel closes and then calls sendCancel.
                            XinlingR.id.tv_confirm_btn -> {
                                listener?.sendConfirm()
                                dialog.dismiss()
                            }
                            R.id.tv_cancel_btn -> {
                                dialog.dismiss()
                                listener?.sendCancel()
                            }
                        }
                    }
                    .create().show()
        }

        /**
         * Shows the agreement layout through KKTDialog, with a QMUI span text view holding the
         * link text built by KKStringUtils.getLoginH5LinkStr. DialogBottomListener has only
         * sendConfirm, so cancelling just closes the dialog with no callback.
         */
        fun showAgreementDialog(context: Context, title: String = "", listener: DialogBottomListener?, cancelTitle: String? = "", confrimTitle: String? = "") {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.item_agreement_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.5f).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, dialog ->
                        if (!TextUtils.isEmpty(title)) {
                            viewHolder?.setGone(XinlingR.id.tv_title, true)
                            viewHolder?.setText(XinlingR.id.tv_title, title)
                        }
                        viewHolder?.setText(R.id.tv_cancel_btn, "取消")
                        if (confrimTitle.toString().isNotEmpty()) {
                            viewHolder?.setText(R.id.tv_cancel_btn, cancelTitle)
                        }
                        if (!TextUtils.isEmpty(cancelTitle)) {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, confrimTitle)
                        } else {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, "确定")
                        }
                        // The QMUI text view's default movement method is what lets the clickable
                        // spans in the link text react to taps.
                        val mQMUISpanTouchFixTextView = viewHolder?.getView(XinlingR.id.mQMUISpanTouchFixTextView) as QMUISpanTouchFixTextView?
                        mQMUISpanTouchFixTextView?.setMovementMethodDefault()
                        mQMUISpanTouchFixTextView?.text = KKStringUtils.getLoginH5LinkStr(context)
                    }.addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.tv_confirm_btn -> {
                                listener?.sendConfirm()
                                dialog.dismiss()
                            }
                            R.id.tv_cancel_btn -> {
                                dialog.dismiss()
                            }
                        }
                    }
                    .create().show()
        }

        /**
         * A variant of showAgreementDialog built on a plain AlertDialog with the BaseDialog style
         * instead of KKTDialog. It therefore needs no AppCompatActivity cast. The dialog is shown
         * first and its window content is swapped for the inflated layout afterwards.
         */
        fun showAgreementDialogTx(context: Context, title: String = "", listener: DialogBottomListener?, cancelTitle: String? = "", confrimTitle: String? = "") {

            //实例化dialog
            var dialog = AlertDialog.Builder(context, R.style.BaseDialog).create()
            // show() has to come first because an AlertDialog installs its own content view when
            // it is first shown. Setting the custom view before that would be overwritten by that
            // step.
            dialog.show()
            //    将自定义的弹出框布局文件设置给dialog
            //    重点！！！！！必须是setContentView在最后！！！！！
            //    重点！！！！！必须是setContentView在最后！！！！！
            //    重点！！！！！必须是setContentView在最后！！！！！
            val contentView = View.inflate(context, R.layout.item_agreement_dialog, null)
            // Views are looked up on the inflated layout directly, since no KKTDialog view holder
            // exists here.
            val qMUISpanTouchFixTextView = contentView.findViewById(XinlingR.id.mQMUISpanTouchFixTextView) as QMUISpanTouchFixTextView?
            qMUISpanTouchFixTextView?.setMovementMethodDefault()
            qMUISpanTouchFixTextView?.text = KKStringUtils.getLoginH5LinkStr(context)
            //获取布局中的控件
            val tv_confirm_btn = contentView.findViewById(XinlingR.id.tv_confirm_btn) as Button
            val tv_cancel_btn = contentView.findViewById(R.id.tv_cancel_btn) as Button

            //    点击确定
            tv_confirm_btn.setOnClickListener {
                // Unlike the KKTDialog helpers, confirm here closes the dialog before notifying
                // the listener, and a null listener makes confirm only close.
                dialog.dismiss()
            if (listener != null) {
                listener.sendConfirm()
            }
            }

            //    点击取消
            tv_cancel_btn.setOnClickListener {
                // Cancel only closes the dialog and reports nothing.
                dialog.dismiss()
            }
            dialog.getWindow().setContentView(contentView)
        }

        /**
         * Shows a loading layout in a BaseDialog-styled AlertDialog with no buttons wired and no
         * return value. As in showAgreementDialogTx, the content view is set only after show().
         */
        fun OneKeyLoginDialogTx(context: Context) {

            //实例化dialog
            var dialog = AlertDialog.Builder(context, R.style.BaseDialog).create()
            dialog.show()
            val contentView = View.inflate(context, R.layout.item_login_loading_dialog, null)
            dialog.getWindow().setContentView(contentView)
        }

        /**
         * Shows a full-width bottom sheet that an outside tap can close. Each share target reports
         * a fixed code, "wx", "wxq" or "copy", and then closes. The bind listener is empty because
         * the layout needs no data.
         */
        fun showShareDialog(context: Context, listener: DialogBottomStrListener?) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.item_share_dialog).setScreenWidthAspect(context, 1f).setGravity(Gravity.BOTTOM)
                    .setDimAmount(0.5f).setCancelableOutside(true)
                    .setOnBindViewListener { viewHolder, dialog ->

                    }.addOnClickListener(R.id.ll_wx, R.id.ll_wxq, R.id.ll_copy_link)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            R.id.ll_wx -> {
                                listener?.sendConfirm("wx")
                                dialog.dismiss()
                            }
                            R.id.ll_wxq -> {
                                listener?.sendConfirm("wxq")
                                dialog.dismiss()
                            }
                            R.id.ll_copy_link -> {
                                listener?.sendConfirm("copy")
                                dialog.dismiss()
                            }
                        }
                    }
                    .create().show()
        }

        /**
         * Shows a one-button notice on the single-dialog layout, always with the tip background.
         * Confirm reports to the listener and closes. The cancel id is still registered for
         * clicks, but it only closes the dialog.
         */
        fun showSingleDialog(context: Context, content: String, title: String = "", confrimTitle: String? = "", listener: DialogBottomListener?, contentGravity: Int? = 0) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.item_single_normal_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.5f).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, _ ->
                        viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_tip_bg)
                        if (!TextUtils.isEmpty(title)) {
                            viewHolder?.setGone(XinlingR.id.tv_title, true)
                            viewHolder?.setText(XinlingR.id.tv_title, title)
                        }
                        viewHolder?.setGone(R.id.tv_cancel_btn, false)
                        viewHolder?.setText(XinlingR.id.tv_content, content)
                        // A contentGravity of 1 left-aligns the message. 0, null or any other
                        // value keeps the gravity set in the layout.
                        if(contentGravity == 1) {
                            (viewHolder?.getView(XinlingR.id.tv_content) as TextView?)?.gravity = Gravity.LEFT
                        }
                    }.addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.tv_confirm_btn -> {
                                listener?.sendConfirm()
                                dialog.dismiss()
                            }
                            // Cancel, if reachable in this layout, closes without calling the
                            // listener.
                            R.id.tv_cancel_btn -> {
                                dialog.dismiss()
                            }
                        }
                    }
                    .create().show()
        }

        /**
         * Shows a text-entry dialog backed by a LinesEditView. edtContent is declared outside the
         * builder so that the click handler can read the view the bind listener found. content is
         * the starting text, hint is both the placeholder and the empty-input toast, and maxLen
         * caps the counter.
         */
        fun showInputDialog(context: Context, content: String, hint: String, title: String = "", confrimTitle: String? = "", maxLen: Int? = 30, listener: DialogBottomStrListener?) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            var edtContent: LinesEditView? = null

            KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.item_input_normal_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.5f).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, dialog ->
                        if (!TextUtils.isEmpty(title)) {
                            viewHolder?.setGone(XinlingR.id.tv_title, true)
                            viewHolder?.setText(XinlingR.id.tv_title, title)
                        }

                        edtContent = viewHolder?.getView(XinlingR.id.edt_content) as LinesEditView
                        edtContent?.setContentText(content)
                        edtContent?.setHintText(hint)
                        // maxLen!! means an explicit null argument throws here, while omitting it
                        // uses the default of 30.
                        edtContent?.setMaxCount(maxLen!!)


                        // When the title contains that phrase, the field gets
                        // KKStringUtils.mChineseFilter plus a fixed 30-character LengthFilter,
                        // whatever maxLen says.
                        if (title.contains("爱情宣言")){
                            edtContent?.setFilters(arrayOf(KKStringUtils.mChineseFilter,InputFilter.LengthFilter (30)))
                        }

                    }.addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.tv_confirm_btn -> {
                                // Empty or blank input only shows the hint as a toast and keeps
                                // the dialog open; the listener is not called. A null listener
                                // means confirm only closes.
                                if (listener != null) {
                                    if(TextUtils.isEmpty("${edtContent?.getContentText()}".trim())){
                                        ToastUtils.showInfo(context, hint)
                                        return@setOnViewClickListener
                                    }
                                    // The listener receives trimmed text, so "  hi  " arrives as
                                    // "hi".
                                    listener.sendConfirm("${edtContent?.getContentText()}".trim())
                                }
                                dialog.dismiss()
                            }
                            // Cancel closes without calling the listener, even when text was
                            // entered.
                            R.id.tv_cancel_btn -> {
                                dialog.dismiss()
                            }
                        }
                    }
                    .create().show()
        }

        /**
         * Shows a search-by-ID dialog. The field takes focus on bind, a watcher toggles the clear
         * icon, and the search button calls CommonNetUtil.searchUserIntimacy and fills a user card
         * from the result. edtId and imgClear are captured locals shared by the bind listener, the
         * watcher and the click handler.
         */
        fun showInvitationSearchDialog(context: Context) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            var edtId: EditText? = null
            var imgClear: ImageView? = null
            // The dim is heavier here (0.8) than in the plain two-button dialogs, and only the
            // close icon dismisses the dialog.
            KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.dialog_invitation_search).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.8f).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, dialog ->
                        edtId = viewHolder?.getView(R.id.edt_id) as EditText?
                        edtId?.isFocusable = true
                        // Both focusable flags are set before requestFocus. A view that is not
                        // focusable in touch mode cannot take focus while the device is in touch
                        // mode, so the request would fail.
                        edtId?.isFocusableInTouchMode = true
                        edtId?.requestFocus()
                        // imgClear is captured here so the watcher and the clear handler both act
                        // on the same icon.
                        imgClear = viewHolder?.getView(R.id.img_clear) as ImageView?
                        edtId?.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                            // The clear icon shows while there is text and hides once it is
                            // all deleted.
                            override fun afterTextChanged(s: Editable?) {
                                s?.let {
                                    imgClear?.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                                }
                            }

                        })

                    }.addOnClickListener(XinlingR.id.img_close, R.id.tv_search, R.id.img_clear)
                    .setOnViewClickListener { viewHolder, view, dialog ->

                        val tvDescribe = viewHolder?.getView(XinlingR.id.tv_describe) as TextView?
                        val clShow = viewHolder?.getView(R.id.cl_show) as ConstraintLayout?
                        val imgUserPic = viewHolder?.getView(XinlingR.id.img_user_pic) as ImageView?
                        when (view.id) {
                            // The close icon is the only control that ends this dialog, because
                            // outside taps are disabled.
                            XinlingR.id.img_close -> {
                                dialog.dismiss()
                            }
                            //搜索
                            R.id.tv_search -> {
                                // The id is the field text with surrounding spaces removed, so "
                                // 123 " is searched as "123".
                                val id = edtId?.text?.trim().toString()
                                // When JudgeUtil.valid rejects the id, no request is made and a
                                // toast asks for a user ID.
                                if(JudgeUtil.valid(id)) {
                                    CommonNetUtil.searchUserIntimacy(id, object : ModelListener<SearchData> {
                                        // Results go to views looked up at click time. A response
                                        // without userInvitation leaves the card and description
                                        // as they were.
                                        override fun onSuccess(result: SearchData?) {
                                            result?.userInvitation?.let {
                                                tvDescribe?.visibility = View.GONE
                                                clShow?.visibility = View.VISIBLE
                                                ImageLoaderManager.loadCircleImage(context, it.iconUrl, imgUserPic)
                                                viewHolder?.getView<TextView>(XinlingR.id.tv_user_name)?.text = it.nickname
                                                // The ID label is built by prefixing "ID:" to the
                                                // uid, so uid 42 shows as "ID:42".
                                                viewHolder?.getView<TextView>(R.id.tv_user_ID)?.text = "ID:" + it.uid.toString()
                                                viewHolder?.getView<TextView>(R.id.tv_user_date)?.text = it.createTime
                                                // realFlag toggles the verified badge between
                                                // visible and gone.
                                                viewHolder?.getView<TextView>(R.id.tv_user_reality)?.visibility = if (it.realFlag) View.VISIBLE else View.GONE
                                            }
                                        }

                                        // On failure the card hides and the description shows the
                                        // server error. When error is null, both the toast and the
                                        // description use the default no-user text.
                                        override fun onFailure(error: String?) {
                                            ToastUtils.showInfoLong(context, error ?: "暂无用户信息~")
                                            clShow?.visibility = View.GONE
                                            tvDescribe?.visibility = View.VISIBLE
                                            tvDescribe?.text = error ?: "暂无用户信息~"
                                        }
                                    })
                                } else{
                                    ToastUtils.showInfoLong(context, "请输入用户ID")
                                }
                            }
                            // Clearing returns the dialog to its opening look: an empty field,
                            // hidden clear icon and card, and the default description.
                            R.id.img_clear -> {
                                edtId?.setText("")
                                imgClear?.visibility = View.GONE
                                clShow?.visibility = View.GONE
                                tvDescribe?.visibility = View.VISIBLE
                                tvDescribe?.text = "暂无用户信息~"
                            }
                        }
                    }
                    .create().show()
        }

        /**
         * Shows the invitation rules at full width. The dialog can be closed by an outside tap or
         * by its cancel button, and no bind listener is set because the layout needs no data.
         */
        fun showInvitationRuleDialog(context: Context) : KKTDialog {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            val dialog = KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.item_invitation_rule_dialog).setScreenWidthAspect(context, 1f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.8f).setCancelableOutside(true)
                    .addOnClickListener(XinlingR.id.btn_cancel)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.btn_cancel -> {
                                dialog.dismiss()
                            }
                        }
                    }
                    .create().show()
            return dialog
        }

        /**
         * Shows an anchored EasyPopup with two entries. Report closes the popup and opens
         * showReportingSelectDialog with five fixed reasons, then forwards the chosen reason
         * through listener.sendConfirm. The other entry closes the popup and calls sendCancel with
         * an empty string.
         */
        fun ReportingDynamicsDialog(context: Context?,targetView: View, listener: DialogDoubleBottomStrListener) {
            val easyPopup = EasyPopup.create()
                .setContentView(context, R.layout.item_reporting_dynamics)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimValue(0.3f)
                .apply()
            // run makes the popup the receiver, so findViewById and dismiss act on the popup, not
            // on an activity.
            easyPopup?.run {
                findViewById<TextView>(R.id.tv_report).setOnClickListener {
                    dismiss()
                    // A fresh list is built on every tap, so selection flags set in the reason
                    // dialog never carry over to the next report.
                    var data: java.util.ArrayList<TabInfo> = java.util.ArrayList()
                    data.add(TabInfo("诱导欺骗送礼物、红包", false))
                    data.add(TabInfo("诱导去其他平台", false))
                    data.add(TabInfo("内容涉黄", false))
                    data.add(TabInfo("内容涉政/涉军", false))
                    data.add(TabInfo("内容涉及恐怖暴力", false))
                    // context!! means a null context fails only at tap time, with a
                    // NullPointerException. The reason dialog then also casts it to
                    // AppCompatActivity.
                    showReportingSelectDialog(context!!,data, object : DialogBottomStrListener {
                        override fun sendConfirm(data: String) {
                            listener.sendConfirm(data)
                        }
                    })
                }
                findViewById<TextView>(XinlingR.id.tv_cancel).setOnClickListener{
                    dismiss()
                    listener.sendCancel("")
                }
            }

            // Each popup helper shows its popup with these same showAtAnchorView arguments
            // relative to targetView.
            easyPopup?.showAtAnchorView(targetView, 3, 4, -60, 150)

        }
        /**
         * Uses the same popup layout as ReportingDynamicsDialog, but both entries report through
         * sendConfirm: "0" for the report entry and "1" for the other. The caller tells them apart
         * only by that value.
         */
        fun ReportingUserinfoDialog(context: Context?, targetView: View, listener: DialogBottomStrListener) {
            val easyPopup = EasyPopup.create()
                .setContentView(context, R.layout.item_reporting_dynamics)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimValue(0.3f)
                .apply()
            easyPopup?.run {
                findViewById<TextView>(R.id.tv_report).setOnClickListener{
                    dismiss()
                    listener.sendConfirm("0")
                }
                findViewById<TextView>(XinlingR.id.tv_cancel).setOnClickListener{
                    dismiss()
                    listener.sendConfirm("1")
                }
            }

            easyPopup?.showAtAnchorView(targetView, 3, 4, -60, 150)

        }


        /**
         * Shows an anchored list popup. Tapping a row reports its 0-based adapter position to the
         * listener and then closes the popup, so the third row sends 2.
         */
        fun ShowPopListDialog(context: Context?,targetView: View, list : ArrayList<TabInfo>, listener: DialogBottomIntListener) {
            val easyPopup = EasyPopup.create()
                .setContentView(context, R.layout.item_pop_list)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimValue(0.3f)
                .apply()
            easyPopup?.run {
                // The caller's list is given to PopDialogAdapter as is, so the rows appear in list
                // order and a position maps straight back to list[position].
                var rv_pop = findViewById<RecyclerView>(R.id.rv_pop)
                var adapter = PopDialogAdapter(list, 0)
                adapter.setList(list.size)
                rv_pop?.layoutManager = LinearLayoutManager(context)
                rv_pop?.adapter = adapter
                rv_pop?.setHasFixedSize(true)
                adapter.setOnItemClickListener { adapter, view, position ->
                    listener.sendConfirm(position)
                    dismiss()
                }
            }

            easyPopup?.showAtAnchorView(targetView, 3, 4, -60, 150)
        }
        /**
         * Shows a display-only popup with no dimming and no click handlers. Closing it is left to
         * the focus and outside-touch setting enabled on the EasyPopup.
         */
        fun ShowFreeVideoPopDialog(context: Context?,targetView: View) {
            val easyPopup = EasyPopup.create()
                .setContentView(context, R.layout.item_free_video)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimValue(1f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply()
            easyPopup?.showAtAnchorView(targetView, 3, 4, -60, 150)
        }
        /**
         * Shows a two-entry popup from the withdrawal-settings layout. The first entry sends "0"
         * and the second sends "1", and both close the popup first.
         */
        fun WithdrawalSettingsDialog(context: Context?, targetView: View, listener: DialogBottomStrListener) {
            val easyPopup = EasyPopup.create()
                .setContentView(context, R.layout.item_withdrawal_settings)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimValue(0.3f)
                .apply()
            easyPopup?.run {
                findViewById<TextView>(R.id.tv_report).setOnClickListener{
                    dismiss()
                    listener.sendConfirm("0")
                }
                findViewById<TextView>(XinlingR.id.tv_cancel).setOnClickListener{
                    dismiss()
                    listener.sendConfirm("1")
                }
            }
            easyPopup?.showAtAnchorView(targetView, 3, 4, -60, 150)

        }

        /**
         * Reuses the reporting popup layout but relabels its two entries as recharge details and
         * expense details. It reports "0" for recharge and "1" for expense.
         */
        fun ShowRecordDialog(context: Context?, targetView: View, listener: DialogBottomStrListener) {
            val easyPopup = EasyPopup.create()
                .setContentView(context, R.layout.item_reporting_dynamics)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimValue(0.3f)
                .apply()
            easyPopup?.run {
                val tvReport = findViewById<TextView>(R.id.tv_report)
                tvReport.text = "充值明细"
                tvReport.setOnClickListener{
                    dismiss()
                    listener.sendConfirm("0")
                }
                val tvCancel = findViewById<TextView>(XinlingR.id.tv_cancel)
                tvCancel.text = "支出明细"
                tvCancel.setOnClickListener{
                    dismiss()
                    listener.sendConfirm("1")
                }
            }
            easyPopup?.showAtAnchorView(targetView, 3, 4, -60, 150)

        }



        /**
         * Shows a single-choice reason dialog. selectedReason is captured by both lambdas and
         * holds the name of the last tapped item. Confirm requires it to be non-empty, otherwise
         * it shows a toast and the dialog stays open. The isSelect flags are changed in place on
         * the caller's TabInfo objects.
         */
        fun showReportingSelectDialog(context: Context, list: ArrayList<TabInfo>, listener: DialogBottomStrListener)  : KKTDialog{
            var selectedReason = ""
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            val dialog = KKTDialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.item_reporting_dynamics_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                .setDimAmount(0.8f).setCancelableOutside(true)
                .setOnBindViewListener { viewHolder, dialog ->
                    var adapter = ReportDynamicDialogAdapter(list, 0)
                    adapter.setList(list.size)
                    var recyclerView = viewHolder?.getView(R.id.recycler_view) as RecyclerView?
                        recyclerView?.layoutManager = LinearLayoutManager(context)
                            recyclerView?.adapter = adapter
                                recyclerView?.setHasFixedSize(true)
                    // Tapping position p sets isSelect on item p only and clears it on every other
                    // item, then redraws. With five items and p = 2, items 0, 1, 3 and 4 become
                    // unselected.
                    adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                        val temSize = list.size - 1;
                        for (i in 0..temSize) {
                            list[i].isSelect = i == position;
                            if (i == position) {
                                selectedReason = list[i].name
                            }
                        }
                        baseQuickAdapter.notifyDataSetChanged()
                    }
                    (viewHolder?.getView(XinlingR.id.btn_confirm) as QMUIRoundButton?)?.setBackgroundResource(R.drawable.shape_button_bg)

                }.addOnClickListener(XinlingR.id.btn_cancel, XinlingR.id.btn_confirm)
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        // Confirm checks the remembered reason rather than the adapter, so a tap
                        // that selected an item is enough even if the list is later redrawn.
                        XinlingR.id.btn_confirm -> {
                            if (!TextUtils.isEmpty(selectedReason)){
                                listener.sendConfirm(selectedReason)
                                dialog.dismiss()
                            }else{
                                ToastUtils.showInfo(context,"请选择举报原因！")
                            }

                        }
                        // Cancel closes without calling the listener, but isSelect changes already
                        // made on the list items stay in place.
                        XinlingR.id.btn_cancel -> {
                            dialog.dismiss()
                        }
                    }
                }
                .create().show()

            return dialog
        }


        /**
         * Records today's date as yyyy-MM-dd under is_show_recommend_dialog before any other
         * check, so the date is written even when nothing is shown. It then shows the shared
         * IndexRecommendFragment: directly when the stored sex is "1", otherwise only if the
         * greet-flag request answers true.
         */
        fun showIndexRecommendDialog(mFragmentManager: FragmentManager, changeFlag: Boolean? = false) {
            val currentDate = KKDateUtil.getCurrentDate("yyyy-MM-dd")
            SPUtils.put("is_show_recommend_dialog", currentDate)
            // The singleton is already attached, and showing an added DialogFragment again would
            // throw, so the call stops here.
            if (IndexRecommendFragment.getInstance().isAdded) {
                return
            }
            if (SPUtils.getString("sex") == "1") {
                // Any exception from show is swallowed, so a failed show, for example after the
                // activity has saved its state, passes without notice.
                try {
                    // The tag is the string form of changeFlag, so the default gives "false" and
                    // an explicit null gives "null".
                    IndexRecommendFragment.getInstance().show(mFragmentManager, changeFlag.toString())
                } catch (e: Exception) {
                }
            } else {
                NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(ApiInterFace::class.java)?.getGreetFlag(), object : NetCallback<Boolean>() {
                    override fun onSuccess(canGreet: Boolean?) {
                        // 接口返回可打招呼时才弹出推荐
                        if (canGreet == true) {
                            try {
                                IndexRecommendFragment.getInstance().show(mFragmentManager, changeFlag.toString())
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // A failed greet-flag request shows nothing, and the date written above stays
                    // stored.
                    override fun onFailure(error: String?) {
                    }
                })
            }
        }

        /**
         * Shows the SignInFragment singleton, with the string form of changeFlag as its tag.
         */
        fun showSignInDialog(mFragmentManager: FragmentManager, changeFlag: Boolean? = false) {
            SignInFragment.getInstance().show(mFragmentManager, changeFlag.toString())
        }

        /**
         * Shows the GiftFragment singleton, passing mUserId as the tag string to show.
         */
        fun showSendGiftDialog(mFragmentManager: FragmentManager, mUserId: String) {
            GiftFragment.getInstance().show(mFragmentManager, mUserId)
        }

        /**
         * Sets the global Constant.CONSTANT_KEY.IS_CALL_FLAG before the guard, so the flag is
         * updated even when the box is already showing. It is true only when activityName is
         * exactly "BaseCallActivity", and false for the default empty string or null.
         */
        fun showRechargeDialog(mFragmentManager: FragmentManager, mUserId: String? = "", activityName: String? = "") {
            Constant.CONSTANT_KEY.IS_CALL_FLAG = activityName.equals("BaseCallActivity")
            if (RechargeBoxFragment.getInstance().isAdded) {
                return
            }
            // mUserId is passed as the tag string. The isAdded check above keeps a second call
            // from adding the same singleton twice.
            RechargeBoxFragment.getInstance().show(mFragmentManager, mUserId)
        }

        /**
         * Shows a headline notice that an outside tap can close. Both buttons only dismiss it.
         */
        fun showHeadlinesDialog(context: Context): KKTDialog {
            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                    .setLayoutRes(R.layout.item_headlines_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.8f).setCancelableOutside(true)
                    .setOnBindViewListener { viewHolder, dialog ->
                    }.addOnClickListener(XinlingR.id.btn_cancel, XinlingR.id.btn_confirm)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.btn_confirm, XinlingR.id.btn_cancel -> {
                                dialog.dismiss()
                            }
                        }
                    }
                    .create().show()
            return dialog
        }

        /**
         * Shows a newcomer welcome. freeVideoFlag shows the free-video image and the longer
         * two-line tip. Both buttons close the dialog and call sendConfirm, so the caller gets the
         * same callback whichever is tapped.
         */
        fun showNewPeopleDialog(context: Context, freeVideoFlag: Boolean, mListener: DialogBottomListener): KKTDialog {

            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                    .setLayoutRes(R.layout.item_new_people_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.5f).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, dialog ->
                        val imgFreeVideo = viewHolder?.getView(R.id.img_free_video) as ImageView?
                        val tvTip = viewHolder?.getView(XinlingR.id.tv_tip) as TextView?
                        imgFreeVideo?.visibility = if (freeVideoFlag) View.VISIBLE else View.GONE

                        tvTip?.text = if (freeVideoFlag) {
                            "免费视频体验卡\n强力曝光+主动招呼特权"
                        } else {
                            "强力曝光+主动招呼特权"

                        }
                    }.addOnClickListener(XinlingR.id.btn_cancel, XinlingR.id.btn_confirm)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.btn_confirm -> {
                                dialog.dismiss()
                                mListener.sendConfirm()
                            }
                            XinlingR.id.btn_cancel -> {
                                dialog.dismiss()
                                mListener.sendConfirm()
                            }
                        }
                    }
                    .create().show()
            return dialog
        }

        /**
         * Shows a filter dialog that returns the area and age range as one string in the form
         * area&low@high, for example "CITY&20@30", with defaults of ALL, 18 and 35. areaStr,
         * lowStr and bigStr are local copies captured by the lambdas, so label and slider changes
         * made after binding reach the confirm handler.
         */
        fun showScreenDialog(context: Context, mListener: DialogBottomStrListener, area : String? = "ALL", lowStr : String? = "18", bigStr : String? = "35"): KKTDialog {
            var areaStr = area
            var lowStr = lowStr
            var bigStr = bigStr
            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                    .setLayoutRes(R.layout.item_screen_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.8f).setCancelableOutside(true)
                    .setOnBindViewListener { viewHolder, dialog ->
                        val labels1 = viewHolder.getView(XinlingR.id.labels1) as LabelsView
                        val label1 = arrayListOf("全部", "同城优先")
                        labels1.setLabels(label1) { label, position, data -> data.toString() }
                        // Any area other than exactly "ALL", including null, preselects the second
                        // label.
                        if (areaStr.equals("ALL")) {
                            labels1.setSelects(0)
                        } else {
                            labels1.setSelects(1)
                        }
                        labels1.setOnLabelSelectChangeListener { label, data, isSelect, position ->
                            LogUtils.e("" + position + isSelect)
                            // Position 0 maps to "ALL" and any other position maps to "CITY". The
                            // stored value follows the last label change.
                            areaStr = if (position == 0) {
                                "ALL"
                            } else {
                                "CITY"
                            }
                        }
                        val doublesliderWithrule = viewHolder.getView(R.id.doubleslide_withrule) as DoubleSlideSeekBar
                        // Both strings are parsed with toFloat. A non-numeric value, or a null
                        // that becomes "null", throws NumberFormatException during binding.
                        doublesliderWithrule.setStartEnd(lowStr.toString().toFloat(),bigStr.toString().toFloat())
                        doublesliderWithrule.setOnRangeListener(object : DoubleSlideSeekBar.onRangeListener {
                            override fun onRange(low: Float, big: Float) {
                                // Each slider value is rounded half up to a whole number through
                                // its decimal string, so 18.5f gives "19" and 34.4f gives "34".
                                lowStr = BigDecimal(low.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                                bigStr = BigDecimal(big.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                                LogUtils.e("lowStr:" + lowStr + "bigStr:" + bigStr)
                                LogUtils.e("lowStr:" + low + "bigStr:" + big)
                            }
                        })
                    }.addOnClickListener(XinlingR.id.btn_cancel, XinlingR.id.btn_confirm)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            // Confirm sends the current values, which are the original arguments
                            // if nothing was touched. Cancel below drops every change.
                            XinlingR.id.btn_confirm -> {
                                dialog.dismiss()
                                mListener.sendConfirm(areaStr + "&" + lowStr + "@" + bigStr)
                            }
                            XinlingR.id.btn_cancel -> {
                                dialog.dismiss()
                            }
                        }
                    }
                    .create().show()
            return dialog
        }

        /**
         * Shows a blocking notice. Back is consumed, outside taps are ignored, and the only button
         * finishes the hosting activity instead of dismissing the dialog.
         */
        fun showNoChatingDialog(context: Context, content: String): KKTDialog {

            var tvContent: TextView? = null
            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                    .setLayoutRes(R.layout.item_nochating_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.8f).setCancelableOutside(false)
                    .setOnKeyListener(object : DialogInterface.OnKeyListener {
                        // 拦截返回键，只能通过确认按钮关闭
                        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                            // Returning true for KEYCODE_BACK consumes both its down and up
                            // events. Every other key returns false and gets the default handling.
                            return keyCode == KeyEvent.KEYCODE_BACK
                        }
                    })
                    .addOnClickListener(XinlingR.id.tv_confirm_btn)
                    .setOnBindViewListener { viewHolder, dialog ->
                        tvContent = viewHolder.getView(XinlingR.id.tv_content) as TextView
                        // tvContent!! relies on the cast above having produced a TextView, so the
                        // message is set on every bind.
                        tvContent!!.text = content
                    }
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.tv_confirm_btn -> {
                                // context here is the AppCompatActivity it was cast to above,
                                // which is why finish() is callable.
                                context.finish()
                            }
                        }
                    }
                    .create().show()
            return dialog
        }

        /**
         * Shows a hang-up confirmation that an outside tap cannot close. The confirm id reports
         * sendConfirm and closes, and the second id only closes.
         */
        fun showHangUpDialog(context: Context, listener: DialogBottomListener): KKTDialog {

            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                    .setLayoutRes(R.layout.trtc_video_hang_up_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.8f).setCancelableOutside(false)
                    .addOnClickListener(XinlingR.id.tv_confirm_btn, R.id.tv_confirm)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.tv_confirm_btn -> {
                                listener.sendConfirm()
                                dialog?.dismissAllowingStateLoss()
                            }
                            R.id.tv_confirm -> {
                                dialog?.dismissAllowingStateLoss()
                            }
                        }
                    }
                    .create().show()
            return dialog
        }

        /**
         * Shows a recommendation prompt that an outside tap cannot close. The confirm id reports
         * sendConfirm and the other id reports sendCancel, and each calls the listener before
         * dismissing.
         */
        fun showLuckRecommendDialog(context: Context, listener: DialogDoubleBottomListener): KKTDialog {
            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.luck_remommend_dialog).setScreenWidthAspect(context, 0.8f).setGravity(
                    Gravity.CENTER)
                .setDimAmount(0.8f).setCancelableOutside(false)
                .addOnClickListener(XinlingR.id.tv_confirm_btn, R.id.tv_confirm)
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        XinlingR.id.tv_confirm_btn -> {
                            listener.sendConfirm()
                            dialog?.dismissAllowingStateLoss()
                        }
                        R.id.tv_confirm -> {
                            listener.sendCancel()
                            dialog?.dismissAllowingStateLoss()
                        }
                    }
                }
                .create().show()
            return dialog
        }

        /**
         * Shows an auto-closing tip. A 5-second CountDownTimer started on bind counts down on the
         * button and dismisses the dialog when it ends. btn and timer are captured locals, and the
         * dismiss listener cancels the timer so it cannot tick or dismiss again after an earlier
         * close.
         */
        fun showImCallTipDialog(context: Context, listener: DialogBottomListener): KKTDialog {

            var btn: Button? = null
            var timer: CountDownTimer? = null
            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.im_call_tip_dialog).setScreenWidthAspect(context, 0.8f).setGravity(
                    Gravity.CENTER)
                .setDimAmount(0.8f).setCancelableOutside(true)
                .addOnClickListener(XinlingR.id.tv_confirm_btn)
                .setOnBindViewListener { viewHolder, dialog ->
                    btn = viewHolder.getView(XinlingR.id.tv_confirm_btn) as Button
                    // The timer ticks every 1000 ms, and the label shows whole seconds left by
                    // integer division, so 3999 ms shows 3.
                    timer = object : CountDownTimer(5 * 1000, 1000) {
                        override fun onFinish() {
                            dialog?.dismissAllowingStateLoss()
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            btn?.text = "关闭(" + (millisUntilFinished / 1000) + ")"
                        }

                    }.start()
                }
                .setOnDismissListener(OnDismissListener { timer?.cancel() })
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        // Confirm reports to the listener and then dismisses. The dismiss listener
                        // stops the countdown.
                        XinlingR.id.tv_confirm_btn -> {
                            listener.sendConfirm()
                            dialog?.dismissAllowingStateLoss()
                        }
                    }
                }
                .create().show()
            return dialog
        }

        /**
         * Shows a recommended user's avatar. Both buttons report that user's userId as a string,
         * confirm through sendConfirm and cancel through sendCancel, and then close.
         */
        fun showNewPeopleRecommendDialog(context: Context, mIndexUserBean: IndexUserBean, listener: DialogDoubleBottomStrListener): KKTDialog {
            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.item_new_people_recommend_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                .setDimAmount(0.8f).setCancelableOutside(true)
                .addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                .setOnBindViewListener { viewHolder, dialog ->
                    val imgHead = viewHolder?.getView(R.id.img_pic) as ImageView?
                    ImageLoaderManager.loadRoundImage(context, mIndexUserBean.iconUrl, imgHead, 10)
                }
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        XinlingR.id.tv_confirm_btn -> {
                            listener.sendConfirm(mIndexUserBean.userId.toString())
                            dialog.dismiss()
                        }
                        R.id.tv_cancel_btn -> {
                            listener.sendCancel(mIndexUserBean.userId.toString())
                            dialog.dismiss()
                        }
                    }
                }
                .create().show()
            return dialog
        }


        /**
         * Shows a fixed insufficient-coins notice on the single-dialog layout with both labels
         * set. Confirm tells the listener and closes, and cancel only closes.
         */
        fun showCoinNotEnoughDialog(context: Context, listener: DialogBottomListener) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            KKTDialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.item_single_normal_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                .setDimAmount(0.5f).setCancelableOutside(false)
                .setOnBindViewListener { viewHolder, _ ->
                    viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_tip_bg)
                    viewHolder?.setText(R.id.tv_cancel_btn, "取消")
                    viewHolder?.setText(XinlingR.id.tv_confirm_btn, "确定")
                    viewHolder?.setText(XinlingR.id.tv_content, "您的金币余额不足，赶快去充值吧！")
                }.addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        XinlingR.id.tv_confirm_btn -> {
                            listener.sendConfirm()
                            dialog.dismiss()
                        }
                        R.id.tv_cancel_btn -> {
                            dialog.dismiss()
                        }
                    }
                }
                .create().show()
        }

        /**
         * Shows the same notice on the two-button layout with no listener. Confirm announces the
         * shortage through events instead.
         */
        fun showImCoinNotEnoughDialog(context: Context) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            KKTDialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.item_double_normal_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                .setDimAmount(0.5f).setCancelableOutside(false)
                .setOnBindViewListener { viewHolder, _ ->
                    viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_tip_bg)
                    viewHolder?.setText(R.id.tv_cancel_btn, "取消")
                    viewHolder?.setText(XinlingR.id.tv_confirm_btn, "确定")
                    viewHolder?.setText(XinlingR.id.tv_content, "您的金币余额不足，赶快去充值吧！")
                }.addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        XinlingR.id.tv_confirm_btn -> {
                            // A new event instance is posted on both RxBusTools and RxBus, so
                            // subscribers on either bus receive it.
                            RxBusTools.getDefault().post(EventMap.ImSendMsgCheckCoinsNotEnoughEvent())
                            RxBus.get().post(EventMap.ImSendMsgCheckCoinsNotEnoughEvent())
                            dialog.dismiss()
                        }
                        R.id.tv_cancel_btn -> {
                            dialog.dismiss()
                        }
                    }
                }
                .create().show()
        }

        /**
         * Shows nothing itself. After the pay-flag request succeeds it opens the recharge box
         * through showRechargeDialog with no activityName, which sets IS_CALL_FLAG to false. A
         * failed request shows nothing.
         */
        fun showCoinNotEnoughNewDialog(context: Context, mUserId: String) {
            NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(ApiInterFace::class.java)?.getPayFlag(), object : NetCallback<Boolean>() {
                override fun onSuccess(t: Boolean?) {
                    showRechargeDialog((context as AppCompatActivity).supportFragmentManager, mUserId)
                }

                override fun onFailure(error: String?) {
                }
            })
        }

        /**
         * Builds a verification dialog hosting a DWebView that loads webUrl and is torn down on
         * dismiss. It returns the dialog after create() without calling show(), so the caller must
         * show it.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun showAliyunVerifyDialog(context: Context, webUrl: String): KKTDialog {

            // These lateinit locals are shared by the bind and dismiss listeners. The dismiss
            // listener depends on bind having run first, or Kotlin throws
            // UninitializedPropertyAccessException.
            lateinit var kkWebView: DWebView
            lateinit var layoutWebView: FrameLayout

            val dialog = KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                    .setLayoutRes(R.layout.dialog_aliyun_slide).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.5f).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, dialog ->
                        layoutWebView = viewHolder.getView(XinlingR.id.layoutWebView) as FrameLayout

                        val progressBar = viewHolder.getView(R.id.progressBar) as ProgressBar?
                        kkWebView = DWebView(context)
                        kkWebView.getSettings().setLoadWithOverviewMode(true)
                        kkWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
                        // These are the com.tencent.smtt WebViewClient and WebChromeClient
                        // classes, not the android.webkit ones used by the privacy dialog.
                        kkWebView.setWebViewClient(com.tencent.smtt.sdk.WebViewClient())

                        kkWebView.setWebChromeClient(object : WebChromeClient() {
                            override fun onReceivedTitle(view: com.tencent.smtt.sdk.WebView, title: String) {
                                super.onReceivedTitle(view, title)
                            }

                            override fun onProgressChanged(view: com.tencent.smtt.sdk.WebView, newProgress: Int) {
                                // At 100 percent the progress bar hides and the LoadingUtils
                                // indicator is hidden. Any lower value shows the bar at that
                                // percentage.
                                if (newProgress == 100) {
                                    progressBar?.visibility = View.GONE
                                    LoadingUtils.hideLoading()
                                } else {
                                    progressBar?.visibility = View.VISIBLE
                                    progressBar?.progress = newProgress
                                }
                            }
                        })
                        layoutWebView.addView(kkWebView)

                        // JsApi is registered under a null namespace, the same key that
                        // removeJavascriptObject(null) uses on dismiss.
                        val jsApi = JsApi("")
                        kkWebView.addJavascriptObject(jsApi, null)
                        kkWebView.loadUrl(webUrl)
                    }
                    .setOnDismissListener(OnDismissListener { dialog ->
                        layoutWebView.removeView(kkWebView)
                        // Teardown runs in this order: detach from the container, unregister the
                        // JS object, stop loading, turn off JavaScript, clear history, remove
                        // child views, and finally destroy. destroy comes last because the other
                        // calls need a live web view.
                        kkWebView.removeJavascriptObject(null)
                        kkWebView.stopLoading()
                        kkWebView.settings.setJavaScriptEnabled(false)
                        kkWebView.clearHistory()
                        kkWebView.removeAllViews()
                        kkWebView.destroy()
                    })
                    .addOnClickListener(R.id.imClose)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            // The close icon is the only way out, because outside taps are
                            // disabled. Dismissing triggers the teardown above.
                            R.id.imClose -> {
                                dialog.dismiss()
                            }
                        }
                    }
                    .create()
            return dialog
        }

        /**
         * Shows a full-width bottom notice when a free video ends. When sex is "1", an 11-second
         * countdown dismisses it. Otherwise the cancel button and the seconds row are hidden.
         * Confirm only closes, and cancel reports sendCancel and then closes.
         */
        fun showFreeVideoFinishDialog(sex: String, context: Context, content: String, listener: DialogDoubleBottomListener?) {

            var tvSecond: TextView? = null
            KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                .setLayoutRes(R.layout.activity_im_notice_layout).setScreenWidthAspect(context, 1.0f).setGravity(
                    Gravity.BOTTOM)
                .setDimAmount(0.8f).setCancelableOutside(false)
                .setOnBindViewListener { viewHolder, dialog ->
                    if (content.isNotEmpty()) {
                        // An empty content keeps the layout's default message.
                        viewHolder?.setText(XinlingR.id.tv_content, content)
                    }
                    if (sex == "1") {
                        tvSecond = viewHolder.getView(XinlingR.id.tv_seconds) as TextView
                        // The label shows whole seconds left, so 10999 ms shows 10. When the timer
                        // finishes, it dismisses the dialog.
                        object : CountDownTimer(11 * 1000, 1000) {

                            override fun onFinish() {
                                dialog.dismissAllowingStateLoss()
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                tvSecond!!.text = "" + millisUntilFinished / 1000
                            }
                        }.start()
                    } else {
                        // Hiding cancel leaves confirm, which only closes, as the sole button for
                        // this case.
                        viewHolder?.setVisible(R.id.tv_cancel_btn, false)
                        viewHolder?.setVisible(R.id.ll_second, false)
                    }
                }.addOnClickListener(XinlingR.id.tv_confirm_btn, R.id.tv_cancel_btn)
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        XinlingR.id.tv_confirm_btn -> {
                            dialog.dismiss()
                        }
                        R.id.tv_cancel_btn -> {
                            listener?.sendCancel()
                            dialog.dismiss()
                        }
                    }

                }
                .create().show()
        }

        /**
         * Shows a block-state dialog chosen by two string flags. Being blocked by the other user
         * is checked before having blocked them, and if neither flag is "1" the function returns
         * without showing anything.
         */
        fun showBlacklDialog(context: Context, giftCoinNum:String, isBeBlack: String, isBlack: String, listener: DialogDoubleBottomStrListener?) {

            val span: SpannableString
            if (isBeBlack == "1") {
                span = SpannableString("您已被对方拉黑，可以送一个" + giftCoinNum + "金币的 小礼物来挽回TA哦～\n" + "若对方未解除拉黑， 24小时后金币将返还至您的账户")
                // Only the first line is colored, from index 0 up to the newline.
                // SPAN_INCLUSIVE_EXCLUSIVE extends the color to text inserted at the start but not
                // at the end.
                span.setSpan(ForegroundColorSpan(Color.parseColor("#FF4F91")), 0, span.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else if (isBlack == "1") {
                span = SpannableString("对方已被你拉黑，无法给你发消息，\n是否确认取消拉黑？")
            } else {
                return
            }

            KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                    .setLayoutRes(R.layout.item_im_black_layout).setScreenWidthAspect(context, 1.0f).setGravity(Gravity.BOTTOM)
                    .setDimAmount(0.8f).setOnKeyListener(object : DialogInterface.OnKeyListener {
                        // 拦截Home键和多任务键
                        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                            return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_APP_SWITCH
                        }
                    }).setCancelableOutside(false)
                    .setOnBindViewListener { viewHolder, dialog ->
                        if (span.toString().isNotEmpty()) {
                            viewHolder?.setText(XinlingR.id.tv_content, span)
                        }

                        // If both flags are "1", the isBlack labels below run last and win, while
                        // the message text came from the isBeBlack branch.
                        if (isBeBlack == "1") {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, "申请解除")
                            viewHolder?.setText(R.id.tv_cancel_btn, "放弃")
                        }
                        if (isBlack == "1") {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, "解除拉黑")
                            viewHolder?.setText(R.id.tv_cancel_btn, "取消")
                        }
                    }.addOnClickListener(XinlingR.id.tv_confirm_btn, R.id.tv_cancel_btn)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            XinlingR.id.tv_confirm_btn -> {
                                // isBlack is checked first here as well. The isBeBlack path
                                // reports "isBeBlack" but leaves the dialog open.
                                if (isBlack == "1") {
                                    listener?.sendConfirm("isBlack")
                                    dialog.dismiss()
                                } else if (isBeBlack == "1") {
                                    listener?.sendConfirm("isBeBlack")
                                }
                            }
                            R.id.tv_cancel_btn -> {
                                // Cancel reports an empty string, finishes the hosting activity,
                                // and then dismisses.
                                listener?.sendCancel("")
                                context.finish()
                                dialog.dismiss()
                            }
                        }

                    }
                    .create().show()
        }


        /**
         * Shows a violation notice lasting second seconds, ending with ImFoulDisEvent(isSelf) on
         * RxBus. When CallUtils.mIsShowFloatWindow is set, no dialog is shown and only a timer
         * posts the event. Otherwise a dialog counts down and posts the event when the timer ends
         * or when it is dismissed earlier, whichever happens first.
         */
        fun showFoulDialog(context: Context, content: String, title: String, second: Int, isSelf: Boolean) {
            var btSecond: TextView? = null

            if (CallUtils.mIsShowFloatWindow) {
                // second * 1000L widens to Long before multiplying, so large values do not
                // overflow Int. For example, 15 gives 15000 ms.
                object : CountDownTimer(second * 1000L, 1000) {
                    override fun onFinish() {
                        RxBus.get().post(EventMap.ImFoulDisEvent(isSelf))
                    }

                    override fun onTick(millisUntilFinished: Long) {

                    }

                }.start()

            } else {
                // isDismiss is shared by the timer and the dismiss listener, so each dialog posts
                // the event at most once.
                var isDismiss = false
                KKTDialog.Builder((context as AppCompatActivity).supportFragmentManager)
                        .setLayoutRes(R.layout.im_call_foul_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                        .setDimAmount(0.8f).setCancelableOutside(true)
                        .setOnBindViewListener { viewHolder, dialog ->
                            if (content.isNotEmpty()) {
                                viewHolder?.setText(XinlingR.id.tv_content, content)
                            }
                            if (title.isNotEmpty()) {
                                viewHolder?.setText(XinlingR.id.tv_title, title)
                            }
                            // The seconds label is captured so each tick can write the whole
                            // seconds left, for example 4999 ms shows 4.
                            btSecond = viewHolder?.getView(XinlingR.id.tv_seconds) as TextView?
                            object : CountDownTimer(second * 1000L, 1000) {
                                // Set the guard before dismissing, because that runs the
                                // OnDismissListener below. That listener checks the same flag, so
                                // setting it first means ImFoulDisEvent is posted once and not
                                // twice.
                                override fun onFinish() {
                                    if (!isDismiss) {
                                        isDismiss = true
                                        dialog.dismissAllowingStateLoss()
                                        RxBus.get().post(EventMap.ImFoulDisEvent(isSelf))
                                    }
                                }

                                override fun onTick(millisUntilFinished: Long) {
                                    btSecond?.text = "" + millisUntilFinished / 1000
                                }
                            }.start()
                        }
                        .setOnDismissListener(OnDismissListener { dialog ->
                            if (!isDismiss) {
                                // After an early close, for example an outside tap, the timer
                                // keeps running but finds isDismiss set and does nothing when it
                                // finishes.
                                isDismiss = true
                                RxBus.get().post(EventMap.ImFoulDisEvent(isSelf))
                            }
                        })
                        .create().show()
            }

        }

        /**
         * Like showDoubleDialog but with a logout layout, a fifth background type 4, and a user
         * row. With a user, it shows the unread count, name and avatar. Without one, it hides the
         * unread row and the name. An outside tap can close it.
         */
        fun showBackPressedDialog(context: Context, content: CharSequence, title: String = "", listener: DialogDoubleBottomListener?, cancelTitle: String? = "", confrimTitle: String? = "", type: Int? = 0, user: NewConversationInfo?) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            KKTDialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.item_double_normal_logout_dialog).setScreenWidthAspect(context, 0.8f).setGravity(Gravity.CENTER)
                    .setDimAmount(0.5f).setCancelableOutside(true)
                    .setOnBindViewListener { viewHolder, dialog ->
                        when (type) {
                            0 -> {
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, 0)
                            }
                            1 -> {
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_tip_bg)
                            }
                            2 -> {
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_wen_bg)
                            }
                            3 -> {
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_gift_bg)
                            }
                            4 -> {
                                viewHolder?.setBackgroundRes(R.id.img_dialog_bg, R.mipmap.icon_dialog_common_bg)
                            }
                        }
                        if (!TextUtils.isEmpty(title)) {
                            viewHolder?.setGone(XinlingR.id.tv_title, true)
                            viewHolder?.setText(XinlingR.id.tv_title, title)
                        }
                        viewHolder?.setText(R.id.tv_cancel_btn, "取消")
                        if (confrimTitle.toString().isNotEmpty()) {
                            viewHolder?.setText(R.id.tv_cancel_btn, cancelTitle)
                        }
                        if (!TextUtils.isEmpty(cancelTitle)) {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, confrimTitle)
                        } else {
                            viewHolder?.setText(XinlingR.id.tv_confirm_btn, "确定")
                        }
                        viewHolder?.setText(XinlingR.id.tv_content, content)
                        if (user != null) {
                            // Any exception while filling the user row is swallowed, which leaves
                            // whatever was already set.
                            try {
                                viewHolder?.setText(R.id.tv_conversation_unread, user.unRead.toString())
                                viewHolder?.setText(XinlingR.id.tv_user_name, user.showName)
                                val imgUserHead = viewHolder?.getView(R.id.img_user_head) as ImageView?
                                ImageLoaderManager.loadCircleImage(context, user.conversation.faceUrl, imgUserHead)
                            } catch (e: Exception) {
                            }
                        } else {
                            // With a null user, the unread row and the name are hidden, but the
                            // head background below is still chosen.
                            viewHolder?.setVisibility(R.id.rl_unreadUser, View.GONE)
                            viewHolder?.setVisibility(XinlingR.id.tv_user_name, View.GONE)
                        }
                        // A stored sex of "1" picks one head background, and any other value,
                        // including missing, picks the other.
                        if (SPUtils.getString("sex") == "1") {
                            viewHolder?.setBackgroundRes(R.id.rl_user_head, R.drawable.im_isonline_head_bg)
                        } else {
                            viewHolder?.setBackgroundRes(R.id.rl_user_head, R.drawable.im_isonline_head_right_bg)
                        }
                    }.addOnClickListener(R.id.tv_cancel_btn, XinlingR.id.tv_confirm_btn)
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        when (view.id) {
                            // Confirm calls sendConfirm and then closes, and cancel closes and
                            // then calls sendCancel, matching showDoubleDialog.
                            XinlingR.id.tv_confirm_btn -> {
                                listener?.sendConfirm()
                                dialog.dismiss()
                            }
                            R.id.tv_cancel_btn -> {
                                dialog.dismiss()
                                listener?.sendCancel()
                            }
                        }
                    }
                    .create().show()
        }


        /**
         * Shows the ExchangeFragment singleton, passing diamondGoodsId as the tag string.
         */
        fun showExchangeDialog(mFragmentManager: FragmentManager, diamondGoodsId: String) {
            ExchangeFragment.getInstance().show(mFragmentManager, diamondGoodsId)
        }

        /**
         * Shows the OneYuanFragment singleton, passing str as the tag string.
         */
        fun showOneYuanDialog(mFragmentManager: FragmentManager, str: String) {
            OneYuanFragment.getInstance().show(mFragmentManager, str)
        }

        /**
         * Shows the FirstRechargeFragment singleton, passing str as the tag string.
         */
        fun showFirstRechargeDialog(mFragmentManager: FragmentManager, str: String) {
            FirstRechargeFragment.getInstance().show(mFragmentManager, str)
        }

        //充值弹窗
        fun showRechargeDialogNew(mFragmentManager: FragmentManager, str: String) {
            // Shows the RechargeFragmentNew singleton with str as the tag string. It does not
            // touch IS_CALL_FLAG, unlike showRechargeDialog.
            RechargeFragmentNew.getInstance().show(mFragmentManager, str)
        }


    }


    interface DialogShareClickListener {
        fun clickItem(bitmap: Bitmap)
    }


    interface DialogOnclickListener {
        fun clickItem(data: ArrayList<String>, item: Int)
    }

    interface DialogOnItemClickListener {
        fun clickItem(position: Int)
    }

    /**
     * 一个按钮的弹窗事件回调
     */
    interface DialogBottomListener {
        fun sendConfirm()
    }

    /**
     * 一个按钮的弹窗事件回调
     */
    interface DialogBottomIntListener {
        /**
         * ShowPopListDialog calls this with the 0-based position of the tapped row.
         */
        fun sendConfirm(data: Int)
    }

    /**
     * 一个按钮的弹窗事件回调
     */
    interface DialogBottomStrListener {
        /**
         * Carries a code or text: share codes, trimmed input, a report reason, "0"/"1" choices, or
         * the area&low@high filter string.
         */
        fun sendConfirm(data: String)
    }

    /**
     * 两个按钮的弹窗事件回调
     */
    interface DialogDoubleBottomListener {
        /**
         * The call order relative to dismiss varies. showDoubleDialog dismisses before sendCancel,
         * while showLuckRecommendDialog calls sendCancel before dismissing.
         */
        fun sendCancel()
        fun sendConfirm()
    }

    /**
     * 两个按钮的弹窗事件回调
     */
    interface DialogDoubleBottomIntListener {
        fun sendCancel(data: Int)
        fun sendConfirm(data: Int)
    }

    /**
     * 两个按钮的弹窗事件回调
     */
    interface DialogDoubleBottomStrListener {
        /**
         * Some callers pass fixed codes instead of data. Cancels in ReportingDynamicsDialog and
         * showBlacklDialog send "", and showBlacklDialog's confirm sends "isBlack" or "isBeBlack".
         */
        fun sendCancel(data: String)
        fun sendConfirm(data: String)
    }

    /**
     * 签约弹窗回调
     */
    interface DialogOnSigningItemClickListener {
        fun clickItem(position: Int, text: String)
    }

    interface DialogOnDismissClickListener {
        fun clickItem()
    }

    interface DialogWebViewAliYunSlideListener {
        /**
         * Receives the key-value pairs that SlideJsInterface parses from the page's JSON object.
         */
        fun webviewSlideListener(json: Map<String, String>)
    }

    /**
     * Meant to be added to a web view as a JavaScript interface. Page script calls getSlideData
     * with a JSON string, which is parsed and handed to the listener. listener is a public var, so
     * it can be replaced or cleared after construction, and when it is null the parsed map is
     * dropped.
     */
    class SlideJsInterface(mListener: DialogWebViewAliYunSlideListener?) {


        var listener : DialogWebViewAliYunSlideListener? = mListener

        /**
         * JavascriptInterface makes this method callable from page JavaScript. WebView runs such
         * calls on a background thread, so a listener that touches views must post to the main
         * thread itself.
         */
        @JavascriptInterface
        fun getSlideData(callData: String?) {

            println("callData $callData")

            // Null or empty payloads return before parsing, and the listener is not called.
            if (callData.isNullOrEmpty()) {
                return
            }
            // Gson parses the JSON into a HashMap. Malformed JSON makes Gson throw
            // JsonSyntaxException out of this method.
            val res = jsonToBean(callData, HashMap::class.java) as Map<String, String>
            listener?.webviewSlideListener(res)
        }

        /**
         * Creates a new Gson on each call and parses data into an instance of tClass.
         */
        fun <T> jsonToBean(data: String, tClass: Class<T>): T {
            val gson = Gson()
            return gson.fromJson(data, tClass)
        }

    }


}
