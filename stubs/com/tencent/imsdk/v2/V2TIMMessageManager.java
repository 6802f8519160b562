// Stand-in for Tencent IM SDK's V2TIMMessageManager (com.tencent.imsdk.v2), not served here: the IM service is not rebuilt.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private V2TIMMessageManager() {
    }

    /** Clears the history with that user: nothing unread is left. */
    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        V2TIMConversationManager manager = V2TIMConversationManager.INSTANCE;
        synchronized (manager) {
            V2TIMConversation c = manager.find("c2c_" + userID);
            if (c == null) {
                callback.onError(V2TIMConversationManager.ERR_INVALID_PARAMETERS, "conversation not found");
                return;
            }
            // No messages are held here, so the unread count is the only thing reset.
            c.unreadCount = 0;
        }
        callback.onSuccess();
    }
}
