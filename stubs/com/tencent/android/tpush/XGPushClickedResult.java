// Stand-in for Tencent push (TPNS) XGPushClickedResult (com.tencent.android.tpush), not served here.
package com.tencent.android.tpush;

/** A notification the user tapped, with the app's custom JSON payload. */
public class XGPushClickedResult {
    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    /**
     * Only the custom content is kept here, while the push SDK's clicked result also gives the
     * message ID, title and content.
     */
    public String getCustomContent() {
        return customContent;
    }
}
