/*
 * Contract for the conversation-list screen. It exposes its list view and title bar and accepts a
 * parent. It also takes pin, delete and clear requests for one conversation, with the same
 * signatures as the presenter's methods.
 */
package com.mivobex.lailiao.conversation.ui.interfaces;

import com.mivobex.lailiao.conversation.bean.NewConversationInfo;
import com.mivobex.lailiao.conversation.ui.view.NewConversationListLayout;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

/**
 * The conversation-list screen component.
 */
public interface NewIConversationLayout {
    NewConversationListLayout getConversationList();

    TitleBarLayout getTitleBar();

    void setParentLayout(Object parent);

    void setConversationTop(NewConversationInfo conversation, IUIKitCallback<Void> callBack);

    void deleteConversation(NewConversationInfo conversation);

    void clearConversationMessage(NewConversationInfo conversation);
}
