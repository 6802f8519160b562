// Stand-in for Tencent push (TPNS) XGPushShowedResult (com.tencent.android.tpush), not served here.
package com.tencent.android.tpush;

/** A notification that was shown, with its text. */
public class XGPushShowedResult {
    private final String content;

    XGPushShowedResult(String content) {
        this.content = content;
    }

    /**
     * Only the text is kept here, while the push SDK's showed result also gives the message ID,
     * title and custom content.
     */
    public String getContent() {
        return content;
    }
}
