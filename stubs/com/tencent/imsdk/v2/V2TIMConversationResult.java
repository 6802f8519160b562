// Stand-in for Tencent IM SDK's V2TIMConversationResult (com.tencent.imsdk.v2), not served here: the IM service is not rebuilt.
package com.tencent.imsdk.v2;

import java.util.List;

/** One page of conversations; nextSeq asks for the next page. */
public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;
    private final long nextSeq;
    private final boolean finished;

    V2TIMConversationResult(List<V2TIMConversation> conversationList, long nextSeq, boolean finished) {
        this.conversationList = conversationList;
        this.nextSeq = nextSeq;
        this.finished = finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public boolean isFinished() {
        return finished;
    }
}
