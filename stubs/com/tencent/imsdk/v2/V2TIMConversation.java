// Stand-in for Tencent IM SDK's V2TIMConversation (com.tencent.imsdk.v2), not served here: the IM service is not rebuilt.
package com.tencent.imsdk.v2;

/** One conversation of the IM service; whoever plays that service creates it. */
public class V2TIMConversation {
    private final String faceUrl;

    public V2TIMConversation(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
