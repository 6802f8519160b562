// Stand-in for Tencent IM SDK's V2TIMManager (com.tencent.imsdk.v2), not served here: the IM service is not rebuilt.
package com.tencent.imsdk.v2;

/** Entry of the IM SDK: the conversation and message managers of the logged-in user. */
public abstract class V2TIMManager {

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }
}
