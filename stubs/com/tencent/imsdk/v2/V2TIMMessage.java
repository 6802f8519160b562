// Stand-in for Tencent IM SDK's V2TIMMessage (com.tencent.imsdk.v2), not served here: the IM service is not rebuilt.
package com.tencent.imsdk.v2;

/** A text message. */
public class V2TIMMessage {
    private final V2TIMTextElem textElem;

    V2TIMMessage(String text) {
        textElem = new V2TIMTextElem(text);
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }
}
