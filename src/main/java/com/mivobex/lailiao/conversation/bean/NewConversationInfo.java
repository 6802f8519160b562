package com.mivobex.lailiao.conversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * One row of the conversation list: the IM conversation, its shown name, unread count and pin.
 */
public class NewConversationInfo {
    private final V2TIMConversation conversation;
    private final String showName;
    private int unRead;
    private boolean top;

    public NewConversationInfo(V2TIMConversation conversation, String showName, int unRead) {
        this.conversation = conversation;
        this.showName = showName;
        this.unRead = unRead;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
