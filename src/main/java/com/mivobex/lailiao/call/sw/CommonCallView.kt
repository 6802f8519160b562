package com.mivobex.lailiao.call.sw

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.call.trtccalling.model.impl.UserModel
import com.mivobex.lailiao.call.trtccalling.model.impl.base.CallingInfoManager
import com.mivobex.lailiao.chat.bean.message.CallData
import com.mivobex.lailiao.util.CommonNetUtil

/**
 * Call screen: the other party, the running time once answered, and hang up.
 */
class CommonCallView(context: Context, role: Int, type: Int, call: CallData) : BaseCallView(context, role, type, call) {
    // Assigned in initView, which runs inside the base constructor: no initializers here
    private lateinit var tvUser: TextView
    private lateinit var tvTime: TextView

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_common_call, this, true)
        tvUser = findViewById<TextView>(R.id.tv_call_user)!!
        tvTime = findViewById<TextView>(R.id.tv_call_time)!!
        val otherId = if (isCall()) callData.receiveUserId else callData.sendUserId
        tvUser.text = otherId
        CallingInfoManager.getInstance().getUserInfoByUserId(otherId, object : CallingInfoManager.UserCallback {
            override fun onSuccess(model: UserModel) {
                if (!TextUtils.isEmpty(model.userName)) tvUser.text = model.userName
            }

            override fun onFailed(code: Int, msg: String) {}
        })
        findViewById<View>(R.id.tv_hang_up)!!.setOnClickListener { finish() }
        showWaitingResponseView()
        startMusic()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Captured frames are pushed to the engine of this call
        CallUtils.mRtcEngine = mRtcEngine
    }

    override fun signalType(signalType: String) {
        this.signalType = signalType
        if ("ANSWER" == signalType) {
            stopMusic()
            showCallingView()
            showTimeCount(tvTime)
        }
    }

    override fun finish() {
        // The caller hanging up before an answer cancels the invitation
        if (isCall() && "ANSWER" != signalType) CommonNetUtil.imSendMsg(callData, "CANCEL")
        super.finish()
        (context as? Activity)?.finish()
    }
}
