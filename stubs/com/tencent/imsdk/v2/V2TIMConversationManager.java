// Stand-in for Tencent IM SDK's V2TIMConversationManager (com.tencent.imsdk.v2), not served here: the IM service is
// not rebuilt. It holds the user's conversations in memory: a few at start, changed by pin, clear and delete.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();
    /** The IM SDK's code for a bad argument (here: an unknown conversation). */
    static final int ERR_INVALID_PARAMETERS = 6017;

    final List<V2TIMConversation> conversations = new ArrayList<>();

    private V2TIMConversationManager() {
        conversations.add(new V2TIMConversation("10002", "小雨", "img/u10002.png", 2));
        conversations.add(new V2TIMConversation("10003", "阿杰", "img/u10003.png", 0));
        conversations.add(new V2TIMConversation("10004", "木子", "img/u10004.png", 1));
    }

    /** Pages from nextSeq (0 = the first page), count at most. */
    public synchronized void getConversationList(long nextSeq, int count,
                                                 V2TIMValueCallback<V2TIMConversationResult> callback) {
        // nextSeq is a plain list index here, not the IM SDK's own cursor. For example, with 3
        // conversations, nextSeq 2 and count 5 give the third conversation alone, with nextSeq 3
        // and finished. A nextSeq past the end gives an empty, finished page.
        int from = (int) Math.min(nextSeq, conversations.size());
        int to = Math.min(conversations.size(), from + count);
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(conversations.subList(from, to)), to,
                to == conversations.size()));
    }

    public synchronized void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMConversation c = find(conversationID);
        if (c == null) {
            callback.onError(ERR_INVALID_PARAMETERS, "conversation not found");
            return;
        }
        // Only the flag changes and the list keeps its order, while the IM SDK lists pinned
        // conversations first.
        c.pinned = isPinned;
        callback.onSuccess();
    }

    public synchronized void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMConversation c = find(conversationID);
        if (c == null) {
            callback.onError(ERR_INVALID_PARAMETERS, "conversation not found");
            return;
        }
        conversations.remove(c);
        callback.onSuccess();
    }

    synchronized V2TIMConversation find(String conversationID) {
        for (V2TIMConversation c : conversations) {
            if (c.getConversationID().equals(conversationID)) return c;
        }
        return null;
    }
}
