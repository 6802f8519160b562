/*
 * A vertical RecyclerView that forwards load requests to its presenter and accepts the
 * conversation adapter through the adapter interface.
 */
package com.mivobex.lailiao.conversation.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivobex.lailiao.conversation.presenter.NewLLConversationPresenter;
import com.mivobex.lailiao.conversation.ui.interfaces.NewIConversationListAdapter;

/**
 * The vertical list of conversations.
 */
public class NewConversationListLayout extends RecyclerView {
    private NewLLConversationPresenter presenter;

    public NewConversationListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Top-to-bottom order, not reversed.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void setPresenter(NewLLConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public void setAdapter(NewIConversationListAdapter adapter) {
        // The adapter must also be a RecyclerView.Adapter, as NewConversationListAdapter is; any
        // other implementation fails this cast.
        super.setAdapter((Adapter<?>) adapter);
    }

    /**
     * Without a presenter set, the request is dropped without notice.
     */
    public void loadConversation(long nextSeq) {
        if (presenter != null) {
            presenter.loadConversation(nextSeq);
        }
    }
}
