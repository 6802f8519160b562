/*
 * A dialog that loads the recommended users and greets them all with one request. getInstance
 * always returns the same fragment object. Because of that, onViewCreated builds a fresh list and
 * adapter every time a view is made. It then fetches the users. The greet button sends the ids of
 * whatever the list holds when it is tapped. Both results come back through NetCallback, and they
 * only touch the list, the adapter and a toast.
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
import com.caldalor.library.model.FreeVideo
import com.caldalor.library.model.SayHi
import com.caldalor.library.net.ApiInterFace
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.ToastUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.mivobex.lailiao.R
import com.mivobex.lailiao.util.ImageLoaderManager

/**
 * The home recommend dialog; its tag is the changeFlag ("true"/"false"). One shared instance,
 * shown with the tag the caller gives. It shows the recommended users and greets them all at once,
 * then closes.
 */
class IndexRecommendFragment : DialogFragment() {

    /**
     * Filled only by the getFreeVideo answer. The greet button reads it, so a greet tapped before
     * the load finishes sends no ids.
     */
    private lateinit var mDataList: ArrayList<FreeVideo>
    private lateinit var mRecommendAdapter: RecommendAdapter

    private object SingletonHolder {
        /**
         * Created once, when SingletonHolder is first accessed; the JVM's class initialisation
         * makes this lazy and thread-safe, and every caller shares the result.
         */
        val instance = IndexRecommendFragment()
    }

    companion object {

        fun getInstance() = SingletonHolder.instance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_index_recommend, container, false)
    }

    // The dialog takes the screen's width, so its content keeps one line per label
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mDataList = ArrayList()
        mRecommendAdapter = RecommendAdapter(R.layout.item_index_recommend, mDataList)
        view.findViewById<RecyclerView>(R.id.rv_recommend).apply {
            // Three avatars per row.
            layoutManager = GridLayoutManager(activity, 3)
            adapter = mRecommendAdapter
        }
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        // The ids go comma-separated; the dialog closes with the result either way.
        view.findViewById<QMUIRoundButton>(R.id.btn_greet).setOnClickListener {
            // For users with ids 7, 9 and 12 this builds "7,9,12".
            val userIdStr = mDataList.joinToString(",") { it.userId }
            NetUtil.getInstance().startNet(api()?.sayHi(userIdStr), object : NetCallback<SayHi>() {
                override fun onSuccess(t: SayHi?) {
                    activity?.let { ToastUtils.showToast(it, "打招呼成功") }
                    // dismissAllowingStateLoss lets the dialog close even when the answer lands
                    // after the host has saved its state, where dismiss would throw.
                    dismissAllowingStateLoss()
                }

                override fun onFailure(error: String) {
                    activity?.let { ToastUtils.showInfo(it, error) }
                    dismissAllowingStateLoss()
                }
            })
        }
        // The load starts as soon as the view exists. A failure leaves the grid empty and shows
        // the server's message.
        NetUtil.getInstance().startNet(api()?.getFreeVideo(), object : NetCallback<ArrayList<FreeVideo>>() {
            override fun onSuccess(t: ArrayList<FreeVideo>?) {
                // Clearing first keeps the list equal to the latest answer; a null answer leaves
                // it empty.
                mDataList.clear()
                t?.let { mDataList.addAll(it) }
                mRecommendAdapter.notifyDataSetChanged()
            }

            override fun onFailure(error: String) {
                activity?.let { ToastUtils.showInfo(it, error) }
            }
        })
    }

    private fun api() = NetHelper.getInstance().getApi(ApiInterFace::class.java)

    class RecommendAdapter(layoutResId: Int, data: List<FreeVideo>) :
            BaseQuickAdapter<FreeVideo, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: FreeVideo) {
            // Each cell shows only the avatar, cropped to a circle.
            ImageLoaderManager.loadCircleImage(mContext, item.headUrl, helper.getView(R.id.img_head))
        }
    }
}
