/*
 * Gathers the whole IM conversation list page by page into one buffer. Only after the last page
 * does it sort the rows pinned-first and push them to the adapter. loadConversation does nothing
 * until setAdapter has given an adapter. Pin, delete and clear each end in loadConversation(0),
 * which empties the buffer and rebuilds every row; the list view is used only to scroll after a
 * pin change.
 */
package com.mivobex.lailiao.conversation.presenter;

import com.caldalor.library.utils.LogUtils;
import com.mivobex.lailiao.conversation.bean.NewConversationInfo;
import com.mivobex.lailiao.conversation.ui.interfaces.NewIConversationListAdapter;
import com.mivobex.lailiao.conversation.ui.view.NewConversationListLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's conversations from the IM service and hands them to the list: pinned
 * conversations first, each group in the order given. Pin, delete and clear go to the IM service,
 * then the list is loaded again.
 */
public class NewLLConversationPresenter {
    /**
     * Upper bound per request. The loop below keeps asking until the service says the list is
     * finished, so this sets only the number of round trips.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Buffer shared by the pages of one load. It is cleared only when a load starts at sequence 0,
     * so later pages append to what the first page left.
     */
    private final List<NewConversationInfo> conversations = new ArrayList<>();
    private NewIConversationListAdapter adapter;
    private NewConversationListLayout list;

    public void setAdapter(NewIConversationListAdapter adapter, NewConversationListLayout list) {
        this.adapter = adapter;
        this.list = list;
    }

    public void loadConversation(long nextSeq) {
        if (adapter == null) {
            return;
        }
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_SIZE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        if (nextSeq == 0) {
                            conversations.clear();
                        }
                        for (V2TIMConversation c : result.getConversationList()) {
                            conversations.add(new NewConversationInfo(c));
                        }
                        // Recurses with the service's next sequence and returns, so the adapter
                        // sees nothing until the last page has arrived.
                        if (!result.isFinished()) {
                            loadConversation(result.getNextSeq());
                            return;
                        }
                        // Two passes keep each group in service order: buffer [A, B*, C, D*] with
                        // * pinned becomes [B, D, A, C].
                        List<NewConversationInfo> shown = new ArrayList<>();
                        for (NewConversationInfo info : conversations) {
                            if (info.isTop()) shown.add(info);
                        }
                        for (NewConversationInfo info : conversations) {
                            if (!info.isTop()) shown.add(info);
                        }
                        // The adapter gets this new list, not the buffer, so a later load that
                        // clears the buffer does not touch what is shown.
                        adapter.onDataSourceChanged(shown);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failure is only logged. The adapter keeps its previous rows, and pages
                        // already gathered stay in the buffer until the next load from 0 clears
                        // them.
                        LogUtils.e("loadConversation " + code + " " + desc);
                    }
                });
    }

    /** Pins an unpinned conversation, unpins a pinned one, and scrolls the list to the top. */
    public void setConversationTop(NewConversationInfo conversation, IUIKitCallback<Void> callBack) {
        V2TIMManager.getConversationManager().pinConversation(conversation.getConversation().getConversationID(),
                !conversation.isTop(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // On success the whole list reloads from sequence 0, so the entry moves
                        // into or out of the pinned group. Then the view scrolls to the top and
                        // the optional callback is told.
                        loadConversation(0);
                        if (list != null) {
                            list.scrollToPosition(0);
                        }
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callBack != null) {
                            callBack.onError("conversation", code, desc);
                        }
                    }
                });
    }

    public void deleteConversation(NewConversationInfo conversation) {
        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversation().getConversationID(),
                reload());
    }

    /** Clears the conversation's history, so nothing is left unread. */
    public void clearConversationMessage(NewConversationInfo conversation) {
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(conversation.getConversation().getUserID(), reload());
    }

    /**
     * Builds a new callback on each call, shared by delete and clear: success reloads from 0, and
     * failure is logged with the list left as it was.
     */
    private V2TIMCallback reload() {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loadConversation(0);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("conversation " + code + " " + desc);
            }
        };
    }
}
