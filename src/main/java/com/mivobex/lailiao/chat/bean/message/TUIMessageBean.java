/*
 * Base of the chat message beans; whether this user sent the message is fixed at construction and
 * read through isSelf.
 */
package com.mivobex.lailiao.chat.bean.message;

/**
 * A chat message, sent by this user (self) or received.
 */
public abstract class TUIMessageBean {
    private final boolean self;

    protected TUIMessageBean(boolean self) {
        this.self = self;
    }

    public boolean isSelf() {
        return self;
    }
}
