/*
 * A dialog that lists the sign-in days and claims today's reward. onViewCreated makes a new list
 * and adapter, wires the buttons and calls getTaskSignTree to fill the grid. A successful claim
 * shows the reward in a toast and calls getTaskSignTree again. So the days and the button state
 * always come from the server rather than being patched locally. getInstance returns one shared
 * fragment, so all per-view state is rebuilt each time the view is created.
 */
package com.mivobex.lailiao.module.home.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldalor.library.model.TaskCenterSignInBean
import com.caldalor.library.net.ApiInterFace
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.ToastUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.mivobex.lailiao.R

/**
 * The sign-in dialog; its tag is the changeFlag ("true"/"false"). One shared instance, shown with
 * the tag the caller gives. It lists the sign-in days and claims today's reward, then reloads the
 * days.
 */
class SignInFragment : DialogFragment() {

    /**
     * Holds the days from the latest getTaskSignTree answer. The adapter reads this same list, so
     * it is changed in place and never replaced.
     */
    private lateinit var mDataList: ArrayList<TaskCenterSignInBean.SignDay>
    private lateinit var mSignInAdapter: SignInAdapter

    private object SingletonHolder {
        val instance = SignInFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }

    // The dialog takes the screen's width, so its content keeps one line per label
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mDataList = ArrayList()
        mSignInAdapter = SignInAdapter(R.layout.item_sign_in_day, mDataList)
        view.findViewById<RecyclerView>(R.id.rv_sign_in).apply {
            // Four days per row.
            layoutManager = GridLayoutManager(activity, 4)
            adapter = mSignInAdapter
        }
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        view.findViewById<QMUIRoundButton>(R.id.btn_sign_in).setOnClickListener {
            NetUtil.getInstance().startNet(api()?.getReward4Task(), object : NetCallback<Any>() {
                override fun onSuccess(t: Any?) {
                    // The reward value is put into the toast through a string template, so a null
                    // answer shows the text null.
                    activity?.let { ToastUtils.showToast(it, "签到成功，获得$t") }
                    // Reloading after the claim is what disables the button and changes its label.
                    getTaskSignTree()
                }

                override fun onFailure(error: String) {
                    activity?.let { ToastUtils.showInfo(it, error) }
                }
            })
        }
        getTaskSignTree()
    }

    private fun api() = NetHelper.getInstance().getApi(ApiInterFace::class.java)

    /**
     * Refills the days in place; once today is signed the button is disabled and says so.
     */
    private fun getTaskSignTree() {
        NetUtil.getInstance().startNet(api()?.getTaskSignTree(), object : NetCallback<TaskCenterSignInBean>() {
            override fun onSuccess(t: TaskCenterSignInBean?) {
                // If the dialog's view is gone by the time the answer lands, the method returns
                // before touching the list or the button.
                val btnSignIn = view?.findViewById<QMUIRoundButton>(R.id.btn_sign_in) ?: return
                mDataList.clear()
                t?.signList?.let { mDataList.addAll(it) }
                mSignInAdapter.notifyDataSetChanged()
                // Only an explicit true disables the button; a null answer or a null flag leaves
                // it enabled. For example, todaySignFlag true gives isEnabled false, and the next
                // line then shows the already-signed label.
                btnSignIn.isEnabled = t?.todaySignFlag != true
                // The label is derived from isEnabled, so the two cannot disagree.
                btnSignIn.text = if (btnSignIn.isEnabled) "立即签到" else "今日已签到"
            }

            override fun onFailure(error: String) {
                activity?.let { ToastUtils.showInfo(it, error) }
            }
        })
    }

    class SignInAdapter(layoutResId: Int, data: List<TaskCenterSignInBean.SignDay>) :
            BaseQuickAdapter<TaskCenterSignInBean.SignDay, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: TaskCenterSignInBean.SignDay) {
            helper.setText(R.id.tv_sign_day, item.dayDesc)
            helper.setText(R.id.tv_sign_reward, item.rewardDesc)
            // The signed mark's visibility follows signFlag.
            helper.setGone(R.id.tv_sign_flag, item.signFlag)
        }
    }
}
