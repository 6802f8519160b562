package com.mivobex.lailiao.conversation.presenter;

import com.mivobex.lailiao.conversation.bean.NewConversationInfo;
import com.mivobex.lailiao.conversation.ui.interfaces.NewIConversationListAdapter;
import com.mivobex.lailiao.conversation.ui.view.NewConversationListLayout;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the user's conversations, as the IM service gives them, and hands them to the list:
 * pinned conversations first, each group in the order given.
 */
public class NewLLConversationPresenter {
    private final List<NewConversationInfo> conversations;
    private NewIConversationListAdapter adapter;
    private NewConversationListLayout list;

    public NewLLConversationPresenter(List<NewConversationInfo> conversations) {
        this.conversations = conversations;
    }

    public void setAdapter(NewIConversationListAdapter adapter, NewConversationListLayout list) {
        this.adapter = adapter;
        this.list = list;
    }

    public void loadConversation(long nextSeq) {
        if (adapter == null) {
            return;
        }
        List<NewConversationInfo> shown = new ArrayList<>();
        for (NewConversationInfo info : conversations) {
            if (info.isTop()) shown.add(info);
        }
        for (NewConversationInfo info : conversations) {
            if (!info.isTop()) shown.add(info);
        }
        adapter.onDataSourceChanged(shown);
    }

    /** Pins an unpinned conversation, unpins a pinned one, and scrolls the list to the top. */
    public void setConversationTop(NewConversationInfo conversation, IUIKitCallback<Void> callBack) {
        conversation.setTop(!conversation.isTop());
        loadConversation(0);
        if (list != null) {
            list.scrollToPosition(0);
        }
        if (callBack != null) {
            callBack.onSuccess(null);
        }
    }

    public void deleteConversation(NewConversationInfo conversation) {
        conversations.remove(conversation);
        loadConversation(0);
    }

    /** Clears the conversation's history, so nothing is left unread. */
    public void clearConversationMessage(NewConversationInfo conversation) {
        conversation.setUnRead(0);
        loadConversation(0);
    }
}
