// Stand-in for Tencent IM SDK's V2TIMConversation (com.tencent.imsdk.v2), not served here: the IM service is not rebuilt.
package com.tencent.imsdk.v2;

import com.caldalor.library.http.HttpConfig;

/** One one-to-one conversation of the IM service (V2TIMConversationManager holds them). */
public class V2TIMConversation {
    final String userID;
    final String showName;
    private final String faceUrl;
    int unreadCount;
    boolean pinned;

    V2TIMConversation(String userID, String showName, String faceUrl, int unreadCount) {
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
    }

    /**
     * Every conversation here is one-to-one, so the ID is always "c2c_" plus the user ID, the form
     * the IM SDK uses for one-to-one conversations; there are no group conversations.
     */
    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    /** Avatars are the users' images that the app's server holds (reached through the app's base URL setting). */
    public String getFaceUrl() {
        return HttpConfig.getBaseUrl() + faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }
}
