/*
 * Shows the user's blacklist as a paged, pull-to-refresh list and lets each entry be removed after
 * a confirm dialog. initData builds the adapter over mDataList and asks the presenter for page
 * one, 20 rows at a time, for the stored user_id. The presenter answers through setBlacklist,
 * which clears the list on the first page, appends the rows and advances pageInfo. Pull-to-refresh
 * and setremoveBlacklist both reset pageInfo before reloading, so that first-page clear is what
 * replaces stale rows.
 */
package com.mivobex.lailiao.module.setting

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.domin.BlackListBean
import com.mivobex.lailiao.domin.roomFlowBean
import com.mivobex.lailiao.module.login.BlackListContract
import com.mivobex.lailiao.module.login.BlackListPresenter
import com.mivobex.lailiao.util.ImageLoaderManager
import com.mivobex.lailiao.view.KKDialogUtils
import kotlinx.android.synthetic.main.activity_black_list.*

class BlackListActivity : BaseMvpActivity<BlackListContract.IPresenter>(), BlackListContract.IView {
    // The adapter holds this same list, so rows are changed in place and then announced with
    // notifyDataSetChanged.
    private lateinit var mDataList: ArrayList<BlackListBean>
    private lateinit var mBlackListAdapter: BlackListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_black_list
    }

    override fun registerPresenter(): Class<BlackListPresenter>? {
        return BlackListPresenter::class.java
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun initView() {
        super.initView()
        topbar.setTitle("黑名单")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // The reset sets up the first-page case that setBlacklist depends on to clear the old
        // rows.
        refresh_view.setOnRefreshListener {
            pageInfo.reset()
            presenter.getBlacklist(pageInfo.page, 20, SPUtils.getString("user_id"))
        }
    }

    override fun initData() {
        mDataList = ArrayList()
        mBlackListAdapter = BlackListAdapter(R.layout.item_back_list, mDataList)
        rv_black_list.layoutManager = LinearLayoutManager(this)
        rv_black_list.adapter = mBlackListAdapter
        // The adapter shows this view whenever mDataList is empty, for example after the last
        // blocked user is removed.
        val emptyView = layoutInflater.inflate(R.layout.default_empty_view, null)
        (emptyView.findViewById<TextView>(R.id.tv_tip)).text = "暂无黑名单用户"
        mBlackListAdapter.emptyView = emptyView
        // Only btn_remove is registered as a child click in convert, so this fires only for that
        // button. The row position is handed to BlackListDoubleBottomListener together with this
        // activity.
        mBlackListAdapter.setOnItemChildClickListener { adapter, view, position ->
            KKDialogUtils.showDoubleDialog(this, "是否移出黑名单", "", BlackListDoubleBottomListener(this, position))
        }
        presenter.getBlacklist(pageInfo.page, 20, SPUtils.getString("user_id"))
    }

    // The page size of 20 here must match the requests. A reply of 13 rows ends load-more, while a
    // full 20 leaves it open. The nextPage call comes last so the next request asks for the
    // following page.
    override fun setBlacklist(data: List<BlackListBean>) {
        refresh_view.isRefreshing = false
        if (pageInfo.isFirstPage) {
            mDataList.clear()
        }
        mDataList.addAll(data)
        if (data.size < 20) {
            mBlackListAdapter.loadMoreEnd()
        } else {
            mBlackListAdapter.loadMoreComplete()
        }
        mBlackListAdapter.notifyDataSetChanged()
        pageInfo.nextPage()
    }

    // The list is reloaded from page one instead of dropping the one row locally.
    override fun setremoveBlacklist() {
        pageInfo.reset()
        presenter.getBlacklist(pageInfo.page, 20, SPUtils.getString("user_id"))
    }

    override fun showErrorMsg(msg: String) {
        // Clears the spinner on failure too, otherwise a failed refresh would keep spinning.
        refresh_view.isRefreshing = false
        ToastUtils.showInfo(this, msg)
    }

    override fun setfindTurnover(data: List<roomFlowBean>) {

    }

    class BlackListAdapter(layoutResId: Int, data: List<BlackListBean>) :
        BaseQuickAdapter<BlackListBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: BlackListBean) {
            ImageLoaderManager.loadCircleImage(
                mContext,
                item.headImgs,
                helper.getView(R.id.img_avatar)
            )
            helper.setText(R.id.tv_name, item.nickname)
            helper.setText(R.id.tv_time, "拉黑时间：" + item.updateTime)
            // Registering the button sends its taps to the activity's setOnItemChildClickListener.
            helper.addOnClickListener(R.id.btn_remove)
        }

    }
}
