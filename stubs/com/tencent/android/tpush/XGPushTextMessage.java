// Stand-in for Tencent push (TPNS) XGPushTextMessage (com.tencent.android.tpush), not served here.
package com.tencent.android.tpush;

/** A pass-through (in-app) message: its title, content and the app's custom JSON payload. */
public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    /**
     * Title and content have no getter here and show only in toString, while the push SDK's
     * message offers getTitle and getContent.
     */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
