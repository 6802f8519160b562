/*
 * Wraps one IM conversation for the list. Each getter reads straight from the wrapped object at
 * call time, so the wrapper keeps no state of its own besides that reference.
 */
package com.mivobex.lailiao.conversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * One row of the conversation list: the IM conversation, with its shown name, unread count and
 * pin as the IM service holds them.
 */
public class NewConversationInfo {
    private final V2TIMConversation conversation;

    public NewConversationInfo(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public String getShowName() {
        return conversation.getShowName();
    }

    public int getUnRead() {
        return conversation.getUnreadCount();
    }

    public boolean isTop() {
        return conversation.isPinned();
    }
}
