/*
 * Bottom dialog that lists a room's mic-seat requests and lets one requester be picked and
 * invited. initData builds the list and adapter, then asks the presenter for the requests, using
 * the fragment's tag as the room id; setFindByRoomId refills the list. A row tap marks that row as
 * the only selected one, and the button sends inviteReqMicro for it. setInviteReqMicro dismisses
 * the dialog, and onDestroy resets the cached instance.
 */
package com.mivobex.lailiao.dialog

import android.text.TextUtils
import android.widget.CheckBox

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldalor.library.utils.LogUtils
import com.caldalor.library.utils.ToastUtils
import com.hcsd.eight.base.BaseDialogMvpFragment
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.mivobex.lailiao.R
import com.mivobex.lailiao.domin.ReqMiclistBean
import com.mivobex.lailiao.module.login.RequestMicListContract
import com.mivobex.lailiao.module.login.RequestMicListPresenter
import com.mivobex.lailiao.util.ImageLoaderManager

/**
 * Description: 申请上麦列表
 */
class RequestMicListFragment:BaseDialogMvpFragment<RequestMicListContract.IPresenter>(), RequestMicListContract.IView {

    /**
     * The adapter is given this same list object, so changes made here followed by
     * notifyDataSetChanged update the rows; reassigning it would disconnect the adapter.
     */
    private lateinit var mDataList:ArrayList<ReqMiclistBean>
    private lateinit var mRequestMicListAdapter:RequestMicListAdapter

    companion object {
        @Volatile
        private var INSTANCE: RequestMicListFragment? = null

        /**
         * Double-checked locking: the volatile field and the second null check inside synchronized
         * stop two threads from each creating a fragment.
         */
        fun  getInstance(): RequestMicListFragment {
            if (INSTANCE == null) {
                synchronized(RequestMicListFragment::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = RequestMicListFragment()
                    }
                }
            }
            return INSTANCE!!
        }
    }

    override fun initData() {
        mDataList=ArrayList()
        mRequestMicListAdapter=RequestMicListAdapter(R.layout.item_up_micro_list,mDataList)
        requireView().findViewById<RecyclerView>(R.id.rv_mic_list).apply {
            layoutManager =  LinearLayoutManager(activity)
            adapter=mRequestMicListAdapter
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))//添加自带的分割线
        }

        // Only the clicked index ends up selected; clicking position 2 of four rows leaves rows 0,
        // 1 and 3 false.
        mRequestMicListAdapter.setOnItemClickListener{
            adapter,view,position ->
            for (i in 0 until mDataList.size) {
                mDataList.get(i).isSelect = i == position
            }
            mRequestMicListAdapter.notifyDataSetChanged()
        }
        // The room id is the tag given to show; without a tag, Kotlin's toString on null yields
        // "null".
        presenter.findByRoomId(tag.toString())
    }

    override fun initView() {
        showBottom = true//设置显示在底部
        setOutCancel(true)//点击外部可以取消
        requireView().findViewById<QMUIRoundButton>(R.id.btn_up_mic).setOnClickListener{
            var reqUserId=""
            // Row clicks keep at most one entry selected; if several were selected, the last one
            // would win.
            for (bean in mDataList){
              if (bean.isSelect){
                  reqUserId=bean.reqUserId
              }
            }
            // An empty id means no row is selected, or the selected entry has an empty reqUserId.
            if (TextUtils.isEmpty(reqUserId)){
                activity?.let { ToastUtils.showInfo(it,"请选择申请上麦的人") }
                return@setOnClickListener
            }
            // The dialog stays open until the presenter calls setInviteReqMicro; a failure is
            // routed to showErrorMsg as a toast.
            presenter.inviteReqMicro("","true",tag.toString(),reqUserId)
        }
    }

    override fun setFindByRoomId(data: List<ReqMiclistBean>) {
        // Clearing and refilling keeps the instance the adapter holds; earlier selection flags are
        // lost.
        mDataList.clear()
        data.let {
            mDataList.addAll(it)
        }
        mRequestMicListAdapter.notifyDataSetChanged()
    }

    override fun setInviteReqMicro() {
        this.dismiss()
    }

    override fun showLoading() {
    }

    override fun showErrorMsg(msg: String) {
        activity?.let { ToastUtils.showInfo(it,msg) }
    }

    override fun hideLoading() {
    }

    override fun registerPresenter() = RequestMicListPresenter::class.java

    override fun getLayoutId()=  R.layout.fragment_request_mic_list

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("关闭对话框")
        // Resetting lets the next getInstance build a fresh fragment instead of returning the
        // destroyed one.
        INSTANCE=null
    }

    class RequestMicListAdapter(layoutResId: Int,data: List<ReqMiclistBean>): BaseQuickAdapter<ReqMiclistBean, BaseViewHolder>(layoutResId, data)   {

        override fun convert(helper: BaseViewHolder, item: ReqMiclistBean) {
            ImageLoaderManager.loadCircleImage(
                mContext,
                item.iconUrl,
                helper.getView(com.quavivo.xinling.R.id.img_user_pic)
            )
            helper.setText(com.quavivo.xinling.R.id.tv_user_name, item.username)
            // Set on every bind, because recycled rows would otherwise keep another item's checked
            // state.
            helper.getView<CheckBox>(R.id.cb_seat).isChecked=item.isSelect
        }
    }


}
