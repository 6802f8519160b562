/*
 * Hosts the conversation list. The constructors inflate the layout and find the list view,
 * setPresenter hands a presenter to the list, and initDefault creates the adapter, links it to the
 * presenter, starts loading and adds item spacing. Call setPresenter before initDefault, because
 * the adapter reaches the presenter only when a presenter is already set. Requests to pin, delete
 * or clear a conversation are passed to the presenter and dropped when none is set.
 */
package com.mivobex.lailiao.conversation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivobex.lailiao.R;
import com.mivobex.lailiao.conversation.bean.NewConversationInfo;
import com.mivobex.lailiao.conversation.presenter.NewLLConversationPresenter;
import com.mivobex.lailiao.conversation.ui.interfaces.NewIConversationLayout;
import com.mivobex.lailiao.conversation.ui.interfaces.NewIConversationListAdapter;
import com.mivobex.lailiao.util.ImageLoaderManager;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

/**
 * 会话列表UI入口
 */
public class NewConversationLayout extends RelativeLayout implements NewIConversationLayout {

    private NewConversationListLayout mConversationList;
    private NewLLConversationPresenter presenter;

    private Context context;

    private View searchView;

    public NewConversationLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NewConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Also forwards the presenter to the list, which init looked up during construction, so the
     * forward happens whenever that lookup found the view.
     */
    public void setPresenter(NewLLConversationPresenter presenter) {
        this.presenter = presenter;
        if (mConversationList != null) {
            mConversationList.setPresenter(presenter);
        }
    }

    private void init() {
        inflate(getContext(), R.layout.conversation_layout_new, this);
        mConversationList = findViewById(R.id.conversation_list);
    }

    /**
     * topBottom sets the item icon radius, while leftRight becomes the decoration's vertical
     * spacing; the decoration's horizontal inset is fixed at 0.
     */
    public void initDefault(int leftRight, int topBottom) {
        NewConversationListAdapter adapter = new NewConversationListAdapter();
        adapter.setItemIconRadius(topBottom);
        mConversationList.setAdapter((NewIConversationListAdapter) adapter);

        if (presenter != null) {
            presenter.setAdapter(adapter, mConversationList);
        }
        //加载会话
        mConversationList.loadConversation(0);

        // The arguments land as (leftRight=0, topBottom=leftRight), so initDefault(16, 8) gives
        // each item a 16 top offset and no side offset, and the last item also gets a 16 bottom
        // offset.
        NewConversationLayout.SpaceItemDecoration itemDecoration =new NewConversationLayout.SpaceItemDecoration(0,leftRight);
        mConversationList.addItemDecoration(itemDecoration);
    }


    public void toTop(){
        mConversationList.smoothScrollToPosition(0);
    }

    /**
     * Does nothing until initSearchView has created searchView. The face image is loaded on every
     * call, but the item_sys row is made visible only when isSysLikes is 1 and is never hidden
     * here.
     */
    public void adaptertest(NewConversationInfo news,int isSysLikes){
        if (searchView!=null){
            ImageLoaderManager.loadImage(getContext(), news.getConversation().getFaceUrl(), searchView.findViewById(com.quavivo.xinling.R.id.img_pic_sys));
            if (isSysLikes == 1){
                LinearLayout linearLayout = searchView.findViewById(R.id.item_sys);
                linearLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void initSearchView(NewConversationListAdapter adapter){
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied at
        // this point; the adapter is then given the view and told to show it.
        searchView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_top_sys_like,null);
        if (searchView!=null){
            adapter.setShowSearch(true);
            adapter.setSearchView(searchView);
        }
    }

    /**
     * Spaces items through per-item offsets. In a vertical list only a top offset is added to each
     * item, so each gap between items is topBottom, and the last item also gets a bottom offset to
     * close the end.
     */
    static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int leftRight;

        private int topBottom;


        public SpaceItemDecoration(int leftRight, int topBottom) {
            this.leftRight = leftRight;
            this.topBottom = topBottom;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // The cast requires a LinearLayoutManager or a subclass of it; any other layout
            // manager fails here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {

                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.bottom = topBottom;
                }

                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.right = leftRight;

            } else {
                // The horizontal case mirrors the vertical one: every item gets left, top and
                // bottom offsets, and only the last item also gets a right offset.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = leftRight;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.bottom = topBottom;
            }
        }
    }

    @Override
    public NewConversationListLayout getConversationList() {
        return mConversationList;
    }

    /**
     * Returns null, so callers of getTitleBar must handle having no title bar.
     */
    @Override
    public TitleBarLayout getTitleBar() {
        return null;
    }

    @Override
    public void setParentLayout(Object parent) {

    }

    @Override
    public void setConversationTop(NewConversationInfo conversation, IUIKitCallback<Void> callBack) {
        if(presenter != null){
            presenter.setConversationTop(conversation, callBack);
        }
    }

    @Override
    public void deleteConversation(NewConversationInfo conversation) {
        if(presenter != null){
            presenter.deleteConversation(conversation);
        }
    }

    @Override
    public void clearConversationMessage(NewConversationInfo conversation) {
        if(presenter != null){
            presenter.clearConversationMessage(conversation);
        }
    }

}
