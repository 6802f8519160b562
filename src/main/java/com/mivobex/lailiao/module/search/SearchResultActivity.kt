/*
 * Shows the users and rooms matching the search text passed in the "content" extra, and routes a
 * tap either into a live-room check or to a profile screen. initData sends one search request
 * through the presenter, and setFindUserListBySearch4HomePage fills the list that the adapter
 * shares. Tapping a row with startFlag set stores its roomId in clickRoomId and starts a chain of
 * calls: findLiveById, then setFindLiveById, then findBlackById, then setFindBlackById, which
 * calls enterRoom. clickRoomId must be set before findLiveById runs, because the later callbacks
 * read it.
 */
package com.mivobex.lailiao.module.search

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.domin.HotRecommendedRoomBean
import com.mivobex.lailiao.domin.HotSearchTagBean
import com.mivobex.lailiao.domin.RoomListNewBean
import com.mivobex.lailiao.domin.SearchResultBean
import com.mivobex.lailiao.module.login.SearchContract
import com.mivobex.lailiao.module.login.SearchPresenter
import com.mivobex.lailiao.module.personal.UserInfoNewActivity
import com.mivobex.lailiao.util.ImageLoaderManager
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : BaseMvpActivity<SearchContract.IPresenter?>(), SearchContract.IView {

    private lateinit var mSearchResultAdapter: SearchResultAdapter
    // This is the same list object the adapter was built with, so it is changed in place and never
    // reassigned.
    private lateinit var mDataList: ArrayList<SearchResultBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_search_result
    }

    override fun initView() {
        topbar.setTitle("搜索结果")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        mDataList = ArrayList()
        mSearchResultAdapter = SearchResultAdapter(R.layout.item_room_search_result, mDataList)
        rv_search_result.layoutManager = LinearLayoutManager(this)
        rv_search_result.adapter = mSearchResultAdapter
        rv_search_result.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mSearchResultAdapter.setOnItemClickListener { adapter, view, position ->
            // Live rooms are checked before entering; other results open the user's profile
            if (mDataList.get(position).startFlag) {
                // Stored first because setFindLiveById compares against it and passes it to
                // findBlackById.
                clickRoomId = mDataList.get(position).roomId
                presenter.findLiveById()
            } else {
                val intent = Intent(this@SearchResultActivity, UserInfoNewActivity::class.java)
                intent.putExtra("userid", mDataList.get(position).userId)
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        // The !! throws if the activity starts without extras. A missing "content" key becomes the
        // text "null" through toString.
        val content = intent.extras!!.get("content").toString()
        // Only this one request is made, so the screen never asks for more results than the first
        // call returns.
        presenter.findUserListBySearch4HomePage(1, 20, SPUtils.getString("user_id"), content)
    }

    // Stays empty until a live row is tapped, and holds the room of the most recent tap.
    var clickRoomId: String = "";

    override fun setFindUserListBySearch4HomePage(data: MutableList<SearchResultBean>) {
        // Each result replaces the previous contents rather than adding to them.
        mDataList.clear()
        mDataList.addAll(data)
        mSearchResultAdapter.notifyDataSetChanged()
    }

    // An empty returned roomId, or one equal to the tapped room, lets entry go ahead. If the
    // returned room is "A" and the tapped room is "B", the toast says the user is currently live
    // and must close that room first.
    override fun setFindLiveById(data: RoomListNewBean) {
        if (TextUtils.isEmpty(data.roomId)) {
            presenter.findBlackById(clickRoomId)
        } else {
            if (clickRoomId == data.roomId)
                presenter.findBlackById(clickRoomId)
            else
                ToastUtils.showInfo(this,"您当前正在直播，请关闭后再进入其他房间!")
        }
    }

    // This is the last step of the tap chain, reached only after findBlackById succeeds.
    override fun setFindBlackById() {
        enterRoom()
    }

    override fun registerPresenter(): Class<SearchPresenter>? {
        return SearchPresenter::class.java
    }


    override fun setSearchHotList(data: MutableList<HotSearchTagBean>) {}

    override fun setFindSearchRoomListLimit(data: MutableList<HotRecommendedRoomBean>) {}

    override fun setFollowResult() {}

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showErrorMsg(msg: String) {}

    private fun enterRoom() {
    }

    // Binds the round avatar, "ID：" followed by dyId, the age and the username for each result
    // row.
    class SearchResultAdapter(layoutResId: Int, data: MutableList<SearchResultBean>) : BaseQuickAdapter<SearchResultBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: SearchResultBean) {
            ImageLoaderManager.loadCircleImage(mContext, item.iconUrl, helper.getView<ImageView>(R.id.img_room_pic));
            helper.setText(R.id.tv_room_id, "ID："+item.dyId)
            helper.setText(com.quavivo.xinling.R.id.tv_age, item.age.toString())
            helper.setText(R.id.tv_room_name, item.username)
        }

    }


}
