/*
 * Adapts the presenter's list to a RecyclerView. When showSearch is on, every conversation shifts
 * down by one so position 0 can hold the search view. onDataSourceChanged copies the incoming list
 * and redraws everything, and the binder reads name, unread count and avatar from each wrapper.
 * With showSearch on, setSearchView must already have given a view, since the header row uses it
 * as is.
 */
package com.mivobex.lailiao.conversation.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivobex.lailiao.R;
import com.mivobex.lailiao.conversation.bean.NewConversationInfo;
import com.mivobex.lailiao.conversation.ui.interfaces.NewIConversationListAdapter;
import com.mivobex.lailiao.util.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the conversation list: avatar, name and unread count. With showSearch, row 0 is the
 * search header view and the conversations follow it.
 */
public class NewConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewIConversationListAdapter {
    private static final int ITEM_TYPE_CONVERSATION = 0;
    private static final int ITEM_TYPE_HEADER_SEARCH = 1;

    /**
     * Private copy of the shown rows, replaced wholesale on each update, so later changes to the
     * caller's list have no effect here.
     */
    private final List<NewConversationInfo> dataSource = new ArrayList<>();
    private int itemIconRadius;
    private boolean showSearch;
    private View searchView;

    public void setItemIconRadius(int radius) {
        itemIconRadius = radius;
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    public void setSearchView(View searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onDataSourceChanged(List<NewConversationInfo> dataSource) {
        this.dataSource.clear();
        this.dataSource.addAll(dataSource);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only with showSearch, is the header; with showSearch off, position
        // 0 is the first conversation.
        return showSearch && position == 0 ? ITEM_TYPE_HEADER_SEARCH : ITEM_TYPE_CONVERSATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header reuses the one searchView instance instead of inflating, so there is a single
        // header row.
        View view = viewType == ITEM_TYPE_HEADER_SEARCH ? searchView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_conversation, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_HEADER_SEARCH) {
            return;
        }
        // Subtracts the header's slot: with showSearch on, position 1 binds dataSource[0].
        NewConversationInfo info = dataSource.get(showSearch ? position - 1 : position);
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.conversation_title)).setText(info.getShowName());
        TextView unread = itemView.findViewById(R.id.conversation_unread);
        unread.setText(String.valueOf(info.getUnRead()));
        // A count of 0 hides the badge entirely (GONE, taking no space); any positive count shows
        // it.
        unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        ImageLoaderManager.loadRoundImage(itemView.getContext(), info.getConversation().getFaceUrl(),
                (ImageView) itemView.findViewById(R.id.conversation_icon), itemIconRadius);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 conversations with showSearch give 4 items.
        return dataSource.size() + (showSearch ? 1 : 0);
    }
}
