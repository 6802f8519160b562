/*
 * An immutable message holding a text and a kind. The self flag comes from TUIMessageBean, so the
 * same class serves both sent and received quick or greeting messages.
 */
package com.mivobex.lailiao.chat.bean.message;

/**
 * A quick or greeting message: its text and its kind ("CUSTOM_QUICK", "CUSTOM_MATCH_GREET",
 * "CUSTOM_GREET").
 */
public class CustomFastReplyBean extends TUIMessageBean {
    private final String content;
    private final String type;

    public CustomFastReplyBean(String content, String type, boolean self) {
        super(self);
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
